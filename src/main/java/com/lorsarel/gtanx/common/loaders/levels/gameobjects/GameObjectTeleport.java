/*
 * A teleport with a radius, a destination animation and a spin value that reports TYPE_TELEPORT.
 * It extends GameObject directly, so it has no custom shape data.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectTeleport extends GameObject
{
	public int Radius;
	public int DestAnim;
	public int Spin;
	
	public GameObjectTeleport(int radius, int destAnim, int spin)
	{
		Radius = radius;
		DestAnim = destAnim;
		Spin = spin;
	}

	@Override
	public int getType()
	{
		return TYPE_TELEPORT;
	}
}
