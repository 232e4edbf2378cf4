/*
 * Hands a banner click from input to the update loop: click only sets a flag, and the next update
 * clears it and shows the offer.
 */
package com.lorsarel.gtanx.device.social;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public class BannerClicker {

    private boolean isClicked;
    private SceneManager sceneManager;

    public BannerClicker(SceneManager sceneManager) {
        this.sceneManager = sceneManager;

        isClicked = false;
    }

    public final synchronized void click() {
        isClicked = true;
    }

    /**
     * Several clicks between two updates collapse into one showOffer; synchronization keeps the
     * check and clear atomic with click.
     */
    public final synchronized void update() {
        if (isClicked) {
            isClicked = false;

            sceneManager.showOffer();
        }
    }
}
