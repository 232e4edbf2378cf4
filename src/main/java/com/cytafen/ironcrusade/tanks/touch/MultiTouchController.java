/*
 * Decodes Android multi-pointer MotionEvents and forwards them to the SceneManager as drag,
 * button-down and button-up calls keyed by pointer id. Moves report every pointer. Other actions
 * are unpacked into a pointer index and a base action. Only pointer ids 0 and 1 are passed on.
 */
package com.cytafen.ironcrusade.tanks.touch;

import android.view.MotionEvent;

public class MultiTouchController extends TouchController
{
    /**
     * Step between packed pointer indices in an action code; the index sits above the low eight
     * action bits.
     */
    private static final int ACTION_POINTER_STEP = 256;
    
    public void onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        
        int pointers = event.getPointerCount();
        
        if (action == MotionEvent.ACTION_MOVE)
        {
            for (int i = 0; i < pointers; i++)
            {
                int pointerId = event.getPointerId(i);
                
                if (pointerId < 2)
                {
                    int x = (int) event.getX(i);
                    int y = (int) event.getY(i);
                
                    sceneManager.onMouseDragged(pointerId, x, y);
                }
            }
        }
        else
        {
            int mInputIndex = 0;
            int mInputAction = action;
            
            if (mInputAction >= MotionEvent.ACTION_POINTER_DOWN)
            {
                // Example: 261 gives index 261/256 = 1 and action 261%256-5 = 0, ACTION_DOWN; 262
                // gives index 1 and action 1, ACTION_UP.
                if (mInputAction >= MotionEvent.ACTION_POINTER_DOWN + ACTION_POINTER_STEP)
                {
                    mInputIndex = mInputAction / ACTION_POINTER_STEP;
                    mInputAction = (mInputAction % ACTION_POINTER_STEP) - MotionEvent.ACTION_POINTER_DOWN;
                }
                else
                {
                    // Pointer down or up for index 0 (5 or 6) becomes 0 or 1 the same way; plain
                    // ACTION_DOWN and ACTION_UP are below 5 and pass through unchanged.
                    mInputIndex = 0;
                    mInputAction -= MotionEvent.ACTION_POINTER_DOWN;
                }
            }
            
            int pointerId = event.getPointerId(mInputIndex);
            
            if (pointerId < 2)
            {
                int x = (int) event.getX(mInputIndex);
                int y = (int) event.getY(mInputIndex);
                
                // Any other decoded action, such as cancel, ends here without a call.
                if (mInputAction == MotionEvent.ACTION_DOWN)
                {
                    sceneManager.onMouseButtonDown(pointerId, x, y);
                }
                else if (mInputAction == MotionEvent.ACTION_UP)
                {
                    sceneManager.onMouseButtonUp(pointerId, x, y);
                }
            }
         }
    }
}
