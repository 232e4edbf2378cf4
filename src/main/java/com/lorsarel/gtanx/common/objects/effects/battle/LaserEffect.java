/*
 * Holds the shared state of a laser beam: the laser and burn effect ids, a start point from the
 * placed effect, an end point DesX/DesY and a length. Subclasses fill in the points in update, and
 * changePoints sets the length and a horizontal facing sign taken from the aim angle.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.objects.effects.PlacedSceneEffect;
import com.lorsarel.mathutil.MathNative;

public abstract class LaserEffect extends PlacedSceneEffect {


    public int LaserEffect;
    public int BurnEffect;
    public float LaserAngle;
    public int DirectionX;
    public float Length;
    public float DesX;
    public float DesY;

    public LaserEffect(int laserEffect, int burnEffect, int duration) {
        super(8);
        LaserEffect = laserEffect;
        BurnEffect = burnEffect;
        Duration = duration;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    public void changePoints(float length, float angle) {
        Length = length;
        // +1 when cos(angle) >= 0, which covers right-pointing and exactly vertical angles;
        // otherwise -1.
        DirectionX = MathNative.cos(angle) >= 0 ? 1 : -1;
    }
}
