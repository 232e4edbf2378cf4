/*
 * Shows a menu child screen with a text container over a horizontal menu background, and shows the
 * small ad when it is first built. A tap on the site link only sets a state. beforeUpdate runs the
 * site action on the update thread, clears the state, and then passes on to the parent class's
 * update handling.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UITextObjectContainer;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundHorizontal;

public class SceneAbout extends SceneChild {
	/**
	 * Follows SceneAbstract's STATE_NONE and STATE_EXIT values, so it can share the same state
	 * field.
	 */
	protected static final int STATE_VISIT_SITE 	= 2;

	public UIMenuBackgroundHorizontal BackgroundUI;
	
	private UITextObjectContainer container;
	
	public SceneAbout(SceneManager scenesManager, SceneCounted parentScene) {
		super(scenesManager, parentScene);
	}
	
	@Override
	public void initialize(IScene lastScene) {
		createUI(lastScene);

		scenesManager.showSmallAd(0);
	}
	
	@Override
	public void resume() {
		super.resume();
		
		// The container exists only after initialize, so a resume before then skips it.
		if(container!=null)
			container.refresh();
	}
	
	@Override
	public void beforeUpdate() {
		if(state==STATE_VISIT_SITE) {
			scenesManager.onClickSite();
			
			// Cleared here so the click runs once and changeState can accept new requests, since
			// it stores a state only while STATE_NONE.
			state = STATE_NONE;
		}
		
		super.beforeUpdate();
	}	
	
	@Override
	public void update(int delta) {
		super.update(delta);
		
		BackgroundUI.update(delta);
	}
	
    private void createUI(IScene lastScene) {
		super.createUI(Screen.Width, Screen.Height);

		container = UIFactoryMenu.createSceneAbout(this);
		
		BackgroundUI = UIFactoryMenu.createMenuBackgroundHorizontal(lastScene, true);
    }
	
	// Implementation
    
    public final void backToMenu() {
		changeState(STATE_EXIT);
    }
    
	@Override
	public void stop() {
		super.stop();
		
		// update uses BackgroundUI without a null check, so update must not run after stop.
		BackgroundUI = null;
	}
	
	// Accessors
	
	public final String getVersion() {
		return scenesManager.mainListener.getVersion();
	}
	
    public final void onClickSite() {
		changeState(STATE_VISIT_SITE);    	
    }

	@Override
	public int getMinTimeSpan() {
		return 30;
	}

	@Override
	public void callInitializer(IGameRenderer renderer) {
		renderer.prepareScene(this);		
	}
}
