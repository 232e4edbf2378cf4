/*
 * Holds a vertical ray that starts at X, Y and, once down is called, targets the integer point
 * DesX, DesY. update counts elapsed time in the Time field declared here and always returns true,
 * so the effect never ends by itself.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.objects.effects.PlacedSceneEffect;

public class VerticalRayEffect extends PlacedSceneEffect {

    public boolean RayDown = false;
    public int EffectId;
    public int BurnEffectId;
    public int Time;
    public int DesX;
    public int DesY;

    public VerticalRayEffect(int effectId, int burnEffectId, float x, float y) {
        super(9);
        EffectId = effectId;
        BurnEffectId = burnEffectId;
        X = x;
        Y = y;
    }

    /**
     * RayDown stays true once set; a later call only moves the target.
     */
    public final void down(int desX, int desY) {
        RayDown = true;
        DesX = desX;
        DesY = desY;
    }

    @Override
    public boolean update(int elapsedTime) {
        super.update(elapsedTime);
        Time += elapsedTime;
        return true;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
