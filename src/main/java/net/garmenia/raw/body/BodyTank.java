package net.garmenia.raw.body;

import net.garmenia.raw.shapes.PolygonTank;

public strictfp class BodyTank extends BodyTankSimple {
	
	public BodyTank(PolygonTank fightShape, float fmass) {
		super(fightShape, fmass);
	}
	
	@Override
	public void adjustRotation(final float delta, final int filterFlag) {
		float angle = Rotation + delta * AngularVelocity;
		angle += delta * BiasedAngularVelocity;
		
		// keep the angle within [-PI, PI]
		if(angle > 0) {
			// Wraps into [-PI, PI]. Example: 3.0 + 0.5 = 3.5 becomes 3.5 - 6.2831855, about -2.78.
			if(angle > 3.1415927F) {
				angle -= 6.2831855F;
			}
		} else if(angle < -3.1415927F) { 
			angle += 6.2831855F;
		};

		// crossing the vertical notifies the tank and stops the spin instead of rotating
		if (Math.abs(Rotation) < 1.5707964F && Math.abs(angle) >= 1.5707964F) {
			tank.onRotationAdjusted();
			
			AngularVelocity = BiasedAngularVelocity = 0;			
		} else {
			Rotation = angle;
		}
	}
	
	@Override
	public void adjustAngularVelocity(final float impulse) {
		// Tanks take half of every angular impulse.
		super.adjustAngularVelocity(impulse / 2);
	}
}
