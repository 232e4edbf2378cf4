/*
 * Drives the game's menus on the Robolectric-hosted Device the way a player would: taps, drags and
 * key presses between frames. It then checks the scenes reached, the game's static state and the
 * text the device printed. Each test builds its own device through startDevice or toMainMenu,
 * which also route the printed text into shown, and most tests end with quit. Helpers tap the
 * centre of a window found among the device's laid-out areas, or wait a bounded number of frames
 * for a scene and then run 30 more. Persistence is checked by restarting the device and reading
 * the same state again.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import additional.common.media.SoundPlayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;


import com.cytafen.host.Device;
import com.cytafen.ironcrusade.FaceBookActivity;
import com.cytafen.ironcrusade.TwitterActivity;
import com.lorsarel.gtanx.common.data.GameSettings;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.ui.buttons.UIInvisibleButton;
import com.lorsarel.gtanx.common.ui.buttons.UISoundSlider;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UILevelSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIPlanetSlot;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The menu jobs played on the device stand-in: start screens, main menu, quit, planet and level
 * selection, bonus notice, settings, achievements, links, saving, Back, pause and adverts.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	private Device device;
	/** What the device printed: scenes, started activities, video. */
	private final ByteArrayOutputStream shown = new ByteArrayOutputStream();

	private void startDevice(int width, int height) {
		// The PrintStream flushes automatically and copies each byte both into shown and onto
		// System.out. Tests can then search the printed text while it still appears in the test
		// log.
		device = new Device(width, height, new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				shown.write(b);
				System.out.write(b);
			}
		}, true));
		device.start();
	}

	private void toMainMenu(int width, int height) {
		startDevice(width, height);
		assertTrue(device.framesUntil(SceneSound.class, 20));
		device.frames(30);
		// The 1000-frame wait leaves room for the screens that come between the sound prompt and
		// the menu, such as the logo and, on small screens, the splash.
		assertTrue(device.tapButton("YesButtonListener"));
		assertTrue(device.framesUntil(SceneMainMenu.class, 1000));
		device.frames(30);
	}

	/**
	 * Rect holds x, y, width and height, so the tap lands on the centre. For example, a rect {100,
	 * 40, 200, 60} is tapped at (200, 70).
	 */
	private void tap(Device.Area area) {
		device.tap(area.Rect[0] + area.Rect[2] / 2, area.Rect[1] + area.Rect[3] / 2);
	}

	/** Taps the window of the given class and id, as the scene's UI lays it out. */
	private void tapWindow(Class<?> type, int id) {
		// Areas are scanned in the order the device reports them, and the first one matching
		// class, id and a non-null Rect is tapped. Areas without a Rect are skipped, since tap
		// could not compute a point for them.
		for (Device.Area area : device.areas()) {
			if (type.isInstance(area.Window) && area.Window.Id == id && area.Rect != null) {
				tap(area);
				return;
			}
		}
		// Failing with the class and id named tells which window was missing, instead of leaving a
		// later scene assertion to fail unexplained.
		throw new AssertionError("no " + type.getSimpleName() + " #" + id);
	}

	private void open(String listener, Class<?> scene) {
		assertTrue(device.tapButton(listener));
		assertTrue(device.framesUntil(scene, 100));
		// The 30 extra frames after the scene appears let it settle before the next input; back,
		// restart and toMainMenu do the same.
		device.frames(30);
	}

	private void back(Class<?> scene) {
		device.key("BACK");
		assertTrue(device.framesUntil(scene, 100));
		device.frames(30);
	}

	private void toLevelSelection(boolean firstLevelWon) {
		open("FullScreenListener", ScenePlanetSelection.class);
		// Level 0 of planet 0 is recorded as done after the planet screen opens but before the
		// planet slot is tapped. The level screen built next therefore shows level 1 open.
		if (firstLevelWon) {
			PlayerResources.Instance.setActivePlanet(0);
			ResourceStorageController.getPlanetData(0).doneLevel(0, 3);
		}
		tapWindow(UIPlanetSlot.class, 0);
		assertTrue(device.framesUntil(SceneLevelSelection.class, 100));
		device.frames(30);
	}

	private void restart() {
		device.restart();
		// Used to check what survived: the device starts over and must come back to the main menu
		// within 300 frames.
		assertTrue(device.framesUntil(SceneMainMenu.class, 300));
		device.frames(30);
	}

	private SceneAbstract scene() {
		// The cast gives access to uiGameWindow and scenesManager, which several tests read.
		return (SceneAbstract) device.scene();
	}

	@Test
	public void logoLeadsToTheSplashOnSmallScreensAndToTheMenuVideoOnLarger() {
		toMainMenu(480, 320);
		// A 480x320 screen passes through SceneSplash, and no video line is printed.
		assertTrue(shown.toString().contains("scene SceneSplash"));
		assertFalse(shown.toString().contains("video:"));
		device.quit();
		// Clearing the capture makes the next checks see only the second start's output; otherwise
		// the splash line from the first start would still be in it.
		shown.reset();

		// The sound prompt was answered on the first start.
		startDevice(800, 480);
		assertTrue(device.framesUntil(SceneMainMenu.class, 300));
		assertFalse(shown.toString().contains("scene SceneSplash"));
		assertTrue(shown.toString().contains("video: android.resource://com.cytafen.ironcrusade/"));
		device.quit();
	}

	@Test
	public void mainMenuStartsANewGameAndOpensSettingsAndAchievements() {
		toMainMenu(800, 480);
		open("Options", SceneSettings.class);
		back(SceneMainMenu.class);
		open("AchievementsCallback", SceneAchievements.class);
		back(SceneMainMenu.class);
		open("FullScreenListener", ScenePlanetSelection.class);
		device.quit();
	}

	@Test
	public void quitDialogYesSavesAndFinishesSoTheNextStartResumesThePlanet() {
		toMainMenu(800, 480);
		toLevelSelection(false);
		back(ScenePlanetSelection.class);
		back(SceneMainMenu.class);
		device.key("BACK");
		device.frames(30);
		assertTrue(((SceneMainMenu) device.scene()).QuitDialog.IsVisible);
		// No hides the dialog and leaves the menu up; the second Back reopens the dialog for Ok.
		assertTrue(device.tapButton("ButtonNo"));
		device.frames(30);
		assertFalse(((SceneMainMenu) device.scene()).QuitDialog.IsVisible);
		device.key("BACK");
		device.frames(30);
		assertTrue(device.tapButton("ButtonOk"));
		device.frames(5);
		// After Ok the device has no scene left, which is how a finished activity shows here.
		assertNull("the activity has finished", device.scene());

		// Starting the same device again: the main menu's full-screen button now leads straight to
		// level selection, for the planet chosen before quitting.
		device.start();
		assertTrue(device.framesUntil(SceneMainMenu.class, 300));
		device.frames(30);
		open("FullScreenListener", SceneLevelSelection.class);
		assertEquals(0, PlayerResources.Instance.ActivePlanet);
		device.quit();
	}

	@Test
	public void lockedPlanetShowsItsDialogAndBackReturnsToTheMainMenu() {
		toMainMenu(800, 480);
		open("FullScreenListener", ScenePlanetSelection.class);
		assertTrue(device.tapButton("RightButtonListener"));
		device.frames(60);
		// The strip has scrolled one planet on: the slot under the tap now holds planet 1.
		tapWindow(UIPlanetSlot.class, 0);
		device.frames(30);
		assertNotNull(scene().uiGameWindow.getModalWindow());
		// The first Back closes the locked-planet dialog and stays on planet selection; only the
		// second Back leaves for the main menu.
		back(ScenePlanetSelection.class);
		assertNull(scene().uiGameWindow.getModalWindow());
		back(SceneMainMenu.class);
		device.quit();
	}

	@Test
	public void levelSelectionKeepsLockedLevelsShutAndStartsTheTutorialAtOnce() {
		toMainMenu(800, 480);
		toLevelSelection(false);
		// With level 0 not done, level 1 is locked, and tapping it leaves the scene on level
		// selection.
		tapWindow(UILevelSlot.class, 1);
		device.frames(30);
		assertTrue(device.scene() instanceof SceneLevelSelection);
		back(ScenePlanetSelection.class);
		tapWindow(UIPlanetSlot.class, 0);
		assertTrue(device.framesUntil(SceneLevelSelection.class, 100));
		device.frames(30);
		// Level 0 goes straight to the game, with no tank selection in between, unlike level 1.
		tapWindow(UILevelSlot.class, 0);
		assertTrue(device.framesUntil(SceneGame.class, 100));
		device.quit();
	}

	@Test
	public void bonusCrystalsOfAnOldSaveAreShownOnceOnEnteringTheGarage() {
		// A save of an older version: a revision and the old money key, no storage version.
		RuntimeEnvironment.getApplication().getSharedPreferences("MainResources", 0).edit()
				.putInt("revision_", 1).putInt("money18_", 300).commit();
		toMainMenu(800, 480);
		// The old money key's 300 is reported as bonus crystals, not yet as crystals.
		assertEquals(300, ResourceStorageController.getBonusCrystals());
		PlayerResources.Instance.setActivePlanet(0);
		ResourceStorageController.getPlanetData(0).doneLevel(0, 3);
		open("FullScreenListener", SceneLevelSelection.class);
		tapWindow(UILevelSlot.class, 1);
		assertTrue(device.framesUntil(SceneTankSelection.class, 100));
		// Tank selection opens first, and the bonus notice follows on its own without any input.
		assertTrue(device.framesUntil(SceneShowBonus.class, 100));
		device.frames(30);
		open("ContinueListener", SceneTankSelection.class);
		device.frames(30);
		// After Continue the bonus is gone, and getCrystals reports the 300.
		assertFalse(ResourceStorageController.hasBonusCrystals());
		assertEquals(300, ResourceStorageController.getCrystals());
		device.quit();
	}

	@Test
	public void settingsAreAppliedOnBackAndSavedAcrossARestart() {
		toMainMenu(800, 480);
		open("Options", SceneSettings.class);
		// Drags the slider with id 100 by 60 pixels left of its centre. The checks after Back show
		// it is the sound volume, now strictly between 0 and 1, while music stays at 1. The loop
		// does not stop at the first match.
		for (Device.Area area : device.areas()) {
			if (area.Window instanceof UISoundSlider && area.Window.Id == 100) {
				int x = area.Rect[0] + area.Rect[2] / 2;
				int y = area.Rect[1] + area.Rect[3] / 2;
				device.drag(x, y, x - 60, y);
			}
		}
		// The switch turns vibration off: the SoundPlayer check after Back shows it was applied,
		// and the check after restart shows it was saved.
		assertTrue(device.tapButton("SwitchListener"));
		back(SceneMainMenu.class);
		float sound = GameSettings.Instance.SoundVolume;
		assertTrue(sound > 0 && sound < 1);
		assertEquals(sound, SoundPlayer.getSoundVolume(), 0.001f);
		assertEquals(1f, GameSettings.Instance.MusicVolume, 0f);
		assertFalse(SoundPlayer.isVibraEnabled());

		restart();
		assertEquals(sound, GameSettings.Instance.SoundVolume, 0f);
		assertFalse(GameSettings.Instance.VibraEnabled);
		device.quit();
	}

	@Test
	public void achievementCountersAreSavedAndShownOnTheirPlate() {
		toMainMenu(800, 480);
		// Following on Twitter is one of the two shares that the heart achievement counts.
		assertTrue(device.tapButton("Twitter"));
		device.frames(10);
		restart();
		// The Twitter tap counted once, and the count was read back after the restart.
		assertEquals(1, AchievementDataHolder.Instance.AchievementsData[AchievementDataHolder.HEART_POSITION].Count);
		open("AchievementsCallback", SceneAchievements.class);
		// The first plate is a counted achievement: its task shows the count to reach.
		tapWindow(UIInvisibleButton.class, 1);
		device.frames(10);
		assertTrue(((SceneAchievements) device.scene()).Plate.IsVisible);
		// Back closes the plate without leaving the achievements scene; only the next Back returns
		// to the menu.
		device.key("BACK");
		device.frames(10);
		assertFalse(((SceneAchievements) device.scene()).Plate.IsVisible);
		back(SceneMainMenu.class);
		device.quit();
	}

	@Test
	public void onlineAchievementsOpenTheScoreloopScreenAndConfirmUnlocks() {
		toMainMenu(800, 480);
		assertTrue(device.tapButton("ScoreLoop"));
		device.frames(10);
		// The achievements screen is launched as an activity, so the check searches the printed
		// intent for its component.
		assertTrue(shown.toString().contains("component=com.cytafen.ironcrusade/com.scoreloop.client.android.ui.AchievementsScreenActivity"));
		// Sharing on both networks unlocks the heart, which the Scoreloop stand-in confirms.
		assertTrue(device.tapButton("Twitter"));
		device.frames(10);
		assertTrue(device.tapButton("Facebook"));
		device.frames(30);
		// heart is a one-bit mask. If HEART_POSITION were 3, heart would be 8, and
		// ConfirmedAchievements & 8 equals 8 only when that bit is set, whatever the other bits
		// hold.
		int heart = 1 << AchievementDataHolder.HEART_POSITION;
		assertEquals(heart, AchievementDataHolder.Instance.ConfirmedAchievements & heart);
		restart();
		// The confirmed bit is read again after the restart, so it must have been saved.
		assertEquals(heart, AchievementDataHolder.Instance.ConfirmedAchievements & heart);
		device.quit();
	}

	@Test
	public void twitterFacebookAndMoreGamesOpenTheBrowser() {
		toMainMenu(800, 480);
		assertTrue(device.tapButton("Twitter"));
		assertTrue(device.tapButton("Facebook"));
		assertTrue(device.tapButton("MoreGames"));
		// The three taps run without frames in between; the printed activity intents are checked
		// together afterwards.
		device.frames(10);
		String text = shown.toString();
		assertTrue(text.contains("activity intent: https://twitter.com/"));
		assertTrue(text.contains("activity intent: http://www.facebook.com/"));
		assertTrue(text.contains("activity intent: https://play.google.com/store/apps/developer"));
		assertTrue(text.contains("category=android.intent.category.BROWSABLE"));
		device.quit();
	}

	@Test
	public void playerDataSavedByTheGarageSurvivesARestart() {
		toMainMenu(800, 480);
		ResourceStorageController.increaseCrystals(7);
		ResourceStorageController.buyTank(PlayerResources.TANK_WHEEL, 5);
		// Ammo is kept within the weapon's pack.
		int ammo = WeaponManager.getAmmunition().Ammo[2] > 0 ? 0 : 1;
		WeaponManager.getAmmunition().setAmmo(2, ammo);
		ResourceStorageController.onAmmoChanged();
		// Read after increaseCrystals and buyTank, so it holds whatever both left.
		int crystals = ResourceStorageController.getCrystals();
		// The save is requested directly before the restart, which then reads it back.
		scene().scenesManager.saveGarageData();

		restart();
		assertEquals(crystals, ResourceStorageController.getCrystals());
		// Bought tanks are a bit set, and only the TANK_WHEEL bit is checked.
		assertEquals(PlayerResources.TANK_WHEEL, ResourceStorageController.getBoughtTanks() & PlayerResources.TANK_WHEEL);
		assertEquals(ammo, WeaponManager.getAmmunition().Ammo[2]);
		device.quit();
	}

	@Test
	public void backIsIgnoredOnTheLogoAndSkipsTheSplash() {
		device = new Device(480, 320, System.out);
		device.start();
		assertTrue(device.framesUntil(SceneSound.class, 20));
		device.frames(30);
		// Back on the sound prompt moves on to the logo.
		device.key("BACK");
		assertTrue(device.framesUntil(SceneLogo.class, 100));
		device.key("BACK");
		device.frames(5);
		// Back on the logo is ignored: five frames later the logo is still shown.
		assertTrue(device.scene() instanceof SceneLogo);
		assertTrue(device.framesUntil(SceneSplash.class, 100));
		device.frames(10);
		device.key("BACK");
		// Back on the splash reaches the main menu within 20 frames.
		assertTrue(device.framesUntil(SceneMainMenu.class, 20));
		device.quit();
	}

	@Test
	public void pauseAndResumeReloadTheMenuAndKeepItWorking() {
		toMainMenu(800, 480);
		device.pause();
		device.resume();
		device.frames(2);
		// Resuming on the main menu goes through SceneResumeMainMenu within two frames, then back
		// to the menu.
		assertTrue(device.scene() instanceof SceneResumeMainMenu);
		assertTrue(device.framesUntil(SceneMainMenu.class, 200));
		device.frames(30);
		open("FullScreenListener", ScenePlanetSelection.class);
		device.pause();
		device.resume();
		device.frames(30);
		// Resuming on planet selection keeps that scene instead of passing through the resume
		// scene.
		assertTrue(device.scene() instanceof ScenePlanetSelection);
		back(SceneMainMenu.class);
		device.quit();
	}

	@Test
	public void levelStartsAreCountedForTheFullScreenAdvert() {
		toMainMenu(800, 480);
		int before = scene().scenesManager.getAdvertHolder().getCounter();
		toLevelSelection(true);
		tapWindow(UILevelSlot.class, 1);
		assertTrue(device.framesUntil(SceneTankSelection.class, 100));
		device.frames(30);
		open("Start", SceneGame.class);
		// Starting level 1 through tank selection raises the advert counter by exactly one, and
		// the restart check shows the count is saved.
		assertEquals(before + 1, scene().scenesManager.getAdvertHolder().getCounter());
		restart();
		assertEquals(before + 1, scene().scenesManager.getAdvertHolder().getCounter());
		device.quit();
	}

	@Test
	public void installReferrerReachesBothReceiversAndTheSocialPagesOpen() {
		Application application = RuntimeEnvironment.getApplication();
		application.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=shop&utm_medium=banner"));
		// Idling the main looper delivers the broadcast to the registered receivers before the log
		// is read.
		shadowMainLooper().idle();
		int installs = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Flurry")) {
			installs += item.msg.equals("event: Install shop") ? 1 : 0;
		}
		// Only exact matches count, so exactly two lines with that text must appear after one
		// broadcast.
		assertEquals(2, installs);

		Activity facebook = Robolectric.buildActivity(FaceBookActivity.class).setup().get();
		assertEquals("http://www.facebook.com", shadowOf(webView(facebook)).getLastLoadedUrl());
		Activity twitter = Robolectric.buildActivity(TwitterActivity.class).setup().get();
		assertTrue(shadowOf(webView(twitter)).getLastLoadedUrl().startsWith("https://mobile.twitter.com/intent/follow"));
	}

	private static WebView webView(Activity activity) {
		// Assumes a WebView is the first child of the activity's content view; the cast fails
		// otherwise.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}
}
