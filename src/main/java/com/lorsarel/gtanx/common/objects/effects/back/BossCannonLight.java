/*
 * Light effect that follows a boss cannon. The constructor computes a fixed offset from one of two
 * frames, chosen by whether DirectionX is zero. The offset is mirrored for a negative DirectionX
 * and shifted by the cannon's DX and DY. update then places the light at the boss body position
 * plus that offset and pulses Scale while the cannon has health.
 */
package com.lorsarel.gtanx.common.objects.effects.back;

import com.lorsarel.gtanx.common.objects.effects.PlacedSceneEffect;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;

import net.garmenia.raw.math.Vector2f;

public class BossCannonLight extends PlacedSceneEffect {
	private static final float MIN_SCALE = 0.6f;
	
	public float Scale;
	
	public BossWarrior Boss;
	public BossWarriorCannon Cannon;
	
	private float dx, dy;
	
	public BossCannonLight(BossWarrior boss, BossWarriorCannon cannon) {
		super(EFFECT_BOSS_CANNON_LIGHT);
		
		Boss = boss;
		Cannon = cannon;
		
		GLFrame posF;
		
		if (cannon.DirectionX == 0) {
			posF = CharacterDataGame.Instance.Frames[123];
		} else {
			posF = CharacterDataGame.Instance.Frames[122];
		}
		
		GLSprite posS = posF.Sprites[0];
		dx = posS.Left;
		if (cannon.DirectionX < 0) {
			dx = -dx;
		}
		
		dx += cannon.DX;
		
		dy = posS.Top + cannon.DY;
		
		// Places the light and sets Scale before the first frame.
		update(0);
	}
	
	@Override
	public boolean update(int deltaTime) {
		int hp = Cannon.Health;
		if (hp > 0) {
			Vector2f pt = Boss.WarriorBody.Position;
			X = pt.X + dx;
			Y = pt.Y + dy;
			
			// The pulse uses a 1000 cycle: at Time 0 the distance from 0.5 is 0.5, which gives
			// MIN_SCALE 0.6, and at 500 it gives 1.
			Scale = 1f - Math.abs(((Time % 1000) / 1000f) - 0.5f) / 1.2500001f;
			
			super.update(deltaTime);
		}
		
		// Returns false only when the cannon's Health is 0.
		return hp != 0;
	}
	
	@Override
	public boolean isActive() {
		return false;
	}
}
