/*
 * Describes how a shot is drawn: projectile frame and animation, shot animation, engine animation
 * and type, trace animation, gunshot duration and spawn time.
 */
package com.lorsarel.gtanx.common.renderer;

public final class ShotEffect
{
	/**
	 * Allowed values for EngineType.
	 */
	public static final int ENGINE_TYPE_ROCKET = 0;
	public static final int ENGINE_TYPE_TRACE = 1;

	public int ProjectileFrame, ProjectileAnimation, ShotAnimation;
	public int EngineAnim;
	public int EngineType;
	public boolean UseRotations;
	public int TraceAnim;
	public int GunShotDur;
	public float SpawnTime;

	public ShotEffect(
			int projFrame, int projAnim,
			int shootAnim, int engineAnim, int engineType,
			boolean horizontalThrust, int traceAnim,
			int slashDur, float spawnTime)
	{
		ProjectileFrame = projFrame;
		ProjectileAnimation = projAnim;
		ShotAnimation = shootAnim;
		EngineAnim = engineAnim;
		EngineType = engineType;
		// The horizontalThrust argument is stored as UseRotations, and slashDur is stored as
		// GunShotDur.
		UseRotations = horizontalThrust;
		TraceAnim = traceAnim;
		GunShotDur = slashDur;
		SpawnTime = spawnTime;
	}
}
