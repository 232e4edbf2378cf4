/*
 * Base for all scenes; it holds the scene manager, the UI window, a pending state and the
 * frame-time constants. initScene calls initialize on the first call and reinitialize on later
 * ones. Each time, it then asks the manager for tap points and a cross-promotion check. Requests
 * such as exit are recorded through changeState and read by subclasses in beforeUpdate.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UIGameWindow;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundHorizontal;

public abstract class SceneAbstract implements IScene {
	protected static final int STATE_NONE				= 0;
	protected static final int STATE_EXIT 				= 1;
	
	protected SceneManager scenesManager;
	public UIGameWindow uiGameWindow;

	protected float defaultScale = 1;
	
	protected int state = STATE_NONE;

	private boolean init = false;


	/**
	 * Set by refresh and resume and cleared by refreshed; it starts true, so a refresh is pending
	 * from the start.
	 */
	public boolean NeedsRefresh = true;

	private final int MAX_FPS = 33;
	/**
	 * Integer division: 1000/33 gives 30 ms per frame, the same value SceneAbout returns.
	 */
	private final int MIN_TIME_SPAN = 1000/MAX_FPS;

	private final int ACHIEVEMENTS_FPS = 20;
	/**
	 * Each span is the minimum number of milliseconds per frame, e.g. 1000/20 = 50, 1000/25 = 40
	 * and 1000/10 = 100.
	 */
	protected final int ACHIEVEMENTS_TIME_SPAN = 1000/ACHIEVEMENTS_FPS;

	private final int ABOUT_SETTING_FPS = 33;
	protected final int ABOUT_SETTING_TIME_SPAN = 1000/ABOUT_SETTING_FPS;

	private final int GARAGE_FPS = 25;
	protected final int GARAGE_TIME_SPAN = 1000/GARAGE_FPS;

	private final int MAIN_MENU_FPS = 33;
	protected final int MAIN_MENU_TIME_SPAN = 1000/MAIN_MENU_FPS;

	private final int LEVEL_MENU_FPS = 33;
	protected final int LEVEL_MENU_TIME_SPAN = 1000/LEVEL_MENU_FPS;

	private final int SOUND_FPS = 10;
	protected final int SOUND_TIME_SPAN = 1000/SOUND_FPS;

	private final int GAME_PAUSE_FULL_FPS = 10;
	protected final int GAME_PAUSE_FULL_TIME_SPAN = 1000/GAME_PAUSE_FULL_FPS;

	private final int GAME_PAUSE_PART_FPS = 20;
	protected final int GAME_PAUSE_PART_TIME_SPAN = 1000/GAME_PAUSE_PART_FPS;

	private final int LOGO_FPS = 10;
	protected final int LOGO_TIME_SPAN = 1000/LOGO_FPS;

	protected final int GAME_SPAN = 0;
	protected final int SPLASH_SPAN = 0;
	protected final int LOADING_SPAN = 0;

	protected SceneAbstract(SceneManager scenesManager) {
		this.scenesManager = scenesManager;
	}
	
	/**
	 * A state is stored only while the scene is idle, so the first request wins. Later requests
	 * are ignored until a subclass resets state to STATE_NONE.
	 */
	protected synchronized void changeState(int nextState) {
		if(state==STATE_NONE)
			state = nextState;
	}
	
	protected abstract void initialize(IScene lastScene);

	@Override
	public void initScene(IScene lastScene) {
		// Later calls reuse the existing window through reinitialize instead of building the scene
		// again.
		if(init) {
			reinitialize();
		}
		else {
			init = true;
			
			initialize(lastScene);
		}
		
		doSocialActions();
	}

	protected void doSocialActions() {
		getTapPoints();
		checkAdvert();
	}
	
	protected void checkAdvert() {
		scenesManager.checkCrossPromo();
	}	
	
	protected final void getTapPoints() {
		scenesManager.getTapPoints();
	}

	@Override
	public void beforeUpdate() {
	}

	@Override
	public boolean keyPressed(int keyCode) {
		boolean pressed = true;

        // Key code 5 requests exit and is reported as consumed; every other key returns false.
        if(keyCode==5) {
			changeState(SceneAbstract.STATE_EXIT);
		}
		else {
			pressed = false;
		}

		return pressed;
	}

	@Override
	public boolean keyReleased(int keyCode) {
		return false;
	}	

	public void refresh() {
		NeedsRefresh = true;
	}
	
	public final void refreshed() {
		NeedsRefresh = false;
	}

	@Override
	public void resume() {
		// The window is null before createUI runs and after a subclass recycles it.
		if(uiGameWindow!=null)
			uiGameWindow.refresh();
		refresh();
	}

	@Override
	public void reloadResources() throws Exception {
	}

	protected final void createUI(int width, int height) {
		uiGameWindow = UIFactoryMenu.prepareGameWindow(width, height);
	}
	
	protected void reinitialize() {
		refresh();
		
		if(uiGameWindow!=null) {
			// The existing window is prepared again in place rather than replaced, so references
			// to it stay valid.
			UIFactoryMenu.prepareGameWindow(uiGameWindow);
			
			uiGameWindow.refresh();
		}
	}
	
	@Override
	public float getDefaultScale() {
		return defaultScale;
	}

	@Override
	public UIMenuBackgroundHorizontal getMenuBackground() {
		return null;
	}

	public void onBackPressed() {
	}

}
