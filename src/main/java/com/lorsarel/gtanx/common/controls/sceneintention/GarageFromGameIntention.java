/*
 * Leaves the garage back into the game: garage data is saved first, then the shared return path
 * runs.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;

public class GarageFromGameIntention extends FromGameIntention {

	public GarageFromGameIntention(SceneGame scene, SceneManager scenesManager) {
		super(scene, scenesManager);
	}

	@Override
	protected void prepareGraphics() throws Exception {
		// With recycling on, the garage character graphics are destroyed before the base
		// prepareGraphics reloads the game's lava graphics.
		if(useGarageRecycling()) {
			IGameRenderer renderer = scenesManager.getRenderer();
			
			CharacterDataGarage.destroy(renderer);
		}
		
		super.prepareGraphics();
	}
	
	@Override
	protected void nextScene_internal() {
		scenesManager.saveGarageData();
		
		super.nextScene_internal();
	}
}
