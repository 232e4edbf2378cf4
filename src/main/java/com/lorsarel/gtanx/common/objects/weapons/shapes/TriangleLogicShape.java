/*
 * Triangle logic shape described by a float array of points and dispatched to the creator's
 * triangle overload; it throws if explosion logic is requested.
 */
package com.lorsarel.gtanx.common.objects.weapons.shapes;

import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.objects.explosions.ExplosionLogic;

import net.garmenia.raw.shapes.Shape;

public class TriangleLogicShape implements ILogicShapeWielder {

	public float[] Points;

	public TriangleLogicShape(float[] Points) {
		// The array is stored by reference, so later changes the caller makes to it show through
		// here.
		this.Points = Points;
	}

	@Override
	public Shape callCreator(IShapeCreator creator) {
		return creator.createShape(this);
	}

	@Override
	public ExplosionLogic createExplosionLogic() {
		throw new RuntimeException("Not supported");
	}
}
