/*
 * Base class for garages that return to a game flow. Garage recycling is on only when
 * Screen.ScreenType is 0. In that case, initialize frees the level background graphics first, and
 * leaving destroys the garage and achievements renderer data and reloads the level by id.
 * reloadResources marks the landscape surfaces for refresh, and the next prepareGraphics applies
 * that refresh after the reload. Subclasses call super.nextScene_internal to stop sounds, then
 * prepareGraphics or destroyGarageProject before returning to their parent scene.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import additional.common.media.SoundPlayer;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneCounted;
import com.lorsarel.gtanx.common.controls.scenes.SceneMainMenu;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.renderer.CharacterDataAchievements;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;

public abstract class ReturnGameGarageIntention extends GarageIntention
{
	/**
	 * The level that prepareGraphics reloads; subclasses decide whether that method is ever
	 * called.
	 */
	private int levelId;
	/**
	 * Set by reloadResources; it makes prepareGraphics refresh the landscape buffer after a
	 * reload.
	 */
	protected boolean needsRefreshSurfaces;
	
	public ReturnGameGarageIntention(int intLevelID, SceneCounted intParentScene, SceneManager intScenesManager)
	{
		super(intParentScene, intScenesManager);
		levelId = intLevelID;
	}
	
	protected final void prepareGraphics()
	{
		destroyGarageProject();
		if (useGarageRecycling()) {
			// Any exception from reloading or refreshing is printed and swallowed, so hiding the
			// small ad still runs.
			try {
				scenesManager.reloadLevel(levelId);
				if (needsRefreshSurfaces){
					Landscape.getInstance().Buffer.refreshLand();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//small ads
		scenesManager.hideSmallAd();
	}
	
	protected final void destroyGarageProject()
	{
		if (useGarageRecycling())
		{
			IGameRenderer renderer = scenesManager.getRenderer();
			CharacterDataGarage.destroy(renderer);
			CharacterDataAchievements.destroy(renderer);
		}
		
	}
	
	/**
	 * It reads the static Screen.ScreenType on each call, so the answer follows any later change
	 * to that field.
	 */
	public static boolean useGarageRecycling()
	{
		return Screen.ScreenType == 0;
	}
	
	@Override
	public void initialize()
	{
		// Sounds stop and, with garage recycling, the level's background graphics are freed before
		// the base setup, then menu music starts.
		SoundPlayer.stopAll();
		
		if (useGarageRecycling()) {
			scenesManager.freeLevelBackGraphics();
		}
		super.initialize();
		SceneMainMenu.startMenuMusic();
	}
	
	@Override
	public void reloadResources(){
		needsRefreshSurfaces = true;
	}
	
	@Override
	protected void nextScene_internal(){
		// The leave step that subclasses run before their own exit steps.
		SoundPlayer.stopAll();
	}

	@Override
	public int getStartIconId()
	{
		return 174;
	}
}
