/*
 * UI object that returns the single frame it was built with, whatever the elapsed Time.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.opengl.sprite.GLFrame;

public class UIObjectFrame extends UIObject {
    private GLFrame frame;

    public UIObjectFrame(GLFrame frame, boolean flip) {
        super(flip);
        this.frame = frame;
    }

    @Override
    public GLFrame getFrame() {
        return frame;
    }
}
