package com.cytafen.activity.tanks.touch;

import android.view.MotionEvent;

/**
 * Forwards a single touch to the scene manager as touch 0, for devices without multi-touch.
 */
public class SingleTouchController extends TouchController {

    @Override
    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            sceneManager.onMouseButtonDown(0, x, y);
        } else if (action == MotionEvent.ACTION_MOVE) {
            sceneManager.onMouseDragged(0, x, y);
        } else if (action == MotionEvent.ACTION_UP) {
            sceneManager.onMouseButtonUp(0, x, y);
        }
    }
}
