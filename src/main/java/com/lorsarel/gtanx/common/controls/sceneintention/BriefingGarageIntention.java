/*
 * Leaves a garage opened from the briefing. The base step stops sounds, then the garage data is
 * saved. prepareGraphics frees the garage renderer data, reloads the level when recycling is on
 * and hides the small ad, and control returns to the parent scene.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.scenes.SceneCounted;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public class BriefingGarageIntention extends ReturnGameGarageIntention
{
	
	public BriefingGarageIntention(int intLevelID, SceneCounted intParentScene, SceneManager intScenesManager)
	{
		super(intLevelID, intParentScene, intScenesManager);
	}
	
	@Override
	protected void nextScene_internal()
	{
		super.nextScene_internal();
		scenesManager.saveGarageData();
		prepareGraphics();	
		scenesManager.returnScene(parentScene);
	}
}
