/*
 * A frame button that can flash between its up frame and a blink frame until it is pressed.
 * enableBlinking turns the flashing on and off, and getEffect picks the frame from the clock.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.opengl.sprite.GLFrame;

public class UIBlinkingButton extends UIFrameButton {

    public static final int BLINK_PERIOD = 800;
    public static final int BLINK_P2 = BLINK_PERIOD / 2;

    /* blink indicator */
    public boolean IsBlinking;
    public GLFrame BlinkEffect;

    public UIBlinkingButton(Rectangle rect, boolean horMirror,
            GLFrame blinkEffect) {
        super(rect, horMirror);
        BlinkEffect = blinkEffect;
    }

    public final void enableBlinking(boolean enable) {
        IsBlinking = enable;
    }

    @Override
    public GLFrame getEffect() {
        if (IsBlinking) {
            // Masking to the low 28 bits keeps the value positive after the int cast. The
            // remainder runs from 0 to 799, so 500 gives BlinkEffect and 300 gives EffectUp. While
            // blinking, the down and disabled frames are skipped.
            int period = (int) (System.currentTimeMillis() & 0xFFFFFFFL);
            period %= BLINK_PERIOD;
            return (period > BLINK_P2) ? BlinkEffect : EffectUp;
        }

        return super.getEffect();
    }

    @Override
    protected void makeDown(int cursorId) {
        super.makeDown(cursorId);
        // A press stops the blinking, and it stays off until enableBlinking(true) is called again.
        if (IsBlinking) {
            IsBlinking = false;
        }
    }
}
