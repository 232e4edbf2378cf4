/*
 * Lava animation effect: the static factory puts one at the bottom row of the battle field, adds
 * it to the field and plays the lava sound. The animation override takes its frames from the lava
 * character data.
 */
package com.lorsarel.gtanx.common.objects.effects.top;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.renderer.CharacterDataLava;

/**
 * Animated lava effect on the battle field.
 */
public class LavaEffect extends AnimationEffect {

	/* Construction */

	public LavaEffect(int animationId, float x, float y) {
		super(animationId, x, y, false, false);
	}
	
	/* Implementation */
	
    public static void addLavaEffect(float x) {
        final BattleField bf = BattleField.getInstance();
    	final int height = bf.getHeight();
    	// The y value is the field height minus one, which is the last row inside the field.
    	LavaEffect effect = new LavaEffect(2, x, height - 1);
    	bf.addLavaEffect(effect);
    	SoundPlayer.playSound(Sounds.Lava);
    }

	@Override
	protected void setAnimation(int animationId) {
        Animation = CharacterDataLava.Instance.Animations[animationId];
	}
}
