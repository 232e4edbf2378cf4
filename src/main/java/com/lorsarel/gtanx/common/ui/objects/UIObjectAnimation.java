/*
 * Looping UI object that picks its current frame from the elapsed Time.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIObjectAnimation extends UIObject {
    private GLAnimation animation;

    public UIObjectAnimation(GLAnimation animation) {
        this(animation, false);
    }

    public UIObjectAnimation(GLAnimation animation, boolean flip) {
        super(flip);
        this.animation = animation;
    }

    @Override
    public GLFrame getFrame() {
        GLFrame[] frames = animation.Frames;
        int animLen = animation.Length;
        // Time 250 in an animation of Length 1000 with 8 frames gives (250*8)/1000 = 2; unlike
        // UIBackAnimation, negative Time is not clamped.
        int pos = ((Time % animLen) * frames.length) / animLen;
        return frames[pos];
    }
}
