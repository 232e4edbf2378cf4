/*
 * Leaves a garage opened after a lost level. It stops sounds, frees the garage data and reloads
 * the graphics, returns to the game scene and asks it to reload the level. Unlike the briefing
 * variant, it does not call saveGarageData.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public class DebriefingLostGarageIntention extends ReturnGameGarageIntention
{
	public DebriefingLostGarageIntention(int intLevelID, SceneGame intParentScene, SceneManager intScenesManager)
	{
		super(intLevelID, intParentScene, intScenesManager);
	}
	
	@Override
	protected void nextScene_internal()
	{
		super.nextScene_internal();
		prepareGraphics();	
		scenesManager.returnScene(parentScene);
		((SceneGame)parentScene).reloadLevelFromGarage();
	}
}
