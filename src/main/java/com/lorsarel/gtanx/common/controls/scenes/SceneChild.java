/*
 * Base for scenes opened from a SceneCounted parent: it takes a parent reference at construction
 * and another on each return. State 1 triggers that return on the next beforeUpdate, and stop
 * recycles the window and releases the parent.
 */
package com.lorsarel.gtanx.common.controls.scenes;

public abstract class SceneChild extends SceneAbstract {
	protected SceneCounted parentScene;
	
	protected SceneChild(SceneManager scenesManager, SceneCounted parentScene) {
		super(scenesManager);
		this.parentScene = parentScene;
		parentScene.increaseSceneReference();
	}
	
	@Override
	public void beforeUpdate() {
		if(state == 1){
			onBack();
			// Cleared right away so the return happens only once.
			state = 0;
		}
		super.beforeUpdate();
	}
	
	@Override
	public void update(int pass) {
		uiGameWindow.update();
	}
	
	protected void onBack(){
		parentScene.increaseSceneReference();
		scenesManager.returnScene(parentScene);
	}
	
	@Override
	public void stop() {
		if(uiGameWindow!=null){
			uiGameWindow.recycle();
			uiGameWindow = null;
		}
		scenesManager = null;
		if(parentScene!=null){
			parentScene.stop();
			parentScene = null;
		}
	}
}
