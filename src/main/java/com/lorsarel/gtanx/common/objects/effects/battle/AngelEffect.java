/*
 * Spawns an angel animation above a warrior's body, floats it upward for a fixed time, then swaps
 * to a second animation and keeps the effect until that animation has played through. The
 * constructor fixes the start point once from the warrior's position, and later updates move only
 * Y, so the effect does not follow the warrior. update returns false once the dissolve animation
 * ends, which ends the effect.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.objects.effects.PlacedSceneEffect;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLAnimation;

import net.garmenia.raw.math.Vector2f;

public class AngelEffect extends PlacedSceneEffect {

    private static final int FLY_DURATION = 4000;
    private static final int FLY_SPEED = 30;
    private static final int STATE_FLY = 0;
    private static final int STATE_DISSOLVE = 1;

    /**
     * Starts in the fly phase; update moves it to the dissolve phase once FLY_DURATION ms have
     * passed.
     */
    private int state = STATE_FLY;
    public GLAnimation Animation;

    public AngelEffect(Warrior war) {
        super(7);

        Animation = CharacterDataGame.Instance.Animations[23];
        Vector2f p = war.WarriorBody.Position;
        X = p.X;
        // Starts two half-heights (H2 * 2) above the body's position.
        Y = p.Y - war.H2 * 2;
    }

    @Override
    public boolean update(int elapsedTime) {
        boolean res = true;
        Time += elapsedTime;
        switch (state) {
            case STATE_FLY:
                if (Time >= FLY_DURATION) {
                    Animation = CharacterDataGame.Instance.Animations[24];
                    // The timer restarts so the dissolve phase is measured against the new
                    // animation's length.
                    Time = 0;
                    Duration = Animation.Length;
                    state = STATE_DISSOLVE;
                }
                // Rises FLY_SPEED units per second: a 16 ms frame moves it 16 * 30 / 1000 = 0.48
                // units toward smaller Y. This also runs on the frame that switches to dissolve.
                Y -= elapsedTime * FLY_SPEED / 1000f;
                break;
            default:
                // Duration was set to the dissolve animation's length, so the effect ends after
                // one play-through.
                if (Time >= Duration)
                    res = false;
                break;
        }
        return res;
    }

    @Override
    public boolean isActive() {
        return false;
    }

}
