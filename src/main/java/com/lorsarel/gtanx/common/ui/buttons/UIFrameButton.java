/*
 * A bounds button drawn with one of up, down or disabled frames. getEffect picks the frame from
 * the enabled flag and whether a cursor holds the button.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIFrameButton extends UIBoundsButton {

    /* effects */
    public GLFrame EffectUp;
    public GLFrame EffectDown;
    public GLFrame EffectDisabled;

    public UIFrameButton(Rectangle rect, boolean horMirror) {
        super(rect, horMirror);
    }

    /**
     * The one- and two-frame overloads leave EffectDisabled unchanged.
     */
    public void setStates(GLFrame up) {
        EffectUp = up;
        EffectDown = up;
    }

    public void setStates(GLFrame up, GLFrame down) {
        EffectUp = up;
        EffectDown = down;
    }

    public void setStates(GLFrame up, GLFrame down, GLFrame disable) {
        EffectUp = up;
        EffectDown = down;
        EffectDisabled = disable;
    }

    public GLFrame getEffect() {
        // Disabled comes before pressed, which comes before up. A missing disabled or down frame
        // falls through to the next case, so a null EffectDown shows EffectUp while pressed.
        if (!IsEnabled && EffectDisabled != null) {
            return EffectDisabled;
        }

        if ((CursorId >= 0) && (EffectDown != null)) {
            return EffectDown;
        }

        return EffectUp;
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int offsetX, int offsetY) {
        renderer.draw(this, offsetX, offsetY);
    }
}
