/*
 * SceneGame runs one level of the battle: it builds the game UI, starts the level script and war
 * logic, plays the level music and then advances UI, script, lava, notifications and logic each
 * frame. UI callbacks and input do not switch scenes directly. They record a pending state,
 * through restart or changeState, and beforeUpdate consumes it once per frame to reload, quit,
 * open billing, rate the app, or go to the next level or planet. The Pause field picks how much of
 * update runs. Key events are stored under the object lock and copied into the shared static
 * Cursor at the start of each update.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;
import additional.common.utility.Point;

import com.lorsarel.gtanx.common.controls.ControlsCursor;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.ToastNotifier;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.sceneintention.BillingFromGameIntention;
import com.lorsarel.gtanx.common.controls.sceneintention.GarageFromGameIntention;
import com.lorsarel.gtanx.common.controls.sceneintention.SettingsFromGameIntention;
import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.listeners.IGameStateListener;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRendererListener;
import com.lorsarel.gtanx.common.interfaces.renderer.ILandBuffer;
import com.lorsarel.gtanx.common.interfaces.ui.IUITimeWindow;
import com.lorsarel.gtanx.common.loaders.initializers.InitializationFactory;
import com.lorsarel.gtanx.common.loaders.social.event.EventSystem;
import com.lorsarel.gtanx.common.logic.SceneLogic;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.gamescripts.GameScript;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.Story;
import com.lorsarel.gtanx.common.objects.effects.notifications.NotificationAction;
import com.lorsarel.gtanx.common.objects.effects.notifications.NotificationActionGameOver;
import com.lorsarel.gtanx.common.objects.effects.notifications.NotificationActionMessage;
import com.lorsarel.gtanx.common.objects.units.PlayerWarrior;
import com.lorsarel.gtanx.common.objects.weapons.IAmmunitionListener;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.UILogic;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.containers.UIGameMenuContainer;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;
import com.lorsarel.gtanx.common.ui.listeners.WaitDebriefingStoryLineCallback;
import com.lorsarel.gtanx.common.ui.listeners.WeaponSelectionListener;
import com.lorsarel.gtanx.common.ui.sub.ResizableWindowData;
import com.lorsarel.gtanx.renderer.CharacterDataBack;
import com.lorsarel.gtanx.renderer.CharacterDataBackVehicles;
import com.lorsarel.gtanx.renderer.CharacterDataLava;

public class SceneGame extends SceneCounted implements IGameStateListener,
		IAmmunitionListener {
	public ILandBuffer LandBuffer;
	public SceneLogic Logic;
	public GameScript Script;
	public InitializationFactory InitializationFactory;
	/**
	 * Holds one of PAUSE_NONE, PAUSE_FULL or PAUSE_PART. These are instance fields, not constants,
	 * and every comparison in this class goes through them.
	 */
	public int Pause;
	public int PAUSE_NONE = 0;
	public int PAUSE_FULL = 1;
	public int PAUSE_PART = 2;
	public UILogic uiLogic;
	/**
	 * Milliseconds of play; update adds delta only while Pause is PAUSE_NONE.
	 */
	public int Time;

	/**
	 * A state that resume replays through changeState and then resets to 0. The
	 * rate-then-next-level branch sets it, so the next level loads only after the scene resumes.
	 */
	private int resumeState;
	/**
	 * At most one notification is live; it advances only while the game is unpaused and is dropped
	 * once its update returns false.
	 */
	private NotificationAction notification;
	/**
	 * Guards startMusic against restarting the loop. Paths that leave for another scene or stop
	 * the music clear it so the loop starts again on reinitialize or reload.
	 */
	private boolean isMusicPlayed;
	public UIGameMenuContainer GameMenuContainer;

	private WeaponSelectionListener weaponSelectionListener;
	/**
	 * Per-ammunition-type totals spent this level, indexed by the ammo id passed to
	 * onAmmunitionChanged; initialize sizes it to the ammunition array length.
	 */
	private int[] spentAmmunition;
	/**
	 * Kept from forcedShowBilling until beforeUpdate passes it to the billing intention, then
	 * cleared.
	 */
	private IForcedBillingCallback billingCallback;

	/**
	 * Current zoom, kept inside MinScale..MaxScale by changeScale.
	 */
	private float currentScale;
	public float MinScale;
	public float MaxScale;

	/**
	 * keyJump and keyDirX are written by the synchronized key handlers and read by the
	 * synchronized updateCursor, so input and frame threads see consistent values.
	 */
	private boolean keyJump;
	private int keyDirX;
	/**
	 * Static and shared; the constructor creates it and onRecycling sets it to null.
	 */
	public static ControlsCursor Cursor;
	private ToastNotifier toastNotifier;

	/**
	 * State 0 means nothing pending and 1 is the exit request; beforeUpdate throws for any value
	 * it does not list.
	 */
	private static final int STATE_RESTART = 2;
	private static final int STATE_MENU = 4;
	private static final int STATE_BILLING = 6;
	private static final int STATE_FREE = 7;
	private static final int STATE_RATE_BEFORE_MENU = 8;
	private static final int STATE_RATE_NEXT_LEVEL = 9;
	private static final int STATE_NEXT_LEVEL = 10;
	private static final int STATE_NEXT_PLANET = 11;
	/**
	 * Compared with the 1-based level position, and only on planet 0.
	 */
	private static final int RATE_REQUEST_AFTER_LEVEL = 5;
	public int LevelId;

	/**
	 * The zoom limits depend only on the screen width, so they are computed once here before any
	 * level loads.
	 */
	public SceneGame(SceneManager scenesManager) {
		super(scenesManager);
		setStartScale();
		Cursor = new ControlsCursor();
	}

	/**
	 * setParams must have run first, because createUI and init_internal read Script,
	 * InitializationFactory and Logic. PAUSE_PART keeps the logic running in inactive mode until
	 * the briefing ends and onBriefingFight unpauses it.
	 */
	@Override
	public void initialize(IScene lastScene) {
		Pause = PAUSE_PART;

		resizeGameScreen();

		createUI();

		init_internal();
		startMusic();
		enableFightAchievements();
		scenesManager.hideSmallAd();

		WeaponManager.setAmmunitionListener(this);
		// The ammunition listener is registered before this array exists, so ammo changes must not
		// arrive before this line.
		spentAmmunition = new int[WeaponManager.getAmmunition().Ammo.length];
		toastNotifier = new ToastNotifier(scenesManager);
	}

	private void enableFightAchievements() {
		AchievementDataHolder.enableFightAchievements(Script
				.areAchievementsEnabled());
	}

	private void setSleep() {
		scenesManager.enableSleep(true);
	}

	private void initGameSleep() {
		scenesManager.enableSleep(false);
	}

	/**
	 * The level script starts first; then the war logic gets the level's turn time, this scene as
	 * state listener, the UI logic, the script and the factory's random source. onReloaded runs
	 * this again for a reload.
	 */
	private void init_internal() {
		Script.startLevel(InitializationFactory);

		Logic.WarLogicInstance.initialize(
				InitializationFactory.LevelData.TurnTime, this, uiLogic,
				Script, InitializationFactory.getRandom());
	}

	private void startMusic() {
		if (!isMusicPlayed) {
			isMusicPlayed = true;
			SoundPlayer.stopMusic();
			SoundPlayer.playLoopSound(Sounds.Level1);
		}
	}

	@Override
	protected void reinitialize() {
		super.reinitialize();
		startMusic();
	}

	/**
	 * Sleep is turned off again for play. A pending resumeState is re-queued and cleared so it
	 * fires once.
	 */
	@Override
	public void resume() {
		super.resume();

		initGameSleep();

		if (resumeState > 0) {
			changeState(resumeState);
			resumeState = 0;
		}

		Logic.WarLogicInstance.resume();
	}

	/**
	 * Synchronized, and it copies then clears state before acting. A request raised while one is
	 * handled waits for the next frame instead of being lost or repeated.
	 */
	@Override
	public synchronized void beforeUpdate() {
		if (state != 0) {
			final int _state = state;
			state = 0;

			if (_state == STATE_RESTART) {
				// An open game menu is closed before reloading so the pause and modal window it
				// set do not survive into the new run.
				if (GameMenuContainer.IsVisible)
					onHideGameMenu();

				reloadLevel();
			} else if (_state == STATE_MENU) {
				// Menu exit reports spent ammo, saves, then opens level selection with continue
				// state 1.
				sentSpentAmmoEvent();
				saveResources();
				quitToLevelSelection_internal(1);
			} else if (_state == STATE_BILLING) {
				// The flag is cleared so music restarts when the game scene comes back from
				// billing.
				isMusicPlayed = false;
				BillingFromGameIntention intention = new BillingFromGameIntention(
						billingCallback, this, scenesManager);
				scenesManager.billingScene(intention, null);
				billingCallback = null;
			} else if (_state == STATE_FREE) {
				isMusicPlayed = false;
				scenesManager.showOffer();
			} else if (_state == STATE_RATE_BEFORE_MENU) {
				SoundPlayer.stopAll();
				scenesManager.rateApplication();
				saveResources();
				// Same as the plain menu exit, but level selection gets continue state 2 after the
				// rating request.
				quitToLevelSelection_internal(2);
			} else if (_state == STATE_RATE_NEXT_LEVEL) {
				scenesManager.rateApplication();
				// The next level is deferred until resume, after the rating screen returns.
				resumeState = STATE_NEXT_LEVEL;
			} else if (_state == STATE_NEXT_LEVEL) {
				sentSpentAmmoEvent();
				saveResources();
				nextLevel(LevelId + 1);
			} else if (_state == STATE_NEXT_PLANET) {
				sentSpentAmmoEvent();

				// Read before finishPlanet so planet selection opens at the planet after the one
				// just played.
				int currentPlanet = PlayerResources.Instance.ActivePlanet;
				PlayerResources.Instance.finishPlanet();
				saveResources();
				scenesManager.scenePlanetSelection(currentPlanet + 1);
			} else if (_state == 1) {
				// exit request: let the modal window react first, otherwise open the game menu
				final UIWindow window = uiGameWindow.getModalWindow();
				if (window == null || !window.reactOnExit())
					onShowGameMenu();
			} else {
				throw new RuntimeException("Not supported");
			}
		}
	}

	/**
	 * UI and script update every frame, even when fully paused. PAUSE_PART still runs Logic with
	 * active false. Only PAUSE_NONE advances notifications, lava and Time.
	 */
	@Override
	public void update(int delta) {
		updateCursor();

		uiLogic.update(delta);
		Script.update(delta);

		if (Pause != PAUSE_FULL) {
			boolean active = Pause == PAUSE_NONE;

			if (active) {
				if (notification != null) {
					// Notifications work in seconds, e.g. delta 16 ms becomes 0.016.
					float dt = delta / 1000f;
					if (!notification.update(dt))
						notification = null;
				}

				BattleField.getInstance().Lava.update(delta);
				Time += delta;
			}

			Logic.update(delta, active);
		}
	}

	/**
	 * Direction follows the held key each frame. Jump fires once per press: IsJumping is set and
	 * keyJump cleared, and this method never resets IsJumping.
	 */
	private synchronized void updateCursor() {
		Cursor.DirectionX = keyDirX;
		if (keyJump) {
			Cursor.IsJumping = true;
			keyJump = false;
		}
	}

	/**
	 * Sounds stop and newly unlocked tanks are applied before leaving, so level selection shows
	 * the chosen tank.
	 */
	private void quitToLevelSelection_internal(int continueMenuState) {
		SoundPlayer.stopAll();
		checkNewTanks();
		scenesManager.sceneLevelSelection(continueMenuState);
	}

	public void setEggCreationListener(IGameRendererListener listener) {
		Logic.InitFactory.setEggCreationListener(listener);
	}

	/**
	 * For example, width 1280 gives default and minimum 1.6 and maximum 2.3. Widths up to 854 stay
	 * at 1, with a maximum of 1.5, except width 480, where the maximum of 1 allows no zoom.
	 */
	private void setStartScale() {
		if (Screen.Width > 854) {
			defaultScale = Screen.Width / 800f;
			MinScale = defaultScale;
			MaxScale = MinScale + 0.7f;
		} else {
			defaultScale = 1f;
			MinScale = 1f;
			MaxScale = Screen.Width == 480 ? 1f : 1.5f;
		}

		currentScale = defaultScale;
	}

	/**
	 * Both camera and touch input get the default scale so touch coordinates keep matching the
	 * view after a (re)load.
	 */
	private void resizeGameScreen() {
		currentScale = defaultScale;
		Camera.resizeCamera(Screen.Width, Screen.Height, defaultScale);
		SceneManager.ActiveTouch.changeScale(defaultScale);
	}

	/**
	 * uiLogic must exist over the base window before the factories add panels. The briefing is
	 * created last, after the menu and weapon buttons.
	 */
	private void createUI() {
		super.createUI(Screen.Width, Screen.Height);

		uiLogic = new UILogic(uiGameWindow);

		UIFactoryGame.createWindPanel();
		UIFactoryGame.createJoystick();
		Script.createUI(InitializationFactory.LevelData);
		GameMenuContainer = UIFactoryGame.createGameMenu(this);

		UIFactoryGame.createWeaponSelectionButton();

		// The same listener instance is handed to the weapon buttons and returned by
		// getWeaponSelectionListener.
		weaponSelectionListener = new WeaponSelectionListener(uiLogic, this);
		UIFactoryGame.createWeaponButtons(this, weaponSelectionListener);

		createBriefing();
	}

	/**
	 * Frees the level, the lava and vehicle backgrounds, enemy tanks and the window. It then
	 * reloads menu and garage graphics for the next scene and detaches the ammo listener and
	 * static cursor.
	 */
	@Override
	protected void onRecycling() {
		cleanSomeResources_internal(true);

		CharacterDataLava.destroy(scenesManager.getRenderer());
		CharacterDataBackVehicles.destroy(scenesManager.getRenderer());
		scenesManager.freeEnemyTanks();

		if (uiGameWindow != null) {
			uiGameWindow.recycle();
			uiGameWindow = null;
		}

		scenesManager.loadMenuGraphics();
		scenesManager.loadGarageGraphics();

		WeaponManager.setAmmunitionListener(null);

		Cursor = null;
	}

	/**
	 * The null checks let this run after an earlier call already released Logic and Script, as
	 * nextLevel followed by recycling does.
	 */
	private void cleanSomeResources_internal(boolean full) {
		if (Logic != null) {
			Logic.recycle();
			Logic = null;
		}

		Landscape.destroy();
		IGameRenderer renderer = scenesManager.getRenderer();
		CharacterDataBack.destroy(renderer);

		Camera.destroy();

		BattleField.destroy();

		if (Script != null) {
			Script.recycle();
			Script = null;
		}
	}

	@Override
	public void onQuitGame() {
		changeState(STATE_MENU);
	}

	/**
	 * The touch is released and the UI updated once before the menu is hidden and the game frozen,
	 * so no stale press stays active behind the debriefing.
	 */
	@Override
	public void onGameOver(boolean victory, ResizableWindowData resWnd) {
		SceneManager.ActiveTouch.forceUp();

		uiLogic.update(0);
		if (GameMenuContainer.IsVisible)
			onHideGameMenu();

		Pause = PAUSE_FULL;

		if (victory) {
			Script.createVictoryDebriefing(resWnd, this);
		} else {
			Script.createDefeatDebriefing(resWnd, this);
		}

		setSleep();
		refresh();
	}

	/**
	 * Levels are reported by 1-based position on the active planet; getLevelPos 0 becomes position
	 * 1.
	 */
	private void sentSpentAmmoEvent() {
		PlanetInformation info = PlayerResources.Instance
				.getActivePlanetInfo();
		int levelPos = info.getLevelPos(LevelId) + 1;
		EventSystem.spentWeapons(levelPos, spentAmmunition);
	}

	@Override
	public void onNextRound() {
		Logic.onNextRound();
	}

	@Override
	public boolean onNextTurn() {
		return Logic.onNextTurn();
	}

	@Override
	public boolean moveCameraToTank() {
		return true;
	}

	@Override
	public void onEndTurn() {
		// The turn timer is shown as zero at the end of each turn.
		Script.updateTimer(0f);
	}

	@Override
	public void updatePlatforms(float dt) {
		Logic.updatePlatforms(dt);
	}

	@Override
	public boolean needsUpdateObstacles() {
		return Logic.needsUpdateObstacles();
	}

	@Override
	public void callInitializer(IGameRenderer gameRenderer) {
		gameRenderer.prepareScene(this);
	}

	@Override
	public void reloadResources() throws Exception {
		scenesManager.reloadLevel(LevelId);
	}

	/**
	 * The menu freezes the game, is raised above other windows, becomes modal, lets the device
	 * sleep and pauses looping sounds; onHideGameMenu undoes each step.
	 */
	public final void onShowGameMenu() {
		Pause = PAUSE_FULL;
		GameMenuContainer.setVisible(true);
		uiGameWindow.replaceOnTop(1000010);
		uiGameWindow.makeWindowModal(GameMenuContainer, true);

		setSleep();
		refresh();

		SoundPlayer.pauseSoundLoops();
	}

	public final void onHideGameMenu() {
		Pause = PAUSE_NONE;

		removeModalWindow(false);
		GameMenuContainer.setVisible(false);
		initGameSleep();
		refresh();

		SoundPlayer.resumeSoundLoops();
	}

	/**
	 * Requires window 1000002 to be an IUITimeWindow and the avatar to be a PlayerWarrior;
	 * otherwise the casts throw. Pause is lifted last, after the listener and screen are set.
	 */
	public final void onBriefingFight() {
		removeModalWindow(true);
		Logic.WarLogicInstance.onBriefingEnd();

		IUITimeWindow timeDrawer = (IUITimeWindow) uiGameWindow
				.getWindow(1000002);
		PlayerWarrior avatar = (PlayerWarrior) BattleField.getInstance()
				.getAvatar();
		avatar.setCrystalsValueListener(timeDrawer);

		initGameSleep();
		refresh();

		Pause = PAUSE_NONE;
	}

	/**
	 * A reload keeps the existing window and conceals its contents instead of rebuilding it. Only
	 * the script UI and briefing are recreated before the level logic restarts.
	 */
	public final void onReloaded() {
		Pause = PAUSE_PART;

		resizeGameScreen();
		uiGameWindow.removeModalWindow(true);
		uiGameWindow.enable(false);
		uiGameWindow.concealWindows(0xFFFF);
		Script.recreateUI(InitializationFactory.LevelData);
		createBriefing();
		refresh();

		init_internal();
		enableFightAchievements();
		scenesManager.saveAchievements();
		startMusic();
	}

	/**
	 * Tutorial levels get the briefing window; other levels show the pre-level story if there is
	 * one, else the fight starts at once.
	 */
	private void createBriefing() {
		if (PlayerResources.Instance.isTutorialLevel(LevelId))
			UIFactoryGame.createBriefingResizableWindow(this);
		else {
			PlanetInformation info = PlayerResources.Instance
					.getActivePlanetInfo();
			Story story = info.getStory(LevelId, true);
			if (story != null) {
				UIFactoryGame.createStorylineWindow(this, story, null);
			} else
				onBriefingFight();
		}
	}

	/**
	 * Must be called before initialize; this scene does not create these objects itself.
	 */
	public final void setParams(int levelId, ILandBuffer landBuffer,
			SceneLogic logic, InitializationFactory initializationFactory,
			GameScript script) {
		LevelId = levelId;
		LandBuffer = landBuffer;
		Logic = logic;
		InitializationFactory = initializationFactory;
		Script = script;
	}

	public final void onBriefingBack() {
		onQuitGame();
	}

	public final void onDebriefingRestart() {
		restart();
	}

	@Override
	public void restart() {
		state = STATE_RESTART;
	}

	/**
	 * The rate prompt appears only on victory and only while isLevelForRate allows it; both
	 * buttons still end in a menu exit.
	 */
	public final void onMenu(boolean victory) {
		if (victory && isLevelForRate()) {
			class BackRateWindowListener implements RateWindowListener {

				@Override
				public void onOk() {
					removeRateWindow();
					changeState(STATE_RATE_BEFORE_MENU);
				}

				@Override
				public void onBack() {
					removeRateWindow();
					changeState(STATE_MENU);
				}

			}

			showRateWindow(new BackRateWindowListener());
		} else
			onMenu();
	}

	/**
	 * Marks the prompt as shown, so isLevelForRate returns false from then on and the prompt is
	 * offered once.
	 */
	private void removeRateWindow() {
		uiGameWindow.removeModalWindow(true);
		refresh();

		ResourceStorageController.Instance.makeRateWindowShowed();
	}

	private void onMenu() {
		onQuitGame();
	}

	public final void onDebriefingNext() {
		if (isLevelForRate()) {
			class NextRateWindowListener implements RateWindowListener {

				@Override
				public void onOk() {
					removeRateWindow();
					changeState(STATE_RATE_NEXT_LEVEL);
				}

				@Override
				public void onBack() {
					removeRateWindow();
					changeState(STATE_NEXT_LEVEL);
				}

			}

			showRateWindow(new NextRateWindowListener());
		} else
			changeState(STATE_NEXT_LEVEL);
	}

	/**
	 * For example, on planet 0 a level at position 4 gives false and position 5 gives true. On
	 * other planets it is true until the prompt has been shown.
	 */
	private boolean isLevelForRate() {
		if (ResourceStorageController.Instance.isRateWindowShowed())
			return false;
		if (PlayerResources.Instance.ActivePlanet == 0) {
			PlanetInformation info = PlayerResources.Instance
					.getActivePlanetInfo();
			int levelPos = info.getLevelPos(LevelId) + 1;
			if (levelPos < RATE_REQUEST_AFTER_LEVEL)
				return false;
		}
		return true;
	}

	public interface RateWindowListener {
		void onOk();

		void onBack();
	}

	private void showRateWindow(RateWindowListener listener) {
		removeModalWindow(true);
		UIFactoryGame.createRateDialog(listener);
	}

	public final void onDebriefingDone() {
		changeState(STATE_NEXT_PLANET);
	}

	/**
	 * A positive id from the unlock check becomes the active tank; 0 or less leaves it unchanged.
	 */
	private void checkNewTanks() {
		int activeTank = ResourceStorageController
				.checkTankUnlockOnPlanet(PlayerResources.Instance.ActivePlanet);
		if (activeTank > 0) {
			PlayerResources.Instance.setActiveTank(activeTank);
		}
	}

	public void reloadLevelFromGarage() {
		UIFactoryMenu.prepareGameWindow(uiGameWindow);
		reloadLevel();
	}

	public void loadNextLevelFromGarage() {
		UIFactoryMenu.prepareGameWindow(uiGameWindow);
		loadLevel(LevelId + 1);
	}

	/**
	 * Modal windows and level objects are released before tank selection opens for the requested
	 * level.
	 */
	private void nextLevel(int levelId) {
		checkNewTanks();
		cleanResourcesBeforeLoad();
		cleanSomeResources_internal(levelId > LevelId);
		scenesManager.sceneTankSelection(levelId, 1);
	}

	private void loadLevel(int levelId) {
		scenesManager.reloadLevel(this, levelId, null);
	}

	/**
	 * The avatar's weaponry is read before cleanup destroys the battlefield and is passed in so
	 * the reload keeps it.
	 */
	private void reloadLevel() {
		Weaponry weaponry = BattleField.getInstance().getAvatar().Weaponry;

		cleanSomeResources_internal(false);
		scenesManager.reloadLevel(this, LevelId, weaponry);
	}

	private void cleanResourcesBeforeLoad() {
		removeModalWindow(true);
	}

	private void saveResources() {
		scenesManager.saveGameData();
	}

	@Override
	public void onSettings() {
		isMusicPlayed = false;
		SoundPlayer.stopAll();
		scenesManager.sceneSettings(new SettingsFromGameIntention(this,
				scenesManager), true);
	}

	public final void onAchievements() {
		isMusicPlayed = false;
		GarageFromGameIntention intention = new GarageFromGameIntention(this,
				scenesManager);
		scenesManager.sceneAchievements(intention);
	}

	@Override
	public WarriorControl getWarriorControl() {
		return Logic.WarLogicInstance.getWarriorControls();
	}

	/**
	 * Only a victory with an after-level story pauses and shows it; in every other case the
	 * callback continues immediately.
	 */
	@Override
	public void waitForStoryLine(WaitDebriefingStoryLineCallback callback) {
		if (callback.Victory) {
			PlanetInformation info = PlayerResources.Instance
					.getActivePlanetInfo();
			Story story = info.getStory(LevelId, false);
			if (story != null) {
				Pause = PAUSE_FULL;
				UIFactoryGame.createStorylineWindow(this, story, callback);
				return;
			}
		}
		callback.onContinue();
	}

	/**
	 * The game-over notice always replaces the current notification, whatever its priority.
	 */
	@Override
	public void showNotificationGameOver(boolean victory) {
		SoundPlayer.stopMusic();
		isMusicPlayed = false;

		int message;
		if (victory) {
			message = 83;
			SoundPlayer.playSound(Sounds.Win);
		} else {
			message = 84;
			SoundPlayer.playSound(Sounds.Lost);
		}

		if (notification != null) {
			notification.forceClose();
			notification = null;
		}

		notification = new NotificationActionGameOver(message, victory, this);
	}

	/**
	 * A live notification is replaced only when its Priority is greater than the new one, so lower
	 * numbers win; e.g. live 3, new 1 replaces it, while equal priorities are ignored.
	 */
	@Override
	public void showNotificationMessage(int id, int priority) {
		if (notification != null) {
			if (notification.Priority > priority) {
				notification.forceClose();
			} else
				return;
		}

		notification = new NotificationActionMessage(id, priority);
		SoundPlayer.playSound(Sounds.Notification);
	}

	/**
	 * For example, scale 1.4 with delta 0.3 and MaxScale 1.5 clamps to 1.5. Touch and camera are
	 * updated only when the clamped value differs from the old one.
	 */
	@Override
	public void changeScale(float delta) {
		if (delta == 0f)
			return;

		float oldScale = currentScale;
		float scale = oldScale + delta;

		if (delta > 0f) {
			if (scale > MaxScale)
				scale = MaxScale;
		} else {
			if (scale < MinScale)
				scale = MinScale;
		}

		if (oldScale != scale) {
			SceneManager.ActiveTouch.changeScale(scale);
			Camera.rescaleCamera(Screen.Width, Screen.Height, scale);
			currentScale = scale;
		}
	}

	@Override
	public float getScale() {
		return currentScale;
	}

	/**
	 * Returns 0 while playing or while the UI is active; otherwise 100 when fully paused and 50
	 * when partly paused.
	 */
	@Override
	public int getMinTimeSpan() {
		return (Pause == PAUSE_NONE || uiLogic.isActive()) ? 0
				: (Pause == PAUSE_FULL ? 100 : 50);
	}

	/**
	 * Crystals are spent first, then two modal windows are removed (closeVacuumWindow removes
	 * one), the player revives at p and play resumes.
	 */
	public final void onBuyResurrectOk(Point p, int neededCrystals) {
		ResourceStorageController.spentCrystals(neededCrystals);

		closeVacuumWindow();
		removeModalWindow(true);
		Logic.revive(p);
		Pause = PAUSE_NONE;
	}

	/**
	 * Refreshes again only when no modal window is left underneath.
	 */
	private void removeModalWindow(boolean refresh) {
		uiGameWindow.removeModalWindow(refresh);

		final UIWindow window = uiGameWindow.getModalWindow();
		if (window == null)
			refresh();
	}

	public final void closeVacuumWindow() {
		removeModalWindow(true);
	}

	@Override
	public boolean showWeaponSelectionButton() {
		return Script.showWeaponSelectionButton();
	}

	/**
	 * Keys 0 and 1 set left or right, key 2 requests a jump; other keys go to the base scene,
	 * whose result is returned.
	 */
	@Override
	public synchronized boolean keyPressed(int key) {
		boolean used = true;

		switch (key) {
		case 0:
			keyDirX = -1;
			break;
		case 1:
			keyDirX = 1;
			break;
		case 2:
			keyJump = true;
			break;
		default:
			used = super.keyPressed(key);
		}

		return used;
	}

	/**
	 * Releasing either direction key stops movement; jump needs no release handling because
	 * updateCursor consumes it.
	 */
	@Override
	public synchronized boolean keyReleased(int key) {
		boolean used = true;

		switch (key) {
		case 0:
		case 1:
			keyDirX = 0;
			break;
		default:
			used = super.keyReleased(key);
		}

		return used;
	}

	/**
	 * Returns null when the level script has no resurrection.
	 */
	public final Point getResurrectPoint() {
		return Script.hasResurrection() ? Logic.getResurrectPoint() : null;
	}

	/**
	 * Every change is saved. A negative addition counts as spent, e.g. -2 adds 2 to that ammo
	 * type.
	 */
	@Override
	public void onAmmunitionChanged(int ammo, int addition) {
		scenesManager.saveAmmoChanges();

		if (addition < 0)
			spentAmmunition[ammo] -= addition;
	}

	@Override
	public void onRemovedModalWindow() {
		NeedsRefresh = true;
	}

	@Override
	public void forcedShowBilling(IForcedBillingCallback callback) {
		billingCallback = callback;
		changeState(STATE_BILLING);
	}

	public final void forcedShowFree() {
		changeState(STATE_FREE);
	}

	/**
	 * This entry point sets only full pause or no pause, never PAUSE_PART.
	 */
	@Override
	public void pause(boolean pause) {
		Pause = pause ? PAUSE_FULL : PAUSE_NONE;
		NeedsRefresh = true;
	}

	@Override
	public boolean isPaused() {
		return Pause == PAUSE_FULL;
	}

	@Override
	public WeaponSelectionListener getWeaponSelectionListener() {
		return weaponSelectionListener;
	}

	public final void showLockedWeaponToast() {
		toastNotifier.showToast(179);
	}

	public void onStoryLineOk() {
		onBriefingFight();
	}

}
