/*
 * Adds physical data to GameObject: float shape points, mass, life, money and an explosion type.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;

public abstract class GameObjectCustom extends GameObject
{
	public float[] ShapePoints;
	public float Mass;
	public int Life;
	public int Money;
	public ExplosionType Explosion;
	
	/**
	 * This is separate from the constructors, so these fields stay null or zero until it is
	 * called.
	 */
	public void initCustom(float[] points, float mass, int life, int money, ExplosionType explosion)
	{
		ShapePoints = points;
		Mass = mass;
		Life = life;
		Money = money;
		Explosion = explosion;
	}	
}
