/*
 * Meteor sprite that, on top of the shared offset, travels in a straight line at a fixed angle.
 * Its speed is in pixels per second, Flip sets whether it heads left or right, and it reports
 * itself finished once it passes the bottom of the screen.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIBackMovement extends UIBackAnimation {
    /**
     * 45 degrees in radians, so the horizontal and vertical speed components are equal.
     */
    public static final float METEOR_ANGLE = 0.7853982F;

    private float speedX, speedY;
    private float radius;
    public boolean Flip;

    public UIBackMovement(GLAnimation animation, float x, float y, float speed, boolean flip) {
        super(animation, x, y);

        Flip = flip;
        speedX = speed * MathNative.cos(METEOR_ANGLE);
        if (!flip)
            speedX = -speedX;

        speedY = speed * MathNative.sin(METEOR_ANGLE);

        GLFrame frame = animation.Frames[0];
        radius = -frame.Top;
    }

    @Override
    public void update(int dt, float offsetX, float offsetY) {
        super.update(dt, offsetX, offsetY);

        // Speeds are in pixels per second: a speedX of 141 with dt 16 moves 141*16/1000, about
        // 2.26 pixels.
        X += (speedX * dt / 1000f) + offsetX;
        Y += (speedY * dt / 1000f) + offsetY;
    }

    @Override
    public boolean isFinished() {
        // radius is the negated Top of the first frame, so the meteor finishes only when Y minus
        // that distance reaches Screen.Height.
        return Y - radius >= Screen.Height;
    }
}
