package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonControl;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.ui.UIWindow;

/**
 * Each button is owned by at most one touch. CursorId holds that touch's id, or -1 while up.
 */
public abstract class UIButton extends UIWindow implements IUIButtonControl {

    /* attached listener */
    protected IUIButtonListener listener;

    /* touch id ( -1 if not selected */
    public int CursorId = -1;

    /* tap sound */
    private Sounds sound = Sounds.Tap;

    /**
     * Passing null silences the tap sound on release.
     */
    public final void changeSound(Sounds sound) {
        this.sound = sound;
    }

    /**
     * Assign listener for events
     * 
     * @param listener
     */
    public final void setListener(IUIButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Every time, when need to cancel current action, reset touch state
     */
    @Override
    public void forceUp() {
        /* emulate up */
        if (CursorId >= 0) {
            CursorId = -1;
            if (listener != null) {
                listener.onUp();
            }
        }
    }

    @Override
    public boolean checkAction(GameCursor touch) {
        int touchId = touch.Id;
        int GUIx = touch.X;
        int GUIy = touch.Y;

        /* if released button - make up */
        if (CursorId >= 0) {
            // The owning touch always keeps the event. It releases on lift or on sliding off, and
            // other touches get false so they can reach other controls.
            if (CursorId == touchId) {
                if (!touch.IsActive || !contains(GUIx, GUIy)) {
                    makeUp();
                }
                return true;
            }

            /* skip if slot was already selected */
            return false;
        }

        /* check if button was hit */
        if (touch.IsDown && contains(GUIx, GUIy) && isEnabled()) {
            // Only a fresh press inside an enabled button takes the touch. Disabled or concealed
            // buttons let it pass through.
            makeDown(touch.Id);
            return true;
        }

        return false;
    }

    /**
     * Called when the button gets pressed
     * 
     * @param touchId
     */
    protected void makeDown(int touchId) {
        CursorId = touchId;
        if (listener != null) {
            listener.onDown(touchId);
        }
    }

    /**
     * Called when the button gets released
     */
    public void makeUp() {
        // The sound plays only if a listener is attached and a sound is set.
        CursorId = -1;
        if (listener != null) {
            listener.onUp();
            if (sound != null) {
                SoundPlayer.playSound(sound);
            }
        }
    }

    public final boolean isDown() {
        return CursorId >= 0;
    }

    public final IUIButtonListener getListener() {
        return listener;
    }
}
