/*
 * An egg with bot ids as bytes, a base and maximum radius, and float duration, minimum speed and
 * damage. The constructor sets these; shape and physics come from initCustom.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectEgg extends GameObjectCustom
{
	public byte[] Bots;
    public int BaseRadius;
    public int MaxRadius;
    public float Duration;
    public float MinSpeed;
    public float Damage;
    
    public GameObjectEgg(byte[] bots, int baseRadius, int maxRadius, float duration, float minSpeed, float damage)
    {
    	Bots = bots;
    	BaseRadius = baseRadius;
    	MaxRadius = maxRadius;
    	Duration = duration;
    	MinSpeed = minSpeed;
    	Damage = damage;
    }

	@Override
	public int getType()
	{
		return TYPE_EGG;
	}
}
