package com.lorsarel.gtanx.common.controls.scenes;

public abstract class SceneCounted extends SceneAbstract {
	/**
	 * Starts at 1 for the creator. Every increase must be matched by one stop call.
	 */
	protected int referenceCounter = 1;

	public SceneCounted(SceneManager scenesManager) {
		super(scenesManager);
	}
	
	public final void increaseSceneReference(){
		referenceCounter++;
	}
	
	// Releases one reference; the scene is recycled once the last one is gone.
	@Override
	public void stop() {
		// Calls to stop after the count reaches 0 do nothing.
		if(referenceCounter>0){
			referenceCounter--;
			if(referenceCounter==0){
				onRecycling();
				scenesManager = null;
			}
		}
	}
	
	protected abstract void onRecycling();
}
