/*
 * Abstract touch handler whose static factory picks the multi-touch subclass on API level 5 and
 * above, where MotionEvent pointer ids exist, and the single-touch one otherwise.
 */
package com.cytafen.activity.tanks.touch;

import android.os.Build;
import android.view.MotionEvent;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public abstract class TouchController {
    protected SceneManager sceneManager;

    public static TouchController create(SceneManager sceneManager) {
        TouchController result;

        if (Build.VERSION.SDK_INT >= 5) {
            result = new MultiTouchController();
        } else {
            result = new SingleTouchController();
        }

        // Set after construction, so subclass constructors still see a null sceneManager.
        result.sceneManager = sceneManager;

        return result;
    }

    public abstract void onTouchEvent(MotionEvent event);
}
