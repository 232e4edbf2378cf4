/*
 * Returns from a billing screen to the game the same way as the garage does, saving garage data
 * and rebuilding graphics, then reports that billing has finished.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;

public class BillingFromGameIntention extends GarageFromGameIntention {
	private IForcedBillingCallback billingCallback;
	
	public BillingFromGameIntention(IForcedBillingCallback billingCallback,
			SceneGame scene, SceneManager scenesManager) {
		super(scene, scenesManager);

		this.billingCallback = billingCallback;
	}

	@Override
	protected void nextScene_internal() {
		super.nextScene_internal();

        // The callback is optional and fires only after the return to the parent scene.
        if(billingCallback!=null) {
            billingCallback.onBillingFinished();
        }
	}
}
