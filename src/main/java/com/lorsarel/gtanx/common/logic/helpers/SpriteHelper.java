/*
 * Computes where a tank's cannon tip lies relative to the barrel anchor, and the angle the tip
 * points at. The offset is the sum of two polar vectors: one of AnchorLength at the cannon angle
 * and one of Width plus barrelOffset at the muzzle angle. The reversed case mirrors the angles by
 * turning the barrel direction through pi and flipping the signs of the anchor, turret and offset
 * angles.
 */
package com.lorsarel.gtanx.common.logic.helpers;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.mathutil.MathNative;

public final class SpriteHelper {

    public static final int BARREL_EFFECT_OFFSET = 1;

    public static final int BARREL_SHOT_OFFSET = 3;

    public static PointF getCannonBrinkOffset(Barrel barrel, float barrelOffset, boolean reverseDirection,
            float barrelDirection, float turretAngle) {
        float cos, sin, tcos, tsin;
        float anchorAngle = barrel.AnchorAngle;
        float cannonAngle, muzzleAngle;
        // The reversed branch subtracts anchorAngle and adds turretAngle, whereas the normal
        // branch does the opposite, so both vectors are mirrored.
        if (reverseDirection) {
            float checkAngle = barrelDirection - (float) Math.PI;
            cannonAngle = checkAngle - anchorAngle;
            muzzleAngle = checkAngle + turretAngle - barrel.OffsetAngle;
        } else {
            cannonAngle = anchorAngle + barrelDirection;
            muzzleAngle = barrelDirection - turretAngle + barrel.OffsetAngle;
        }

        float bLen = barrel.AnchorLength;
        cos = bLen * MathNative.cos(cannonAngle);
        sin = bLen * MathNative.sin(cannonAngle);

        // barrelOffset lengthens the muzzle vector beyond the barrel's own Width.
        float barrWidth = barrel.Width + barrelOffset;
        tcos = barrWidth * MathNative.cos(muzzleAngle);
        tsin = barrWidth * MathNative.sin(muzzleAngle);

        // The two vectors are added component-wise to give the tip position relative to the
        // anchor.
        return new PointF(cos + tcos, sin + tsin);
    }

    public static float getCannonBrinkAngle(boolean reverseDirection, float barrelDirection, float turretAngle) {
        float retAngle;
        if (reverseDirection) {
            // These match the muzzle angles above without barrel.OffsetAngle: with barrelDirection
            // 0 and turretAngle 0.5, the result is -0.5 normally and -pi + 0.5 when reversed.
            retAngle = barrelDirection - (float) Math.PI + turretAngle;
        } else {
            retAngle = -turretAngle + barrelDirection;
        }
        return retAngle;
    }
}
