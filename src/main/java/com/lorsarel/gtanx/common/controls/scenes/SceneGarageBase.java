/*
 * Common base for garage screens. It hands initialization, back navigation and resource reloading
 * to the GarageIntention given at construction.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;

public abstract class SceneGarageBase extends SceneGarageAbstract {
	
	// Page variables

	private GarageIntention garageIntention;
	
	
	// constructor

	protected SceneGarageBase(SceneManager sceneManager, GarageIntention garageIntention) {
		super(garageIntention, sceneManager);
		
		this.garageIntention = garageIntention;
	}

	@Override
	public void initialize(IScene fromScene) {
		// The intention is initialized before the base scene initialization runs.
		garageIntention.initialize();
		
		
		super.initialize(fromScene);
		
	}


	@Override
 	protected void performBack() {
		// Back goes wherever the intention's nextScene leads, not to a fixed screen.
		garageIntention.nextScene();
	}
	
	@Override
	public void reloadResources() throws Exception {
		garageIntention.reloadResources();
	}



}
