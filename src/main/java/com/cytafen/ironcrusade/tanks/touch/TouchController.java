/*
 * Picks a touch decoder by platform level and gives it the SceneManager that receives pointer
 * events.
 */
package com.cytafen.ironcrusade.tanks.touch;

import android.os.Build;
import android.view.MotionEvent;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public abstract class TouchController
{
    protected SceneManager sceneManager;
    
    public static TouchController create(SceneManager sceneManager)
    {
        TouchController controller;
        
        // Multi-pointer MotionEvent methods exist from SDK level 5; lower levels get
        // SingleTouchController.
        if (Build.VERSION.SDK_INT >= 5)
        {
            controller = new MultiTouchController();
        }
        else
        {
            controller = new SingleTouchController();
        }
        
        // Assigned after construction, so sceneManager is still null inside subclass constructors.
        controller.sceneManager = sceneManager;
        
        return controller;
    }
    
    public abstract void onTouchEvent(MotionEvent event);
}
