package com.lorsarel.gtanx.common.controls.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.cytafen.host.Device;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.data.MoneyLogic;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.logic.control.player.PlayerPowderControl;
import com.lorsarel.gtanx.common.logic.gamescripts.GameScript1;
import com.lorsarel.gtanx.common.loaders.initializers.BonusFactory;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.containers.UIDebriefingContainer;
import com.lorsarel.gtanx.common.ui.containers.UIWeaponSelectionContainer;

import java.util.function.BooleanSupplier;

import net.garmenia.raw.math.Vector2f;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The battle jobs as a player plays them on the device stand-in: the tutorial (planet 0 level 0)
 * from the main menu, and level 1 once level 0 is recorded as done.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {

	private Device device;

	@After
	public void quit() {
		device.quit();
	}

	/** Main menu -> planet 0 -> level; the level's briefing is shown. */
	private void toLevel(int level) {
		device = new Device(800, 480, System.out);
		device.start();
		assertTrue(device.framesUntil(SceneSound.class, 20));
		device.frames(30);
		assertTrue(device.tapButton("Listener"));
		assertTrue(device.framesUntil(SceneMainMenu.class, 100));
		device.frames(30);
		if (level > 0) {
			PlayerResources.Instance.setActivePlanet(0);
			ResourceStorageController.getPlanetData(0).doneLevel(0, 3);
		}
		assertTrue(device.tapButton("FullScreenListener"));
		assertTrue(device.framesUntil(ScenePlanetSelection.class, 100));
		device.frames(30);
		device.tap(448, 36);
		assertTrue(device.framesUntil(SceneLevelSelection.class, 100));
		device.frames(30);
		device.tap(296, level == 0 ? 208 : 272);
		if (level > 0) {
			assertTrue(device.framesUntil(SceneTankSelection.class, 100));
			device.frames(30);
			assertTrue(device.tapButton("Start"));
		}
		assertTrue(device.framesUntil(SceneGame.class, 100));
		device.frames(30);
	}

	private boolean until(BooleanSupplier condition, int frames) {
		for (int i = 0; i < frames; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			device.frame();
		}
		return condition.getAsBoolean();
	}

	private boolean enabled(int windowId) {
		return UIFactoryGame.getGameWindow().getWindow(windowId).isEnabled();
	}

	private Warrior avatar() {
		return BattleField.getInstance().getAvatar();
	}

	private SceneGame game() {
		return (SceneGame) device.scene();
	}

	/** Presses a screen point for some frames. */
	private void hold(int x, int y, int frames) {
		hold(x, y, () -> false, frames);
	}

	/** Presses a screen point until the condition holds, at most some frames. */
	private boolean hold(int x, int y, BooleanSupplier condition, int frames) {
		device.touch(MotionEvent.ACTION_DOWN, x, y);
		boolean result = until(condition, frames);
		device.touch(MotionEvent.ACTION_UP, x, y);
		return result;
	}

	private String hint() {
		try {
			java.lang.reflect.Field field = GameScript1.class.getDeclaredField("hintScript");
			field.setAccessible(true);
			Object hint = field.get(game().Script);
			return hint == null ? "" : hint.getClass().getSimpleName();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private boolean hintReached(String name) {
		return until(() -> hint().equals(name), 600);
	}

	/** Touches the barrel and drags away from it: power grows with the drag's length. */
	private void aim(int dx, int dy) {
		additional.common.utility.PointF anchor = new additional.common.utility.PointF();
		PlayerPowderControl.getBarrelAnchorPos(avatar(), anchor);
		int[] barrel = device.screenPoint(anchor.X, anchor.Y);
		int x = barrel[0];
		int y = barrel[1];
		device.touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			device.touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
		}
		device.touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** The tutorial from its briefing to the movement hint. */
	private void tutorialStarts() {
		toLevel(0);
		assertTrue(device.tapButton("AttackButtonListener"));
		assertTrue(hintReached("TutorialHintMovement"));
		device.frames(30);
	}

	/** A jump with a push while in the air ends the jump hint. */
	private void jumpsToTheWeaponHint() {
		assertTrue(until(() -> enabled(1000004), 200));
		device.tap(765, 462);
		assertTrue(hold(96, 461, () -> hint().equals("TutorialHintAmmoSelect"), 60));
	}

	@Test
	public void tutorialRunsItsHintChainToVictory() {
		tutorialStarts();

		// Driving right picks up the health bonus, which ends the movement hint.
		int hitPoints = avatar().HitPoints;
		assertTrue(hold(96, 461, () -> hint().equals("TutorialHintJump"), 300));
		assertTrue(avatar().HitPoints > hitPoints);

		jumpsToTheWeaponHint();

		// The weapon menu opens and a weapon is picked.
		device.frames(60);
		assertTrue(device.tapButton("hints.listeners.ButtonListener"));
		assertTrue(until(() -> enabled(1000030), 300));
		// The hint points at the weapons half a second after the menu is shown.
		device.frames(60);
		assertTrue(device.tapButton("UIWeaponButton"));
		assertTrue(hintReached("TutorialHintWind"));

		// The wind window is closed by a tap.
		assertTrue(until(() -> device.tapButton("UIFactoryGame$1Listener"), 300));
		assertTrue(hintReached("TutorialHintAim"));

		// The enemy destroyed, the chain ends in victory and its debriefing.
		BattleField.getInstance().Warriors[1].HitPoints = 0;
		assertTrue(hintReached("TutorialHintDone"));
		assertTrue(until(() -> UIFactoryGame.getGameWindow().getModalWindow() instanceof UIDebriefingContainer, 900));
		assertTrue(ResourceStorageController.getPlanetData(0).LevelsDone[0] > 0);
		assertTrue(device.tapButton("NextButtonListener"));
		assertTrue(device.framesUntil(SceneTankSelection.class, 100));
	}

	@Test
	public void tutorialWeaponHintWaitsOnASingleWeapon() {
		tutorialStarts();
		assertTrue(hold(96, 461, () -> hint().equals("TutorialHintJump"), 300));
		jumpsToTheWeaponHint();

		// Only the selected weapon is left: the hand cycles on to it again.
		for (Ammo ammo : avatar().Weaponry.Ammo) {
			ammo.IsEnabled = ammo == avatar().Ammo;
		}
		device.frames(60);
		assertTrue(device.tapButton("hints.listeners.ButtonListener"));
		assertTrue(until(() -> enabled(1000030), 300));
		device.frames(120);
		assertEquals("TutorialHintAmmoSelect", hint());
	}

	@Test
	public void moveButtonsAndDpadDriveAndDpadUpJumps() {
		toLevel(1);
		assertTrue(device.tapButton("AttackButtonListener"));
		assertTrue(until(() -> enabled(1000005) && enabled(1000004), 300));
		float x = avatar().WarriorBody.Position.X;
		hold(96, 461, 30);
		assertTrue(avatar().WarriorBody.Position.X > x + 10);
		device.frames(30);
		x = avatar().WarriorBody.Position.X;
		hold(33, 461, 30);
		assertTrue(avatar().WarriorBody.Position.X < x - 10);
		device.frames(30);
		x = avatar().WarriorBody.Position.X;
		device.key("DPAD_RIGHT", 30);
		assertTrue(avatar().WarriorBody.Position.X > x + 10);

		assertTrue(until(() -> enabled(1000004), 200));
		device.key("DPAD_UP");
		device.frame();
		assertNotNull(avatar().Action);
	}

	@Test
	public void dragPansPinchZoomsAndDragFromTheBarrelFires() {
		toLevel(1);
		assertTrue(device.tapButton("AttackButtonListener"));
		assertTrue(until(() -> enabled(1000005), 300));
		float cameraX = Camera.Instance.X;
		device.drag(600, 150, 300, 150);
		device.frames(5);
		assertTrue(Camera.Instance.X != cameraX);
		float scale = game().getScale();
		device.pinch(400, 240, 100, 400);
		device.frames(5);
		assertTrue(game().getScale() != scale);
		device.frames(60);

		aim(150, -150);
		assertEquals(-1, ((PlayerPowderControl) game().getWarriorControl()).PowerState);
	}

	@Test
	public void botsTakeTheirTurnAndTheWindChangesEachRound() {
		toLevel(1);
		assertTrue(device.tapButton("AttackButtonListener"));
		assertTrue(until(() -> enabled(1000005), 300));
		// A value that changeWind never draws, to see the next round draw again.
		Physics.Instance.Wind.WindSteps = 100;
		device.frames(60);
		aim(150, -150);
		assertEquals(-1, ((PlayerPowderControl) game().getWarriorControl()).PowerState);
		assertTrue(until(() -> game().getWarriorControl() instanceof AIWarriorControl, 900));
		// The bot fires, and the next round, with a new wind, is the player's again.
		assertTrue(until(() -> !BattleField.getInstance().Bullets.isEmpty(), 900));
		assertTrue(until(() -> BattleField.getInstance().Round == 2, 900));
		assertTrue(until(() -> game().getWarriorControl() instanceof PlayerPowderControl, 300));
		assertTrue(Physics.Instance.Wind.WindSteps != 100);
	}

	@Test
	public void backOpensThePauseMenuResumeAndLeave() {
		toLevel(1);
		assertTrue(device.tapButton("AttackButtonListener"));
		device.frames(60);
		device.key("BACK");
		device.frames(30);
		assertTrue(game().GameMenuContainer.IsVisible);
		assertTrue(device.tapButton("ResumeCallback"));
		device.frames(30);
		assertTrue(!game().GameMenuContainer.IsVisible);

		device.key("BACK");
		device.frames(30);
		assertTrue(device.tapButton("Restart"));
		device.frames(60);
		assertTrue(device.tapButton("AttackButtonListener"));
		device.frames(30);
		device.key("BACK");
		device.frames(30);
		assertTrue(device.tapButton("LeaveGameCallback"));
		assertTrue(device.framesUntil(SceneLevelSelection.class, 100));
	}

	private void openWeapons() {
		assertTrue(until(() -> enabled(1000020), 300));
		assertTrue(device.tapButton("SelectionListener"));
		assertTrue(until(() -> enabled(1000030), 300));
		device.frames(5);
	}

	private void tapWeapon(int pos) {
		UIWindow button = ((UIWeaponSelectionContainer) UIFactoryGame.getGameWindow().getWindow(1000030)).getWeaponButton(pos);
		for (Device.Area area : device.areas()) {
			if (area.Window == button) {
				device.tap(area.Rect[0] + area.Rect[2] / 2, area.Rect[1] + area.Rect[3] / 2);
				return;
			}
		}
		throw new AssertionError("no weapon button " + pos);
	}

	@Test
	public void weaponMenuBuysAmmoWithCrystalsOrOpensTheShop() {
		toLevel(1);
		assertTrue(device.tapButton("AttackButtonListener"));
		Ammo[] ammo = avatar().Weaponry.Ammo;
		int crystals = ResourceStorageController.getCrystals();

		// Slot 1 has no ammo: the purchase is confirmed, paid in crystals and the weapon chosen.
		openWeapons();
		tapWeapon(1);
		assertTrue(until(() -> device.tapButton("AcceptButtonListener"), 60));
		device.frames(60);
		assertTrue(ResourceStorageController.getCrystals() < crystals);
		assertTrue(ammo[1].Quantity > 0);
		assertEquals(ammo[1], avatar().Ammo);

		// Without crystals the shop opens instead.
		ResourceStorageController.spentCrystals(ResourceStorageController.getCrystals());
		openWeapons();
		tapWeapon(2);
		assertTrue(device.framesUntil(SceneBilling.class, 100));
	}

	@Test
	public void battleVictoryScoresStarsAndMenuLeadsToTheLevels() {
		toLevel(1);
		assertTrue(device.tapButton("AttackButtonListener"));
		device.frames(60);
		BattleField.getInstance().Warriors[1].HitPoints = 0;
		// Level 1 has a story: its window comes first and its button goes on.
		assertTrue(until(() -> UIFactoryGame.getGameWindow().getModalWindow() != null, 300));
		device.frames(30);
		assertTrue(device.tapButton("AttackButtonListener"));
		assertTrue(until(() -> UIFactoryGame.getGameWindow().getModalWindow() instanceof UIDebriefingContainer, 600));
		assertTrue(ResourceStorageController.getPlanetData(0).LevelsDone[1] > 0);
		device.frames(30);
		assertTrue(device.tapButton("MenuButtonListener"));
		assertTrue(device.framesUntil(SceneLevelSelection.class, 100));
	}

	@Test
	public void defeatOffersResurrectionForCrystals() {
		toLevel(1);
		assertTrue(device.tapButton("AttackButtonListener"));
		device.frames(60);
		int crystals = ResourceStorageController.getCrystals();
		avatar().HitPoints = 0;
		assertTrue(until(() -> UIFactoryGame.getGameWindow().getModalWindow() instanceof UIDebriefingContainer, 600));
		device.frames(30);
		assertTrue(device.tapButton("ResurrectListener"));
		device.frames(30);
		assertTrue(device.tapButton("BuyButtonListener"));
		device.frames(60);
		assertTrue(ResourceStorageController.getCrystals() < crystals);
		assertTrue(avatar().HitPoints > 0);
		assertEquals(null, UIFactoryGame.getGameWindow().getModalWindow());
	}

	@Test
	public void crystalPickedUpInBattleAddsCrystals() {
		toLevel(1);
		assertTrue(device.tapButton("AttackButtonListener"));
		assertTrue(until(() -> enabled(1000005), 300));
		// Level 1 lays a crystal just right of the player's start: driving into it picks it up.
		int crystals = MoneyLogic.getCrystals(avatar().Money);
		assertTrue(hold(96, 461, () -> MoneyLogic.getCrystals(avatar().Money) > crystals, 300));
	}

	private int ammoCount() {
		int count = 0;
		for (Ammo ammo : avatar().Weaponry.Ammo) {
			count += Math.max(ammo.Quantity, 0);
		}
		return count;
	}

	@Test
	public void weaponBonusGivesAmmoAndABlastDestroysABonus() {
		toLevel(1);
		assertTrue(device.tapButton("AttackButtonListener"));
		assertTrue(until(() -> enabled(1000005), 300));
		BonusFactory factory = game().Logic.InitFactory.BonusFactory;
		Vector2f position = avatar().WarriorBody.Position;

		// A weapon bonus (the level's bonus 1) just right of the tank: driving onto it adds its ammo.
		Bonus weaponry = factory.createBonus(1, position.X + 40, position.Y - 30, 0);
		BattleField.getInstance().addBonus(weaponry);
		int ammo = ammoCount();
		assertTrue(hold(96, 461, () -> !weaponry.IsValid, 300));
		assertTrue(ammoCount() > ammo);

		// A health bonus destroyed by a blast makes its own explosion, and the battle goes on.
		Bonus health = factory.createBonus(0, position.X + 200, position.Y - 30, 0);
		BattleField.getInstance().addBonus(health);
		device.frames(30);
		health.applyBurn(avatar(), 100);
		assertTrue(!health.IsValid);
		device.frames(60);
		assertTrue(device.scene() instanceof SceneGame);
	}

	@Test
	public void aTankTippedOntoItsEndSettlesWhereItCanRest() {
		toLevel(1);
		assertTrue(device.tapButton("AttackButtonListener"));
		assertTrue(until(() -> enabled(1000005), 300));
		// A blast can tip a tank towards its rotation limit at the vertical. Held at the limit, it
		// would have resting switched off every frame, and the turn could never end.
		avatar().WarriorBody.Rotation = -1.5f;
		avatar().WarriorBody.Position.Y -= 20;
		avatar().WarriorBody.wakeUp();
		device.frames(120);
		assertTrue(avatar().WarriorBody.IsRestingEnabled);
	}
}
