/*
 * SceneManager holds the running scene and a queued next scene, and proceed() drives each frame.
 * It swaps in the queued scene, updates touch input, the scene and the event and sync tickers,
 * draws, then sleeps to pace the loop. Input callbacks write mouse state into shared TouchCursor
 * objects under their own locks; ActiveTouch, built from the same array, reads them during
 * proceed(). The scene-factory methods only queue a scene, and the switch happens at the start of
 * the next proceed(). Social and advert services are supplied by setSocial(), activated once by
 * initSocial(), and onStop() tears down these services along with the static game subsystems and
 * the renderer.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import additional.common.font.FontManager;
import additional.common.media.SoundPlayer;
import additional.common.netbridge.SyncManager;

import com.lorsarel.gtanx.common.ai.data.AIBotsData;
import com.lorsarel.gtanx.common.controls.ActiveCursor;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.TouchCursor;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.data.GameObjects;
import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.data.GameSettings;
import com.lorsarel.gtanx.common.data.PlatformBuild;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.listeners.IAchievementListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IMainListener;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.loaders.GeneralResourcesLoader;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevelLava;
import com.lorsarel.gtanx.common.loaders.social.BillingSystem;
import com.lorsarel.gtanx.common.loaders.social.CrossPromoBase;
import com.lorsarel.gtanx.common.loaders.social.FreemiumContentSystem;
import com.lorsarel.gtanx.common.loaders.social.IScoreLoopController;
import com.lorsarel.gtanx.common.loaders.social.advertholder.FullScreenAdvertHolder;
import com.lorsarel.gtanx.common.loaders.social.event.EventManager;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.renderer.CharacterDataAchievements;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.gtanx.renderer.CharacterDataLevels;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.gtanx.renderer.CharacterDataTankArray;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.propertystorage.common.PropertyStorageManager;
import com.lorsarel.text.TextData;

/**
 * The matter of this class is switching scenes and call their handlers.
 * 
 */
public class SceneManager implements IAchievementListener {

	/**
	 * Static cursor aggregator built in the constructor over touchCursors and set to null by
	 * clearResources(), so it is unusable after onStop().
	 */
	public static ActiveCursor ActiveTouch;
	/**
	 * Minimum gap in milliseconds between two getTapPoints() requests.
	 */
	private static final long UPDATE_DELAY = 10000;
	/**
	 * Upper bound for the frame span passed to the scene; it is applied only when a scene was
	 * present at the start of proceed().
	 */
	private static final int MAX_TIME_SPAN = 100;
	/**
	 * Milliseconds during which touches are discarded after a scene switch; with 20 ms frames this
	 * lasts 20 frames.
	 */
	private static final int SKIP_TOUCH_DELAY = 400; 
	
	private CrossPromoBase crossPromo;
	private CrossPromoBase fullScrAd;
	private IScoreLoopController scoreloop;
	private FullScreenAdvertHolder advertHolder;
	private FreemiumContentSystem freemiumContentSystem;
	public IMainListener mainListener;
	private static final int SOCIAL_NONE = 0;
	private static final int SOCIAL_INITIALIZED = 1;
	/**
	 * Gate for initSocial(), getTapPoints(), checkCrossPromo() and the deferred resume of
	 * scoreloop and billing in proceed().
	 */
	private int socialInitialized = SOCIAL_NONE;
	/**
	 * Starts at 0, so the first getTapPoints() call after social init is never throttled.
	 */
	private long lastGetTime;
	/**
	 * Countdown in proceed() calls, armed to 10 by resume(); scoreloop, billing and sound resume
	 * only when it reaches zero, ten frames later.
	 */
	private int callResume;
	private IGameRenderer renderer;
	private IScene scene;
	/**
	 * The next scene is nullable. If new scene is set here, the "next" scene
	 * will be replaced with the "current" scene.
	 */
	private IScene nextScene;
	/**
	 * Indexed by mouse button; the mouse handlers only touch entries 0 and 1.
	 */
	protected TouchCursor[] touchCursors;
	public BillingSystem BillingHolder;
	private GeneralResourcesLoader grl;
	/**
	 * Wall-clock time at the end of the previous proceed(), used to compute how long to sleep.
	 */
	private long lastMillis;
	/**
	 * Set while the main menu video loads; key and mouse handlers ignore input while it is true.
	 */
	private boolean lockControls = false;

	/**
	 * Remaining touch-skip time in milliseconds, decremented by each frame span.
	 */
	private int skipTouchTime;
	
	/**
	 * renderer must be assigned before onResize(), which resizes and initializes it; the cursors
	 * are created afterwards and shared with the static ActiveTouch.
	 */
	public SceneManager(IMainListener mainListener, GeneralResourcesLoader grl, IGameRenderer renderer, int width, int height) {
		this.mainListener = mainListener;
		this.grl = grl;
		this.renderer = renderer;		
		// Create and initialize global objects
		onResize(width, height);
		touchCursors = ActiveCursor.createTouchCursors();
		ActiveTouch = new ActiveCursor(touchCursors);		
	}
	
	/**
	 * Must run before initSocial() and proceed(), which dereference these services; scoreloop is
	 * initialized immediately and the global EventManager is created with the main listener.
	 */
	public void setSocial(IScoreLoopController scoreloop, FreemiumContentSystem freemiumContentSystem,
			BillingSystem billingHolder, CrossPromoBase crossPromo, CrossPromoBase fullScrAd, final FullScreenAdvertHolder advertHolder) {
		this.scoreloop = scoreloop;
		this.freemiumContentSystem = freemiumContentSystem;
		this.BillingHolder = billingHolder;
		this.crossPromo = crossPromo;
		this.fullScrAd = fullScrAd;
		this.advertHolder = advertHolder;
		scoreloop.initialize(this);
		EventManager.create(mainListener, grl.getResourceLoader());
	}

	/**
	 * Runs its body only once; later calls do nothing. Game data storage is initialized before its
	 * first sync, then each service is started with this manager as callback.
	 */
	public final void initSocial() {
		if(socialInitialized == SOCIAL_NONE) {
			scoreloop.loadAchievements();
			ResourceStorageController.initialize();
			ResourceStorageController.syncGetGameData();
			freemiumContentSystem.initialize(this);
			BillingHolder.initialize(this);
			crossPromo.initialize(this);
			fullScrAd.initialize(this);
			advertHolder.initialize(this);
			socialInitialized = SOCIAL_INITIALIZED;
		}
	}
	
	public IScene getCurrentScene() {
		return scene;
	}

	/**
	 * Switch to the specified scene.
	 * 
	 * @param nextScene to switch to
	 */
	public final void nextScene(IScene nextScene) {
		// Only records the request; if called twice before the next proceed(), the later scene
		// wins and the earlier one is never initialized.
		this.nextScene = nextScene;
	}
	/**
	 * Same queuing as nextScene(), taking a SceneCounted.
	 */
	public final void returnScene(SceneCounted nextScene) {
		this.nextScene = nextScene;
	}

	/**
	 * Applies vibration settings and resumes the scene at once, but defers the social and sound
	 * resume by ten frames through callResume.
	 */
	public final void resume() {
		applyGameSettings();
		if (scene != null) {
			scene.resume();
		}
		callResume = 10;
		
	}
	
	/**
	 * Proceeds with the current scene.
	 * 
	 * @param span the difference between two game cycles time
	 */
	public final void proceed(int span) {
		// Captured before the switch, so on the frame that installs the very first scene neither
		// the span clamp nor the pacing sleep apply.
		boolean hasScene = false;
		if (scene != null) {
			hasScene = true;
			scene.beforeUpdate();
			// A stalled frame of 250 ms is reported to the scene as 100 ms.
			if (span > MAX_TIME_SPAN) {
				span = MAX_TIME_SPAN;
			}
		}
		if (nextScene != null) {			
			// Locked on this, the same monitor as the synchronized reloadResources() and
			// showMoreGames(), so a resource reload cannot interleave with a switch. The old scene
			// is stopped, handed to the new one through initScene(), and only then replaced.
			synchronized (this) {
				if (scene != null) {
					scene.stop();
				}
				nextScene.initScene(scene);
				
				nextScene.callInitializer(renderer);
				
				this.scene = nextScene;				
				// Adapts cursor coordinates to the new scene's default scale and processes them
				// once before the touch-skip window starts.
				ActiveTouch.changeScale(this.scene.getDefaultScale());
				ActiveTouch.process();
				nextScene = null;
				
				skipTouchTime = SKIP_TOUCH_DELAY;
			}
		}
		
		// Counts down only while positive; the resume calls fire exactly once, on the transition
		// to zero.
		if(callResume > 0) {
			--callResume;
			if(callResume == 0) {
				// Scoreloop and billing resume only after initSocial() has run; sound resumes
				// regardless.
				if(socialInitialized == SOCIAL_INITIALIZED) {				
					if (scoreloop != null) {
						scoreloop.onResume();
					}				
					BillingHolder.onResume();					
				}
				SoundPlayer.resume();
			}
		}
		
		// Runs every frame, so setSocial() must have supplied this system before the loop starts.
		freemiumContentSystem.update(span);

		// Example: with skipTouchTime 400 and spans of 100, touches are skipped for four frames
		// and read again on the fifth.
		if (skipTouchTime > 0) {
			skipTouchTime -= span;
			ActiveTouch.skipTouch();
		} else {
			ActiveTouch.updateTouch();
		}
				
		// Calls update for all object which are connected with the current scene
		scene.update(span);
		// Update the main event manager
		EventManager.tick(span);
		SyncManager.tick();		
		// Draw the frame
		renderer.draw(span);
		// Pacing: dc is the time since the previous proceed() ended. With a minimum span of 33 and
		// dc 20 the thread sleeps 12 ms; with dc 40, dt is negative and it sleeps the 1 ms
		// minimum.
		if(hasScene) {
			int minTimeSpan = scene.getMinTimeSpan();
			long cycleM = System.currentTimeMillis();
			int dc = (int)(cycleM - lastMillis); 
			int dt = minTimeSpan - dc - 1;
			int minSleep = dt > 0 ? dt : 1;
			try {
				Thread.sleep(minSleep);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Taken after the sleep, so the next frame measures from the end of this cycle.
		lastMillis = System.currentTimeMillis();
	}

	/**
	 * Returns the scene's result; false when there is no scene or controls are locked.
	 */
	public boolean keyPressed(int keyCode) {
		if (scene != null && !lockControls) {
			return scene.keyPressed(keyCode);
		}
		return false;
	}

	/**
	 * Same guard as keyPressed(), for key releases.
	 */
	public boolean keyReleased(int keyCode) {
		if (scene != null && !lockControls) {
			return scene.keyReleased(keyCode);
		}
		return false;
	}

	/**
	 * Mouse button up event occurs when the any mouse button goes up.
	 * 
	 * @param button the mouse button which state was changed
	 * @param x coordinate in the screen
	 * @param y coordinate in the screen
	 */
	public final void onMouseButtonUp(int button, int x, int y) {
		// Each cursor is locked because the input thread writes it while the frame loop reads it
		// through ActiveTouch.
		if (button < 2 && !lockControls) {
			TouchCursor touchCursor = touchCursors[button];
			synchronized (touchCursor) {
				// Release clears the active and down flags but leaves IsClick as set by the press.
				touchCursor.IsActive = false;
				touchCursor.IsDown = false;
				touchCursor.X = x;
				touchCursor.Y = y;
			}
		}
	}

	/**
	 * Mouse button down event occurs when the any mouse button goes down.
	 * 
	 * @param button the mouse button which state was changed
	 * @param x coordinate in the screen
	 * @param y coordinate in the screen
	 */
	public final void onMouseButtonDown(int button, int x, int y) {
		if (button < 2 && !lockControls) {
			TouchCursor touchCursor = touchCursors[button];
			synchronized (touchCursor) {
				touchCursor.X = x;
				touchCursor.Y = y;
				touchCursor.IsActive = true;
				touchCursor.IsDown = true;
				// Marks a click for this press, besides setting the active and down flags.
				touchCursor.IsClick = true;
			}
		}
	}

	/**
	 * Mouse dragged event occurs when an active cursor is moving.
	 * 
	 * @param button the mouse button which is dragged
	 * @param x coordinate in the screen
	 * @param y coordinate in the screen
	 */
	public final void onMouseDragged(int button, int x, int y) {
		if (button < 2 && !lockControls) {
			TouchCursor touchCursor = touchCursors[button];
			 synchronized (touchCursor) {
				// Drags move only a cursor whose press was seen, so a drag without a prior
				// button-down is ignored; Refreshed flags the move.
				if (touchCursor.IsActive) {
					touchCursor.X = x;
					touchCursor.Y = y;
					touchCursor.Refreshed = true;
				}
			}
		}
	}

	/**
	 * @param w the width of the resized window
	 * @param h the height of the resized window
	 */
	public final void onResize(int w, int h) {
		// Forces landscape: a 480x800 window is set up as 800 wide by 480 high.
		int ww = Math.max(w, h);
		int hh = Math.min(w, h);
		Screen.initialize(ww, hh);
		renderer.resizeScreenArea(ww, hh);
		// The renderer is reinitialized after the new screen area is set.
		renderer.initialize();
	}

	/**
	 * Finish rendering. Release graphics resource.
	 */
	public void onStop() {
		// The ad objects are null-checked because setSocial() may never have been called.
		if (crossPromo != null) {
			crossPromo.stop();
		}
		if (fullScrAd != null) {
			fullScrAd.stop();
		}
		SoundPlayer.stopAll();
		clearResources();
		mainListener = null;
	}

	private void clearResources() {		
		// Events are saved before EventManager.destroy() near the end of this method.
		EventManager.saveEvents();
		if (scene != null) {
			scene.stop();
			scene = null;
		}
		if (nextScene != null) {
			nextScene.stop();
			nextScene = null;
		}
		// Clears the static cursor shared with other code; the scene and social services above are
		// stopped first.
		ActiveTouch = null;
		if (scoreloop != null) {			
			scoreloop.recycle();
			scoreloop = null;
		}

		if (BillingHolder != null) {			
			BillingHolder.stopBilling();
			BillingHolder = null;	
		}

		if (freemiumContentSystem != null) {
			freemiumContentSystem.recycle();
			freemiumContentSystem = null;
		}

		// Tears down static subsystems; the CharacterData sets receive the renderer, so they are
		// destroyed before it is recycled below.
		WeaponManager.unbind();
		
		AIBotsData.destroy();
		
		UIFactoryGame.destroy();
		SoundPlayer.stopAll();
		SoundPlayer.destroy();
		Physics.destroy();		
		FontManager.destroy();
		BattleField.destroy();
		Camera.destroy();
		GameSettings.destroy();
		GameObjects.destroy();
		EffectManager.destroy();
		TextData.destroy();
		PropertyStorageManager.destroy();
		GameOptions.destroy();
		CharacterDataLevels.destroy(renderer);
		CharacterDataMenu.destroy(renderer);
		CharacterDataGUI.destroy(renderer);
		CharacterDataGame.destroy(renderer);
		CharacterDataGarage.destroy(renderer);
		CharacterDataAchievements.destroy(renderer);
		CharacterDataTankArray.destroy(renderer);
		PlatformBuild.destroy();
		EventManager.destroy();
		AchievementDataHolder.destroy();
		SyncManager.stop();
		PlayerResources.unbind();		
		// The renderer is released last and set to null.
		renderer.recycle();
		renderer = null;		
	}


	public final void exit() {
		// Player resources are saved before the listener is told to exit.
		grl.savePlayerResources();
		mainListener.exit();
	}

	/**
	 * On failure the error is reported, nothing is queued and null is returned.
	 */
	public final ScenePlanetSelection scenePlanetSelection(int activePlanetNo) {
		ScenePlanetSelection scene = null;
		try {
			scene = grl.createPlanetSelection(activePlanetNo, this);
			nextScene(scene);
		} catch (Exception e) {
			FlurryManager.error(e);
			e.printStackTrace();
		}
		return scene;
	}

	public final SceneLevelSelection sceneLevelSelection(int returnId) {
		// Unlike scenePlanetSelection(), exceptions from creation propagate to the caller.
		SceneLevelSelection scene = grl.createLevelSelection(this, returnId);
		nextScene(scene);
		return scene;
	}

	public final void sceneMainMenu(boolean restartMusic) {
		
		// Local callback that builds and queues the main menu once any menu video is ready.
		class MainMenuVideoLoadedCallback implements SceneMainMenu.IMainMenuVideoLoadedCallback {

			private boolean playSound;

			MainMenuVideoLoadedCallback(boolean playSound) {
				this.playSound = playSound;
			}
			
			public void playSound() {
				
			}
			
			public void onLoaded() {
								 
				// scene here is the manager's current scene; the next line's local of the same
				// name shadows it only afterwards. Coming back from planet selection marks the
				// menu as a return.
				boolean isReturnedToMenu = scene != null && scene instanceof ScenePlanetSelection;
				SceneMainMenu scene = new SceneMainMenu(SceneManager.this, isReturnedToMenu);
				nextScene(scene);				
				if(playSound) {
					SceneMainMenu.startMenuMusic();				
				}
				// Releases the lock taken in sceneMainMenu() before the video load started.
				lockControls = false;
			}			
			
		}
			
		SceneMainMenu.IMainMenuVideoLoadedCallback callback = new MainMenuVideoLoadedCallback(restartMusic);
		// With a video, input is locked and the listener calls onLoaded() later; otherwise the
		// menu is queued immediately.
		if(SceneMainMenu.hasVideo()) {
			lockControls = true;
			mainListener.loadMainMenuVideo(callback); 			
		} else {
			callback.onLoaded();
		}
	}

	public final void sceneSettings(GarageIntention opener, boolean isPlaying) {
		IScene scene = new SceneSettings(this, opener, isPlaying);
		nextScene(scene);
	}

	public final void sceneAbout(SceneCounted parent) {
		IScene scene = new SceneAbout(this, parent);
		nextScene(scene);		
	}

	/**
	 * The advert holder counts a level start only when incrementTankCount is true; on a load
	 * failure the current scene stays.
	 */
	public final void loadLevel(int levelId, boolean incrementTankCount) {
		try {
			if(incrementTankCount) {				
				advertHolder.onStartLevel();
			}
			IScene scene = grl.loadLevel(this, levelId, renderer);
			nextScene(scene);
		} catch (Exception e) {
			FlurryManager.error(e);
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds a level inside the existing scene without queuing it, so there is no stop(), no
	 * initScene() and no touch-skip window.
	 */
	public final void reloadLevel(SceneGame scene, int levelId, Weaponry weaponry) {
		try {
			renderer.clearRenderer();
			grl.reloadLevel(scene, levelId, weaponry, renderer);
			scene.callInitializer(renderer);
		} catch (Exception e) {
			FlurryManager.error(e);
			e.printStackTrace();		
		}
	}

	public final void sceneBuyWeapons(SceneCounted parent) {
		IScene scene = new SceneBuyWeapons(parent, this);
		nextScene(scene);		
	}

	public final void sceneTankSelection(int levelId, int returnId) {
		IScene scene = new SceneTankSelection(levelId, this, returnId);
		nextScene(scene);		
	}

	public final void sceneTankUpgrade(SceneCounted parent) {
		IScene scene = new SceneTankUpgrade(parent, this);
		nextScene(scene);		
	}

	/**
	 * Returns the first scene instead of queuing it: the sound scene when ShowSound is set, else
	 * the logo scene; null on failure.
	 */
	public final IScene startScene() throws Exception {
		IScene scene = null;
		try {
			grl.loadSplashSpriteResources(renderer);
			if (GameSettings.Instance.ShowSound) {
				scene = grl.loadSoundScene(this);
			} else {
				scene = nextAfterSound();
			}
		} catch(Exception e) {		
			FlurryManager.error(e);
			e.printStackTrace();
		}
		return scene;		
	}
	
	/**
	 * Failures are only printed, not reported to FlurryManager, and yield null.
	 */
	public final IScene nextAfterSound() {
		IScene scene = null;
		try {
			scene = grl.loadLogoScene(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scene;
	}

	/**
	 * With a menu video the splash is skipped and the main menu opens with its music restarted.
	 */
	public final void splashScene() {
		try {
			if (!SceneMainMenu.hasVideo()) {
				IScene scene = grl.loadSplashScene(this);
				nextScene(scene);
			} else {				
				sceneMainMenu(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void enableSleep(boolean isEnabled) {
		mainListener.enableSleep(isEnabled);
	}

	public final void saveGameProperties() {
		grl.saveGameProperties();
	}
	
	public final void applyGameSettings() {
		SoundPlayer.setVibraEnabled(GameSettings.Instance.VibraEnabled);	
	}

	public final IGameRenderer getRenderer() {
		return renderer;
	}

	/**
	 * Reloads shared textures and surfaces, and the current scene's own resources only when asked
	 * and a scene exists.
	 */
	public final synchronized void reloadResources(boolean reloadCurrentSceneResources) {
		try {
			grl.reloadTextures(renderer);
			renderer.reloadSurfaces();
			if (reloadCurrentSceneResources && scene != null) {
				scene.reloadResources();
			}
		} catch (Exception e) {
			FlurryManager.error(e);
			e.printStackTrace();
		}
	}

	public final void reloadLevel(int levelId) throws Exception {
		grl.reloadBackground(levelId, renderer);
	}

	public final void sceneAchievements(GarageIntention opener) {
		IScene scene = new SceneAchievements(this, opener);
		nextScene(scene);		
	}

	/**
	 * Stores game data locally only, whereas saveGameData() syncs it.
	 */
	public final void saveGarageData() {
		grl.saveAchievements();
		grl.savePlayerResources();
		ResourceStorageController.saveGameDataLocally();
	}

	public final void saveGameData() {
		grl.saveAchievements();
		grl.savePlayerResources();
		syncGameData();
	}
	
	public final void syncGameData() {
		ResourceStorageController.syncGameData();
	}

	public final void saveAmmoChanges() {
		ResourceStorageController.Instance.storeResourcesLocally(257);
	}

	public final void saveAchievements() {
		grl.saveAchievements();		
	}

	public final void saveStartLevel() {
		grl.savePlayerResources();
	}

	public final void onTwitter() {
		grl.onTwitter();
	}

	public final void onFacebook() {
		grl.onFacebook();
	}

	public final void showScoreloop() {
		scoreloop.showAchievements();
	}

	public synchronized final void showMoreGames() {
		grl.showMoreGames();
	}

	public void onGotAchievement(int achievementPos, int gl_id) {
		scoreloop.unlockAchievement(achievementPos, gl_id);
	}	
	
	public void setAchievementValue(int achievementId, int progress, int maxValue) {
		try {
			if (scoreloop.hasLoadedAchievements()){	
				scoreloop.setAchievementValue(achievementId, progress, maxValue);
			}
		} catch (Exception e) {	
			FlurryManager.error(e);
			e.printStackTrace();
		}
	}
	
	public void synchronize(int achievementId) {		
		scoreloop.synchronize(achievementId);
	}
	
	public final void onAchievementConfirmed(int achId) {
		AchievementDataHolder.Instance.onConfirmed(achId);
		grl.saveAchievementFlags();
	}

	public final void onAchievementFailed() {
		grl.saveAchievementFlags();
	}

	public final void showOffer() {
		freemiumContentSystem.showOffers();
	}

	/**
	 * Throttled: after a request at 0 ms, a call at 5000 ms is ignored and one at 10000 ms goes
	 * through.
	 */
	public final void getTapPoints() {
		if(socialInitialized == SOCIAL_INITIALIZED) {
			long time = System.currentTimeMillis();
			if (lastGetTime + UPDATE_DELAY <= time) {
				freemiumContentSystem.getTapPoints();
				lastGetTime = time;
			}
		}
	}

	public final void checkCrossPromo() {
		if(socialInitialized == SOCIAL_INITIALIZED) {
			crossPromo.checkInterstitial();
		}
	}

	public final FullScreenAdvertHolder getAdvertHolder() {
		return advertHolder;
	}

	public final void showFullScreenAdvert() {
		fullScrAd.checkInterstitial();
	}

	public final void billingScene(GarageIntention opener, SceneGarageAbstract.ISpentCrystalBuffer buffer) {
		IScene scene = new SceneBilling(this, opener, buffer);
		nextScene(scene);		
	}

	public final void showSmallAd(final int add) {
		freemiumContentSystem.showSmallAd(add);
	}

	public final void hideSmallAd() {
		freemiumContentSystem.hideSmallAd();
	}

	public final void loadMenuGraphics() {
		try {
			grl.loadMenuSpriteResources(renderer);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public final void freeLevelBackGraphics() {
		grl.freeLevelBackTextures(renderer);
	}
	public final void loadGarageGraphics() {
		// Loads garage sprites only if they are not already present.
		if (!CharacterDataGarage.exists()) {
			try {
				grl.loadGarageSpriteResources(renderer);
			} catch (Exception e) {
				FlurryManager.error(e);
				e.printStackTrace();
			}
		}		
	}
	/**
	 * Unlike the other loaders, a failure here is rethrown as an unchecked exception.
	 */
	public final void loadGarageTanks() {
		try {
			grl.loadGarageTanks(renderer);
		} catch(Exception e) {
			e.printStackTrace();
			throw new RuntimeException("THIS IS BUG!");
		}
	}

	public final void freeEnemyTanks() {
		grl.freeEnemyTanks(renderer);		
	}

	/**
	 * The achievements screen needs garage sprites too; each set loads only if absent, and a
	 * failure in one does not stop the other.
	 */
	public final void loadAchievementsGraphics() {	
		if (!CharacterDataAchievements.exists()) {
			try {
				grl.loadAchievementsSpriteResources(renderer);
			} catch (Exception e) {
				FlurryManager.error(e);
				e.printStackTrace();
			}
		}
		if (!CharacterDataGarage.exists()) {
			try {
				grl.loadGarageSpriteResources(renderer);
			} catch (Exception e) {
				FlurryManager.error(e);
				e.printStackTrace();
			}
		}		
	}

	/**
	 * Errors are reported and swallowed, so callers never see the declared exception.
	 */
	public final void loadLavaGraphics(GameLevelLava gameLevelLava) throws Exception {
		try {
			grl.loadLavaSpriteResources(gameLevelLava, renderer);
		} catch (Exception e) {
			FlurryManager.error(e);
			e.printStackTrace();
		}
	}

	public final int getAdvertX() {
		return freemiumContentSystem.getAdvertX();
	}

	public final void onClickSite() {
		grl.onClickSite();
	}
	
	public final void rateApplication() {
		grl.rateApplication();
	}
	public final void facebookLikeActivity() {
		grl.likeActivity();
	}

	public final void twitterLikeActivity() {
		follow();		
	}

	public final void showToast(String hello) {
		mainListener.showToast(hello);		
	}

	public final void follow() {
		mainListener.follow();
	}

	public final void startVideo() {
		mainListener.startVideo();
	}
	
	public final void stopVideo() {
		mainListener.stopVideo();
	}

	public final void callResumeScene() {
		// A main menu is wrapped in a resume scene installed directly, bypassing the queue, stop()
		// and resume(); any other scene gets its resources reloaded and resume().
		if (scene instanceof SceneMainMenu) {
			IScene scene = new SceneResumeMainMenu(SceneManager.this.scene, this);
			scene.callInitializer(renderer);			
			SceneManager.this.scene = scene;
		} else {
			reloadResources(true);
			resume();
		}
	}
	
	public final void resumeScene(IScene resumeScene) {
		// Installs the scene directly, without stopping the current one or skipping touches, then
		// resumes.
		scene = resumeScene;
		resumeScene.callInitializer(renderer);		
		resume();		
	}

	public final void onSocialStart() {
		crossPromo.onStart();
		fullScrAd.onStart();
	}
	
	public final void onSocialStop() {		
		crossPromo.onStop();
		fullScrAd.onStop();		
	}
	
	public final void onSocialDestroy() {		
		crossPromo.onDestroy();
		fullScrAd.onDestroy();
	}
	
	/**
	 * The cross-promo gets the back press first; the full-screen ad is asked only if it does not
	 * consume it.
	 */
	public final boolean onBackPressed() {
		return (crossPromo != null && crossPromo.onBackPressed()) ||
				(fullScrAd != null && fullScrAd.onBackPressed());
	}

	public final void loadLevelsThumbnails() {
		try {
			// Thumbnails are loaded for the player's active planet.
			grl.loadLevelsSpriteResources(renderer, PlayerResources.Instance.ActivePlanet);
		} catch(Exception e) {
			FlurryManager.error(e);
			e.printStackTrace();
		}
	}
}
