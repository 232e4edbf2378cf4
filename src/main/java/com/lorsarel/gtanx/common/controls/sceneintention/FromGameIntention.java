/*
 * Base for screens opened from a running game. initialize stops all sounds, frees the lava and
 * level background graphics when garage recycling is on, loads the garage graphics and starts the
 * menu music. Leaving rebuilds the game's graphics and returns to the game scene; back is treated
 * as moving on.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import additional.common.media.SoundPlayer;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneMainMenu;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.renderer.CharacterDataLava;

public abstract class FromGameIntention extends GarageIntention {

	protected FromGameIntention(SceneGame scene, SceneManager scenesManager) {
		super(scene, scenesManager);
	}

	protected void prepareGraphics() throws Exception {
		// With recycling on, the lava graphics freed in initialize are loaded again for the
		// current level.
		if(useGarageRecycling()) {
			SceneGame scene = (SceneGame)parentScene;
			scenesManager.loadLavaGraphics(scene.InitializationFactory.LevelData.GameLava);
		}
		
		parentScene.reloadResources();
		
		// Set by reloadResources, so the landscape buffer is refreshed only after resources were
		// reported lost.
		if(needsReloadResources) {
			Landscape.getInstance().Buffer.refreshLand();
		}
		
		scenesManager.hideSmallAd();
	}

	@Override
	protected void nextScene_internal() {
		SoundPlayer.stopAll();
		
	  	try {
	  		prepareGraphics();
	  	}
	  	catch (Exception e) {	
	  		e.printStackTrace();
		}
	  	scenesManager.returnScene(parentScene);
	}
	
	@Override
	public void initialize() {
		SoundPlayer.stopAll();
		
		if(useGarageRecycling()) {
			CharacterDataLava.destroy(scenesManager.getRenderer());

			scenesManager.freeLevelBackGraphics();
		}
		
		super.initialize();
			
		SceneMainMenu.startMenuMusic();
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
