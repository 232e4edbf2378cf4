/*
 * Vertical menu background that scrolls once at a fixed speed until Offset reaches MaxSize, then
 * stops. While it scrolls, the star and meteor layer moves upward by the same step.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.renderer.CharacterDataSplash;
import com.lorsarel.opengl.sprite.GLSubimage;

public class UIMenuBackgroundVertical extends UIMenuBackground {
    private static final int VERTICAL_SPEED = 100;
    private static final int BACK_HEIGHT_DISTANCE = 500;

    public UIMenuBackgroundVertical() {
        GLSubimage backSub = CharacterDataSplash.Instance.Subimages[0];

        // Distance and speed are given for a 320-pixel-high screen: at 480 high, k is 1.5, MaxSize
        // is 750 and speed is 150.
        float k = Screen.Height / 320f;
        int distance = (int) (BACK_HEIGHT_DISTANCE * k);
        initialize(backSub, 0, 1, distance);

        speed = (int) (VERTICAL_SPEED * k);
    }

    @Override
    protected float getVerticalSpeed() {
        // Reports the scroll speed only while still scrolling, so meteors spawned after the stop
        // get no extra vertical speed.
        return (Offset < MaxSize) ? speed : 0;
    }

    @Override
    public void update(int dt) {
        float off = 0;
        if (Offset < MaxSize)
        {
            // Float arithmetic: speed 150 and dt 16 give 2400/1000 = 2.4.
            off = speed * dt / 1000f;
            Offset += off;
            // Clamps the final step so Offset lands exactly on MaxSize.
            if (Offset > MaxSize)
                Offset = MaxSize;
        }

        // The negated step moves stars and meteors up against the growing offset; once scrolling
        // stops, off is 0 and they only animate.
        BackAnimations.update(dt, 0, -off);
    }
}
