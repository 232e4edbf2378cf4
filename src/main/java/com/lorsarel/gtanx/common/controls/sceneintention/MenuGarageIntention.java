/*
 * A garage opened from the main menu. On exit it saves garage data and returns to the parent
 * scene, without the stop-sound or graphics reload that the game-flow garages perform.
 * reloadResources does nothing here.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.scenes.SceneCounted;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public class MenuGarageIntention extends GarageIntention
{
	public MenuGarageIntention(SceneCounted intParentScene, SceneManager intScenesManager)
	{
		super(intParentScene, intScenesManager);
	}
	
	@Override
	protected void nextScene_internal()
	{
		scenesManager.saveGarageData();
		scenesManager.returnScene(parentScene);
	}
	
	@Override
	public void reloadResources(){
	}

	@Override
	public int getStartIconId()
	{
		// It returns the same start icon id as ReturnGameGarageIntention.
		return 174;
	}
}
