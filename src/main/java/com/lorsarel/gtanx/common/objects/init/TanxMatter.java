/*
 * Per-tank configuration record. The constructor only copies its arguments into public fields, and
 * createTankVitals turns a subset of them into a fresh TankVitals for battle or upgrade merging.
 */
package com.lorsarel.gtanx.common.objects.init;

import com.lorsarel.gtanx.common.renderer.TankAnimation;

/**
 * Configuration of a Tank
 */
public class TanxMatter {
	
	/**
	 * Values stored in Type.
	 */
	public static final int TYPE_TANK = 0;
	public static final int TYPE_CANNON = 1;
	public static final int TYPE_KAMIKAZE = 2;
	public static final int TYPE_VERTICAL = 3;
	public static final int TYPE_MINER = 4;
	public static final int TYPE_BOSS1 = 5;
	public static final int TYPE_MEAT = 6;
	
	// Config
	public int Id;
	public int ProjectId;
	public int Type;
	public float Mass;
	public float Acceleration;
	public float MaxSpeed;
	public int Health;
	public float MinAngle;
	public float MaxAngle;
	public int Resurrection;
	
	public float JumpBoost;
	public float HealBoost;
	public int TurnHeal;
	public float Crit;
	public float Shield;
	
	public float KickBack;
	
	public TankAnimation[] Animations;
	public float[] FightShape;
	public float[] DeathShape;
	public Barrel Barrel;

	public float W2;
	public float H2;
	public int CentroidOffset;
	public int LifeOffset;
	
	public TanxMatter(int id, int projectId, int type, 
			float mass, float accel, float maxSpeed, int health, 
			float minAngle, float maxAngle, 
			int resurrection,
			float jumpBoost, float healBoost, int turnHeal, float crit, float shield, float kickBack,
			float[] fightShape, float[] deathShape,
			Barrel b, float w2, float h2, int centroidOffset, int lifeOffset,
			TankAnimation[] animations) {
		
		Id = id;
		ProjectId = projectId;
		Type = type;
		
		Mass = mass;
		Acceleration = accel;
		MaxSpeed = maxSpeed;
		
		Health =  health;
		MinAngle = minAngle;
		MaxAngle = maxAngle;
		Resurrection = resurrection;
		
		JumpBoost = jumpBoost;
		HealBoost = healBoost;
		TurnHeal = turnHeal;
		Crit = crit;
		Shield = shield;
		KickBack = kickBack;
		
		Animations = animations;
		FightShape = fightShape;
		DeathShape = deathShape;
		Barrel = b;
		
		W2 = w2;
		H2 = h2;
		CentroidOffset = centroidOffset;
		LifeOffset = lifeOffset;
	}
	
	public final TankVitals createTankVitals() {
		// Acceleration is passed as the power argument, so TankVitals.Power starts from
		// Acceleration. Each call returns a new object, so callers can add upgrades without
		// touching this configuration.
		return new TankVitals(Health, JumpBoost, Acceleration, HealBoost, Crit, Shield);
	}
}
