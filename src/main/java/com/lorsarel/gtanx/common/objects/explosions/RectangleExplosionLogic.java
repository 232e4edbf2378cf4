package com.lorsarel.gtanx.common.objects.explosions;

import com.lorsarel.gtanx.common.objects.weapons.shapes.RectangleLogicShape;

/**
 * Explosion logic whose area is a RectangleLogicShape instead of a radius.
 */
public class RectangleExplosionLogic extends ExplosionLogic
{
	public RectangleLogicShape Shape;
	
	public RectangleExplosionLogic(RectangleLogicShape shape) 
	{
		Shape = shape;
	}
}
