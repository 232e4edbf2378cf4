/*
 * Queues scene changes requested from UI callbacks and carries them out on the update thread.
 * onUp, nextScene and backToMenu only record a state under the lock. beforeUpdate takes and clears
 * that state, then either runs the subclass's nextScene_internal or saves garage data, stops the
 * parent and opens level selection. The parent scene's reference count is raised once, at
 * construction.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneCounted;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;

public abstract class GarageIntention implements IUIButtonListener {
	protected static final int STATE_NONE = 0;
	protected static final int STATE_NEXT_SCENE = 1;
	protected static final int STATE_BACK = 2;
	
	protected int state;
	
	protected SceneCounted parentScene;
	protected SceneManager scenesManager;

    protected boolean needsReloadResources;

    protected boolean playSound;
	
	protected GarageIntention(SceneCounted parentScene, SceneManager scenesManager) {
		this.parentScene = parentScene;
		this.scenesManager = scenesManager;
		
		if(parentScene!=null)
			parentScene.increaseSceneReference();
	}
	
	public void initialize() {
		scenesManager.loadGarageGraphics();
	}
	
	public void beforeUpdate() {
		// Taken and cleared under the lock, so each request runs once and a newer one is kept.
		int current;
		synchronized(this) {
			current = state;
			state = STATE_NONE;
		}
		if(current!=STATE_NONE) {
			switch(current) {
				case STATE_NEXT_SCENE:
					nextScene_internal();
					break;
					
				// Any other non-zero state, including STATE_BACK, takes this path.
				default:
					scenesManager.saveGarageData();
					
					if(parentScene!=null)
						parentScene.stop();
					
					scenesManager.sceneLevelSelection(0);
					break;
			}
			
		}
	}

	@Override
	public void onDown(int cursorId) {
        // no implementation
	}
	
	@Override
	public void onUp() {
		nextScene();
	}

	protected abstract void nextScene_internal();
	
	public void backToMenu() {
		changeState(STATE_BACK);
	}

	/**
	 * Unlike SceneAbstract.changeState, this overwrites any pending request, so only the latest
	 * one runs.
	 */
	public final synchronized void changeState(int newState) {
		state = newState;
	}
	
	public final void nextScene() {
		changeState(STATE_NEXT_SCENE);
	}	
	
	/**
	 * Recycling is on only when Screen.ScreenType is 0; subclasses then free and reload graphics
	 * around each switch.
	 */
	public static boolean useGarageRecycling() {
		return (Screen.ScreenType == 0);
	}

    /**
     * Only sets a flag; subclasses read it on return to decide whether to reload.
     */
    public void reloadResources() {
        needsReloadResources = true;
    }

	public abstract int getStartIconId();
}
