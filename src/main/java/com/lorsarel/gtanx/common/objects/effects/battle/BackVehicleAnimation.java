/*
 * Behaves like AnimationEffect but resolves the animation index against the back-vehicle animation
 * table instead of the game character table.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.renderer.CharacterDataBackVehicles;

public class BackVehicleAnimation extends AnimationEffect {

    public BackVehicleAnimation(int animId, float x, float y, boolean flip, boolean loop) {
        super(animId, x, y, flip, loop);
    }

    @Override
    protected void setAnimation(int animId) {
        Animation = CharacterDataBackVehicles.Instance.Animations[animId];
    }
}
