/*
 * Animation effect at a fixed point whose isActive always returns true, whatever the animation's
 * progress.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

public class DeathAnimationEffect extends AnimationEffect {
    public DeathAnimationEffect(int animationId, float x, float y) {
        super(animationId, x, y, false, false);
    }

    public boolean isActive() {
        return true;
    }
}
