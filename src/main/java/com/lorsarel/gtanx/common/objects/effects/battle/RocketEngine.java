/*
 * Places a rocket's engine flame behind its shot. Each update computes DX, DY, the offset two
 * thirds of the shot's radius back along its rotation, and keeps the effect alive while the shot
 * is valid.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;

public class RocketEngine extends SceneEffect {

    public int EngineAnim;
    public float DX;
    public float DY;

    public RealShot Shot;

    public RocketEngine(int anim, RealShot shot) {
        super(6);
        EngineAnim = anim;
        Shot = shot;
    }

    @Override
    public boolean update(int elapsedTime) {
        // The base update's result is ignored; lifetime follows Shot.IsValid.
        super.update(elapsedTime);
        Body sb = Shot.ShotBody;
        // The negative distance points against the heading: with radius 9 and rotation 0, d = -6,
        // so DX = -6 and DY = 0.
        float d = -2f * sb.Shape.Radius / 3f;
        float a = sb.Rotation;
        DX = d * MathNative.cos(a);
        DY = d * MathNative.sin(a);
        return Shot.IsValid;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
