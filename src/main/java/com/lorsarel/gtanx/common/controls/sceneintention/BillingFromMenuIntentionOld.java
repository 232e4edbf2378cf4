/*
 * Handles leaving a billing screen opened from the menu. Moving on saves garage data, returns to
 * the parent scene and then notifies the optional billing callback. Unlike the base class,
 * reloadResources reloads the parent at once instead of setting a flag, and the back action is
 * treated as moving on.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.scenes.SceneCounted;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;
import com.lorsarel.gtanx.statistics.FlurryManager;

public class BillingFromMenuIntentionOld extends GarageIntention {
	private IForcedBillingCallback billingCallback;
	
	public BillingFromMenuIntentionOld(IForcedBillingCallback billingCallback,
			SceneCounted parentScene, SceneManager scenesManager) {
		super(parentScene, scenesManager);

		this.billingCallback = billingCallback;
	}

	@Override
	protected void nextScene_internal() {
		scenesManager.saveGarageData();
		scenesManager.returnScene(parentScene);

        if(billingCallback != null){
            billingCallback.onBillingFinished();
        }
	}

	@Override
	public void reloadResources() {
        try {
        	parentScene.reloadResources();
		} catch (Exception e) {
			FlurryManager.error(e); 
			
			e.printStackTrace();
		}
	}

	@Override
	public int getStartIconId() {
		return 174;
	}

	@Override
	public void backToMenu() {
		nextScene();
	}


}
