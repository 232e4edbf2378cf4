/*
 * Special weapon that drops napalm: each shard becomes a Napalm battle effect bound to a physics
 * body that the battle builds from the rectangle explosion shape. A shared reference count starts
 * the looping napalm sound with the first active effect and stops it with the last, and the weapon
 * offers no warrior control.
 */
package com.lorsarel.gtanx.common.objects.weapons.special;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.PseudoBody;
import com.lorsarel.gtanx.common.objects.effects.battle.Napalm;
import com.lorsarel.gtanx.common.objects.explosions.RectangleExplosionLogic;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.SpecialWeapon;

public class NapalmWeapon extends SpecialWeapon {
	
	/**
	 * Passed to the battle each time a napalm body is created, and not exposed publicly.
	 */
	private float damping;
	public int Length;
	public int FadeLength;
	public int Inaccuracy;
	public int Burn;
	public int Damage;
	public int FadeAnimation;
	public int FlyAnimation;
	public RectangleExplosionLogic Logic;
	
	public NapalmWeapon(int length, int fade, int inaccuracy, int burn, int damage, float damping, RectangleExplosionLogic logic, int fadeAnimation, int flyAnimation) {
		Length = length;
		FadeLength = fade;
		Inaccuracy = inaccuracy;
		Burn = burn;
		Logic = logic;
		Damage = damage;
		this.damping = damping;
		FadeAnimation = fadeAnimation;
		FlyAnimation = flyAnimation;
	}

	@Override
	public void createShard(IBattleListener battle, float x, float y, float percentage, float angle,
			Warrior warrior, boolean enableWind, boolean borders, ICameraListener cameraListener) {
		Napalm shard = new Napalm(warrior, this);
		// The body is built from the rectangle explosion logic's shape and the firing parameters,
		// so Logic must be set before any shard is created.
		PseudoBody body = battle.createNapalm(shard, Logic.Shape, damping, x, y, percentage, angle, warrior);
		if (!enableWind) 
			body.disableWind();
		// Wind is switched off on the body before the shard takes it over, and the shard joins the
		// battlefield only after it has been initialised.
		shard.initialize(body);
		BattleField.getInstance().addBattleEffect(shard);
	}

	@Override
	public WarriorControl createControl() {
		throw new RuntimeException("Not supported");
	}

	@Override
	public int getTypeFlag() {
		return 32768;
	}
	
	// Counts active napalm effects so the looped sound plays once for all of them
	private int playSound;
	
	public final void playSound() {
		if (playSound == 0) 
    		SoundPlayer.playLoopSound(Sounds.Napalm);
		playSound++;
	}

	public final void stopSound() {
		// Each call must pair with an earlier playSound, because the sound stops only when the
		// count returns exactly to zero.
		playSound--;
		if (playSound == 0) 
    		SoundPlayer.stop(Sounds.Napalm);
	}	
}
