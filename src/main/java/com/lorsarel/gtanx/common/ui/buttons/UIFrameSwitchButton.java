/*
 * A frame button that flips isChecked each time a press ends. It replaces the base touch handling
 * so it can toggle and play no tap sound.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

public class UIFrameSwitchButton extends UIFrameButton {
    
    /* checked or not */
    public boolean isChecked;

    public UIFrameSwitchButton(Rectangle rect) {
        super(rect, false);

    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean checkAction(GameCursor touch) {
        int touchId = touch.Id;
        int GUIx = touch.X;
        int GUIy = touch.Y;

        /* if released button - make up */
        if (CursorId >= 0) {
            if (CursorId == touchId) {
                if (!touch.IsActive || !contains(GUIx, GUIy)) {
                    // This releases directly instead of calling makeUp, so no sound plays. Sliding
                    // the touch out of the bounds also ends the press and toggles the state.
                    CursorId = -1;
                    isChecked = !isChecked; 

                    /* notify listener */
                    if (listener != null) {
                        listener.onUp();
                    }
                }
                return true;
            }

            /* skip if slot was already selected */
            return false;
        }

        /* check if button was hit */
        if (touch.IsDown && contains(GUIx, GUIy)) {
            // A fresh press inside a disabled switch still returns true. The touch is used up
            // without pressing, unlike UIButton, which lets it pass through.
            if (IsEnabled) {
                CursorId = touch.Id;
                if (listener != null) {
                    listener.onDown(CursorId);
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int offsetX, int offsetY) {
        renderer.draw(this, offsetX, offsetY);
    }
}
