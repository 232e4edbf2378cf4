/*
 * Plays a looping circle animation that a caller can show or hide. update accumulates time, and
 * getFrame picks the animation frame for that time only while visible.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.objects;

import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

public class TutorialCircle {

    private int time;

    private boolean isVisible;

    private boolean alwaysInvisible;

    public final void alwaysInvisible() {
        alwaysInvisible = true;
    }

    public final void setVisible(boolean value) {
        // Once alwaysInvisible has been called, setVisible(true) is ignored, but setVisible(false)
        // still takes effect.
        if (!(value && alwaysInvisible)) {
            isVisible = value;
        }
    }

    public final void update(int delta) {
        time += delta;
    }

    public final GLFrame getFrame() {
        return !isVisible ? null : getDefaultFrame(time);
    }

    public static GLFrame getDefaultFrame(int time) {
        GLAnimation animation = CharacterDataGUI.Instance.Animations[1];

        int dur = animation.Length;
        int phase = time % dur;
        // phase is always below dur, so the index stays inside the array: with 8 frames, Length
        // 400 and time 450, phase is 50 and the index is 8 * 50 / 400 = 1.
        int frameIndex = (animation.Frames.length * phase) / dur;
        return animation.Frames[frameIndex];
    }
}
