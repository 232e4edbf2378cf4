/*
 * Throttles toasts so one is shown only if at least 3000 ms have passed since the last one; calls
 * inside that window are dropped, not queued. Both overloads share lastTime and lock the notifier,
 * so two concurrent calls can't both pass the check.
 */
package com.lorsarel.gtanx.common.controls;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;

public class ToastNotifier {
    private static final int TOAST_SKIP_DURATION = 3000;
    private static final int TOAST_SKIP_START_DELAY = 500;

    private SceneManager sceneManager;
    private long lastTime;

    public ToastNotifier(SceneManager manager) {
        sceneManager = manager;
        // Backdates lastTime so the first toast can appear 500 ms after construction.
        lastTime = (System.currentTimeMillis() - TOAST_SKIP_DURATION + TOAST_SKIP_START_DELAY);
    }

    public synchronized final void showToast(int textId) {
        long currentTime = System.currentTimeMillis();
        // Example: built at time t gives lastTime t-2500; a call at t+400 has delta 2900 and is
        // dropped, while a call at t+500 has delta 3000 and is shown.
        int delta = (int) (currentTime - lastTime);

        if (delta >= TOAST_SKIP_DURATION) {
            String text = UITextHelper.getString(textId);
            sceneManager.showToast(text);

            lastTime = currentTime;
        }
    }

    public synchronized final void showToast(String text) {
        long currentTime = System.currentTimeMillis();
        int delta = (int) (currentTime - lastTime);

        if (delta >= TOAST_SKIP_DURATION) {
            sceneManager.showToast(text);

            lastTime = currentTime;
        }
    }

}
