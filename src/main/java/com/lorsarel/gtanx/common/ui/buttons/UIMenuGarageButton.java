/*
 * A garage menu button that, besides its frames, gives an always-looping animation frame and a
 * gleam frame, both drawn at AnimX and AnimY. Both frames are picked from the system clock masked
 * to 24 bits. The gleam plays once per cycle, then pauses BLEAK_DELAY milliseconds, and is hidden
 * while pressed.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIMenuGarageButton extends UIFrameButton {
    private static final int BLEAK_DELAY = 1500;
    
    /* animation effects */
    private GLAnimation buttonAnimation;
    private GLAnimation bleakAnimation;

    /* animation position */
    public int AnimX;
    public int AnimY;

    public UIMenuGarageButton(int animX, int animY, GLAnimation buttonAnimation,
            GLAnimation bleakAnimation, Rectangle bounds, boolean horMirror) {
        super(bounds, horMirror);
        AnimX = animX;
        AnimY = animY;
        this.buttonAnimation = buttonAnimation;
        this.bleakAnimation = bleakAnimation;
    }
    
    /**
     * Retrieves timers frame for button
     * @return
     */
    public final GLFrame getButtonFrame() {
        // anim.Length must be above zero, or the remainder divides by zero. The 24-bit mask wraps
        // every 16777216 ms, which can make the animation jump there.
        GLAnimation anim = buttonAnimation;
        int goal = anim.Length;
        int timer = (int) (System.currentTimeMillis() & 0xFFFFFFL);
        timer %= goal;
        // With Length 1000 and 10 frames, timer 2345 becomes 345, and 345 * 10 / 1000 gives frame
        // 3.
        int framePos = (timer % goal) * anim.Frames.length / goal;
        return anim.Frames[framePos];
    }
    
    /**
     * Retrieves timers animation for bleak
     * @return
     */
    public final GLFrame getBleakFrame() {
        GLAnimation anim = bleakAnimation;
        if (anim != null) {
            int goal = anim.Length;
            // With Length 500 the cycle is 2000 ms. A timer of 250 with 5 frames gives frame 2,
            // while 1234 falls in the pause and returns null.
            int period = goal + BLEAK_DELAY;
            int timer = (int) (System.currentTimeMillis() & 0xFFFFFFL);
            timer %= period;
            // A null result also comes from a missing gleam animation or a held button.
            if (timer < goal && !isDown()) {
                int framePos = (timer % goal) * anim.Frames.length / goal;
                return anim.Frames[framePos];
            }
        }
        
        return null;
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int offsetX, int offsetY) {
        renderer.draw(this, offsetX, offsetY);
    }

}
