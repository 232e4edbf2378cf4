/*
 * A draggable slider handle that moves only along X between xLeft and xRight. Its value, from 0 to
 * 1, is read from the handle's X. While a cursor holds it, each move shifts the handle by the
 * touch's X change, clamped to the range, and reports the new value.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.interfaces.ui.ISoundSliderListener;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.mathutil.MathNative;

public class UISoundSlider extends UIFrameButton {

    /**
     * This field hides UIButton's listener. makeDown and makeUp still notify the inherited one,
     * and this listener only gets value changes.
     */
    private ISoundSliderListener listener;
    
    private int lastX;
    
    /* slider path position */
    public int PathLeft;
    public int PathTop;
    
    private int xLeft;
    private int xRight;
    
    public UISoundSlider(Rectangle rect, int pathLeft, int pathTop) {
        super(rect, false);
        PathLeft = pathLeft;
        PathTop = pathTop;
    }

    public final void setSliderListener(ISoundSliderListener listener) {
        this.listener = listener;
    }
    
    /**
     * Call this before setting or reading the value. If xRight equals xLeft, the float division
     * gives Infinity or NaN.
     */
    public void initSlider(int xLeft, int xRight, int y) {
        this.xLeft = xLeft;
        this.xRight = xRight;
        Y = y;
    }
    
    public void setSliderValue(float sliderValue) {
        // With xLeft 100, xRight 300 and a value of 0.5, the handle goes to 200. The fraction is
        // truncated, and place also resets the touch bounds.
        int newX = xLeft + (int) ((xRight - xLeft) * sliderValue);
        place(newX, Y);
    }
    
    /**
     * Retrieves value in range 0.0 ~ 1.0
     * Amount of smooth postions depends on slider length
     * @return
     */
    public float getSliderValue() {
        return (float) (X - xLeft) / (xRight - xLeft);
    }

    @Override
    public boolean checkAction(GameCursor touch) {
        int touchId = touch.Id;
        int GUIx = touch.X;
        int GUIy = touch.Y;

        /* if released button - make up */
        if (CursorId >= 0) {
            // While dragging, other cursors are ignored but not passed on.
            if (CursorId != touchId) 
                return false;
            
            // Unlike UIButton, leaving the bounds doesn't release the handle, so the drag goes on
            // until the touch is lifted.
            if (touch.IsActive) {
                makeMove(touch);
            } else {
                makeUp();
            }
            
            return true;
        }

        /* check if touch hit the slider handler */
        if (touch.IsDown && contains(GUIx, GUIy)) {
            /* store for calculations */
            lastX = GUIx;
            // Grabbing doesn't check the enabled flag.
            makeDown(touch.Id);
            return true;
        }

        return false;
    }

    /**
     * Moves slider handler inside of slider limits 
     * @param touch
     */
    private void makeMove(GameCursor touch) {
        int dx = touch.X - lastX;
        if (dx != 0) {
            /* correct diff */
            int newX = X + dx;
            if (newX < xLeft) {
                // With X 280, xRight 300 and dx 50, newX 330 is past the end, so dx becomes 20 and
                // the handle stops at 300.
                dx = xLeft - X;
            } else if (newX > xRight) {
                dx = xRight - X; 
            }
            move(dx, 0);
                        
            /* store last touch position for smooth movements */
            lastX = touch.X;
            
            // setSliderListener must have been called before a drag, or this dereferences null.
            listener.onValueChandes(getSliderValue());
        }
    }

    public float getOffset() {
        return (float) (X - xLeft) / (xRight - xLeft);
    }

    public void setOffset(float percentage) {
        // This rounds, while setSliderValue truncates. X is assigned after move, so it ends at
        // newX whatever UIWindow.move does to it.
        int newX = xLeft + MathNative.round((xRight - xLeft) * percentage);
        int moveDx = newX - X;
        move(moveDx, 0);
        X = newX;
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int offsetX, int offsetY) {
        renderer.draw(this, offsetX, offsetY);
    }
}
