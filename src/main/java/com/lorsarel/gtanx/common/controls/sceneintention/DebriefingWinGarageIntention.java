/*
 * Leaves a garage opened after a won level, with two paths chosen by hasLevels.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.objects.Landscape;

public class DebriefingWinGarageIntention extends ReturnGameGarageIntention
{
	private boolean hasLevels;
	
	public DebriefingWinGarageIntention( SceneGame intParentScene, SceneManager intScenesManager, boolean intHasLevels)
	{
		// The level id is -1 because this class never calls prepareGraphics, so that id is never
		// passed to reloadLevel.
		super(-1, intParentScene, intScenesManager);
		hasLevels = intHasLevels;
	}
	
	@Override
	protected void nextScene_internal()
	{
		SceneGame localParent = (SceneGame)parentScene;
		
		// With more levels, sounds stop, the garage data is freed, the ad is hidden and the game
		// scene loads the next level. Otherwise, the landscape is destroyed, the debriefing is
		// reported done and the parent scene stops.
		if (hasLevels){
			super.nextScene_internal();
			
			destroyGarageProject();
			
			//small ads
			scenesManager.hideSmallAd();
			scenesManager.returnScene(parentScene);
			localParent.loadNextLevelFromGarage();
		} else {
			Landscape.destroy();
			localParent.onDebriefingDone();
			parentScene.stop();
		}
	}
}
