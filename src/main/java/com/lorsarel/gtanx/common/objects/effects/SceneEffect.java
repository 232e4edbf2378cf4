/*
 * Base for timed visual effects. Time adds up on each update, and the effect lives while Time
 * stays below Duration. Subclasses override update and isActive, and some override the wake, land
 * and explosion hooks, which throw otherwise. The type constants form separate groups, so the same
 * values repeat across groups.
 */
package com.lorsarel.gtanx.common.objects.effects;

import com.lorsarel.gtanx.common.objects.explosions.Explosion;

public abstract class SceneEffect {
	public static final int EFFECT_ANIMATION = 0;
	public static final int EFFECT_TAIL_SMOKE = 1;
	public static final int EFFECT_BATTLE_GUNFIRE = 2;
	public static final int EFFECT_BATTLE_NAPALM = 3;
	public static final int EFFECT_BATTLE_HEAL = 4;
	public static final int EFFECT_BATTLE_TANK_DUST = 5;
	public static final int EFFECT_BATTLE_ROCKET_ENGINE = 6;
	public static final int EFFECT_BATTLE_ANGEL = 7;
	public static final int EFFECT_BATTLE_LASER = 8;
	public static final int EFFECT_BATTLE_VERTICAL_RAY = 9;
	public static final int EFFECT_BATTLE_LIGHTENING_STRIKE = 10;
	
	/**
	 * Starts a new group of codes that reuses 0.
	 */
	public static final int EFFECT_VEHICLE = 0;
	
	public static final int EFFECT_LAVA_BUBBLES = 0;
	public static final int EFFECT_LOGIC_CLOUD = 1;
	public static final int EFFECT_BOSS_CANNON_LIGHT = 2;
	public static final int EFFECT_TUTORIAL_FLAG = 3;
	/**
	 * EFFECT_METEOR has the same value as EFFECT_LOGIC_CLOUD, and EFFECT_LOGIC_EARTHQUAKE has the
	 * same value as EFFECT_LAVA_BUBBLES.
	 */
	public static final int EFFECT_METEOR = 1;
	public static final int EFFECT_LOGIC_EARTHQUAKE = 0;
	
	public static final int EFFECT_PLATFORM_FIRE = 0;
	
	public static final int EFFECT_UI_POPUP_WEAPON = 0;
	public static final int EFFECT_UI_POPUP_TEXT = 1;
	public static final int EFFECT_UI_POPUP_FRAME = 2;
	public static final int EFFECT_UI_POPUP_BONUS = 3;
	public static final int EFFECT_UI_SPLASH = 4;
	public static final int EFFECT_UI_NOTIFICATION = 5;
	
	public int EffectType;
	public int Duration;
	public int Time;
	
	public abstract boolean isActive();
	
	protected SceneEffect(int type) {
		EffectType = type;
	}
	
	/**
	 * These hooks throw unless a subclass overrides them, so callers must use them only on effects
	 * that do.
	 */
	public void onWakeUp() {
		throw new RuntimeException("Not supported");
	}
	
	public boolean checkLandIntersection(int left, int right) {
		throw new RuntimeException("Not supported");
	}
	
	public boolean checkExplosionIntersection(Explosion expl) {
		throw new RuntimeException("Not supported");
	}
	
	/**
	 * With Duration 500 and steps of 200, the result is true at 200 and 400 and false at 600. With
	 * Duration left at 0, the first non-negative step already returns false.
	 */
	public boolean update(int deltaTime) {
		Time += deltaTime;
		return Time < Duration;
	}
	
	public void recycle() {
	}
}
