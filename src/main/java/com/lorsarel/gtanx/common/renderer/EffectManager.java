/*
 * Static registry of visual descriptor arrays for weapon icons, shot effects, tank visuals and
 * obstacle visuals, looked up by index through one shared instance. create must run before any
 * setter or getter, since each one dereferences instance; destroy drops the instance and every
 * array with it.
 */
package com.lorsarel.gtanx.common.renderer;

public class EffectManager
{
	private static EffectManager instance;

	private ShotEffect[] shotEffects;
	private WeaponVisual[] weaponVisuals;
	private TankVisual[] tankVisuals;
	private ObstacleVisual[] obstacleVisuals;

	private EffectManager()
	{
	}

	public static void create()
	{
		instance = new EffectManager();
	}

	public static void destroy()
	{
		if (instance != null)
		{
			instance = null;
		}
	}

	public static void setWeaponEffects(WeaponVisual[] weaponVisual, ShotEffect[] shotEffect)
	{
		instance.weaponVisuals = weaponVisual;
		instance.shotEffects = shotEffect;
	}

	public static WeaponVisual getWeaponVisual(int i)
	{
		// The caller supplies an index within the array; each array stays null until its setter
		// runs.
		return instance.weaponVisuals[i];
	}

	public static ShotEffect getShotEffect(int i)
	{
		return instance.shotEffects[i];
	}

	public static void setTankVisuals(TankVisual[] tankEffects)
	{
		instance.tankVisuals = tankEffects;
	}

	public static TankVisual getTankVisual(int i)
	{
		return instance.tankVisuals[i];
	}

	public static void setObstacleVisuals(ObstacleVisual[] obsVisuals)
	{
		instance.obstacleVisuals = obsVisuals;
	}

	public static ObstacleVisual getObstacleVisuals(int i)
	{
		return instance.obstacleVisuals[i];
	}
}
