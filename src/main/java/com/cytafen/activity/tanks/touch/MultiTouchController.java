/*
 * Turns Android MotionEvents into scene-manager mouse calls for up to two fingers, with pointer
 * ids 0 and 1 acting as two separate mouse buttons. Move events are sent to every tracked pointer
 * as drags. Down and up events, including those of a second pointer, are decoded into a pointer
 * index and a plain ACTION_DOWN or ACTION_UP.
 */
package com.cytafen.activity.tanks.touch;

import android.view.MotionEvent;

public class MultiTouchController extends TouchController {
    /**
     * Equals 1 << 8, the shift Android uses to pack the pointer index into the action code.
     */
    private static final int ACTION_POINTER_SCALE = 256;

    @Override
    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final int count = event.getPointerCount();

        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < count; i++) {
                int touchID = event.getPointerId(i);

                // Ids of 2 and above are ignored, so a third finger never reaches the scene
                // manager.
                if (touchID < 2) {
                    int x = (int) event.getX(i);
                    int y = (int) event.getY(i);

                    sceneManager.onMouseDragged(touchID, x, y);
                }
            }
        } else {
            int pointerIndex = 0;

            if (action >= MotionEvent.ACTION_POINTER_DOWN) {
                // Pointer index is packed above the low byte of the action code
                if (action >= ACTION_POINTER_SCALE + MotionEvent.ACTION_POINTER_DOWN) {
                    pointerIndex = action / ACTION_POINTER_SCALE;
                    // Example: 262 (the second pointer going up) gives index 1 and 6 - 5 = 1,
                    // which is ACTION_UP; 261 gives index 1 and ACTION_DOWN.
                    action = (action % ACTION_POINTER_SCALE) - MotionEvent.ACTION_POINTER_DOWN;
                } else {
                    // Index 0 stays, so ACTION_POINTER_DOWN (5) maps to ACTION_DOWN (0) and
                    // ACTION_POINTER_UP (6) maps to ACTION_UP (1).
                    action -= MotionEvent.ACTION_POINTER_DOWN;
                }
            }

            int touchID = event.getPointerId(pointerIndex);

            if (touchID < 2) {
                int x = (int) event.getX(pointerIndex);
                int y = (int) event.getY(pointerIndex);

                // Any other action, such as ACTION_CANCEL, passes through with no scene-manager
                // call.
                if (action == MotionEvent.ACTION_DOWN) {
                    sceneManager.onMouseButtonDown(touchID, x, y);
                } else if (action == MotionEvent.ACTION_UP) {
                    sceneManager.onMouseButtonUp(touchID, x, y);
                }
            }
        }
    }
}
