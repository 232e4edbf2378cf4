/*
 * Returns from a screen opened from the menu to its parent scene, first reloading the parent's
 * resources only if a reload was flagged.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.scenes.SceneCounted;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public class SceneFromMenuIntention extends GarageIntention {

	public SceneFromMenuIntention(SceneCounted parentScene, SceneManager scenesManager) {
		super(parentScene, scenesManager);
	}

	@Override
	protected void nextScene_internal() {
		if(needsReloadResources) {
			try {
				parentScene.reloadResources();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		scenesManager.returnScene(parentScene);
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
