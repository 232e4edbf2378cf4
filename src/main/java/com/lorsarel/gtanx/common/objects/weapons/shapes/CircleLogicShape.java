/*
 * Circle logic shape defined by a radius that can both build a display shape through the creator
 * and produce round explosion logic of the same radius.
 */
package com.lorsarel.gtanx.common.objects.weapons.shapes;

import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.objects.explosions.ExplosionLogic;
import com.lorsarel.gtanx.common.objects.explosions.RoundExplosionLogic;

import net.garmenia.raw.shapes.Shape;

public class CircleLogicShape implements ILogicShapeWielder {
	
	public int Radius;

	public CircleLogicShape(int radius) {
		Radius = radius;
	}

	@Override
	public Shape callCreator(IShapeCreator creator) {
		// The static type here is CircleLogicShape, so a subclass must override this method to
		// reach its own creator overload.
		return creator.createShape(this);
	}

	@Override
	public ExplosionLogic createExplosionLogic() {
		return new RoundExplosionLogic(Radius);
	}
}
