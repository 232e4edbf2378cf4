/*
 * Plays animation 35 at a fixed point, with Duration set to that animation's length.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.objects.effects.PlacedSceneEffect;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLAnimation;

public class LighteningStrike extends PlacedSceneEffect {

    public GLAnimation Animation;

    public LighteningStrike(float x, float y) {
        super(10);

        Animation = CharacterDataGame.Instance.Animations[35];
        Duration = Animation.Length;

        X = x;
        Y = y;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
