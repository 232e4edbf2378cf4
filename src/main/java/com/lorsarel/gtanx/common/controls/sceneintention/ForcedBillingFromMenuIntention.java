/*
 * Returns to the parent menu scene the same way SceneFromMenuIntention does, then reports that
 * billing has finished.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.scenes.SceneCounted;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;

public class ForcedBillingFromMenuIntention extends SceneFromMenuIntention {
    private IForcedBillingCallback billingCallback;

    public ForcedBillingFromMenuIntention(SceneCounted parentScene,
                SceneManager scenesManager, IForcedBillingCallback billingCallback) {
        super(parentScene, scenesManager);

        this.billingCallback = billingCallback;
    }

    @Override
    protected void nextScene_internal() {
        super.nextScene_internal();

        // Unlike the other billing intentions there is no null check, so a callback must be
        // supplied to the constructor.
        billingCallback.onBillingFinished();
    }
}
