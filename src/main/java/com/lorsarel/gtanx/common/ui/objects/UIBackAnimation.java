/*
 * Base for a background sprite that adds elapsed time and the shared scroll offset on each update
 * and maps that time onto a frame of a looping animation; each subclass decides in isFinished when
 * the holder drops it.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

public abstract class UIBackAnimation {
    protected GLAnimation animation;
    protected int time;
    public float X;
    public float Y;

    protected UIBackAnimation(GLAnimation animation, float x, float y) {
        this.animation = animation;
        X = x;
        Y = y;
    }

    public void update(int dt, float offsetX, float offsetY) {
        time += dt;
        X += offsetX;
        Y += offsetY;
    }

    public final GLFrame getFrame() {
        GLFrame[] frames = animation.Frames;
        int animLen = animation.Length;
        int currentTime = time >= 0 ? time : 0;
        int framesCount = frames.length;
        // Scales the time within one loop to a frame index: with Length 1000, 4 frames and time
        // 1600, this gives (600*4)/1000 = 2. Negative time is clamped first, so it shows frame 0.
        int pos = ((currentTime % animLen) * framesCount) / animLen;
        return frames[pos];
    }

    public abstract boolean isFinished();
}
