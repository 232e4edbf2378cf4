/*
 * Base for a UI sprite placed at X, Y that adds elapsed Time in update; subclasses choose the
 * frame in getFrame, and Flip is stored for whatever draws it.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.opengl.sprite.GLFrame;

public abstract class UIObject {
    protected UIObject(boolean flip) {
        Flip = flip;
    }

    public float X, Y;
    public int Time;
    public boolean Flip;

    public void update(int dt) {
        Time += dt;
    }

    public abstract GLFrame getFrame();

    public void place(float x, float y) {
        X = x;
        Y = y;
    }
}
