package com.lorsarel.gtanx.common.controls.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.cytafen.host.AdServer;
import com.cytafen.host.Device;
import com.cytafen.ironcrusade.R;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeBranch;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.ui.buttons.UIButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The garage jobs as a player plays them on the device stand-in: from the main menu to the tank
 * selection of level 1 (level 0 done, as the game records it), then the tank, upgrade, weapon,
 * shop and free-crystal screens.
 */
@RunWith(RobolectricTestRunner.class)
public class GarageJobsTest {

	private Device device;

	@After
	public void quit() {
		device.quit();
	}

	@Test
	public void tankSelectionScrollsBuysWithCrystalsOrOpensShopAndFights() {
		toTankSelection();
		tap("RightButtonListener");
		device.frames(30);
		assertEquals(16, PlayerResources.Instance.ActiveTank);

		// 25 crystals do not buy a tank of 50: the shop opens instead.
		tapBuyTank();
		reach(SceneBilling.class);
		device.key("BACK");
		reach(SceneTankSelection.class);

		ResourceStorageController.receivedCrystals(100);
		tapBuyTank();
		tap("ButtonOk");
		assertEquals(75, ResourceStorageController.getCrystals());
		assertTrue(ObjectsDataManager.getGarageTank(1).isBought());

		tap("Start");
		assertTrue(device.framesUntil(SceneGame.class, 100));
	}

	@Test
	public void upgradeSpendsStarsResetCostsCrystalsOkSavesCancelDiscards() {
		toTankSelection();
		ResourceStorageController.increaseStars(5);

		// Cancel: an upgrade then Back leaves stars and upgrades as they were.
		toUpgrades();
		tapIn("UIUpgradeSlot", 0, "UIFrameButton");
		device.key("BACK");
		reach(SceneTankSelection.class);
		assertFalse(firstBranch().isUpgraded());
		assertEquals(5, ResourceStorageController.getStars());

		// OK commits a star spent on branch 0.
		toUpgrades();
		tapIn("UIUpgradeSlot", 0, "UIFrameButton");
		tap("Start");
		reach(SceneTankSelection.class);
		assertEquals(4, ResourceStorageController.getStars());
		assertEquals(0, firstBranch().getUpgradedSlotId());

		// The reset costs 3 crystals per upgraded star and gives the star back on OK, kept over a
		// restart.
		toUpgrades();
		tap("ResetUpgradesListener");
		tap("ButtonOk");
		tap("Start");
		reach(SceneTankSelection.class);
		device.restart();
		device.frames(5);
		assertEquals(5, ResourceStorageController.getStars());
		assertEquals(22, ResourceStorageController.getCrystals());
		assertFalse(firstBranch().isUpgraded());
	}

	@Test
	public void buyWeaponsOkSavesAmmoCancelDiscards() {
		toTankSelection();
		tap("ButtonBuyListener");
		reach(SceneBuyWeapons.class);
		tapIn("UIDragWeaponSlot", 0, "UIEquipWeaponButton");
		device.key("BACK");
		reach(SceneTankSelection.class);
		assertEquals(0, WeaponManager.getAmmunition().getAmmo(0));
		assertEquals(25, ResourceStorageController.getCrystals());

		tap("ButtonBuyListener");
		reach(SceneBuyWeapons.class);
		tapIn("UIDragWeaponSlot", 0, "UIEquipWeaponButton");
		tap("Start");
		reach(SceneTankSelection.class);
		device.restart();
		device.frames(5);
		assertEquals(3, WeaponManager.getAmmunition().getAmmo(0));
		assertEquals(10, ResourceStorageController.getCrystals());
	}

	@Test
	public void shopPackShowsUnpaidDialogAndBackReturnsToOpener() {
		toTankSelection();
		tap("ButtonBuyListener");
		reach(SceneBuyWeapons.class);
		tap("BillingCallback");
		reach(SceneBilling.class);

		// A crystal pack: the billing stand-in answers unpaid with the game's dialog 1.
		tap("UIFactoryGarage$4ButtonListener");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.billing_not_supported_title),
				shadowOf(dialog).getTitle());
		assertEquals(25, ResourceStorageController.getCrystals());
		device.key("BACK");
		reach(SceneBuyWeapons.class);
	}

	@Test
	public void freeCrystalsOfferWallAndPointPollGrantNothing() {
		toTankSelection();
		toUpgrades();
		tap("BillingCallback");
		reach(SceneBilling.class);

		// The offer wall is asked for; its points, polled every 10 s, stay 0.
		tap("UIFactoryGarage$5ButtonListener");
		assertTrue(ShadowLog.getLogsForTag("Flurry").stream().anyMatch(log -> log.msg.contains("GET FREE")));
		device.frames(260);
		assertTrue(device.scene() instanceof SceneBilling);
		assertEquals(25, ResourceStorageController.getCrystals());
	}

	private boolean requested(String path) {
		for (int i = 0; i < 300 && !AdServer.Requests.stream().anyMatch(request -> request.contains(path)); i++) {
			device.frame();
		}
		return AdServer.Requests.stream().anyMatch(request -> request.contains(path));
	}

	@Test
	public void advertBannerShowsOnTankSelectionAfterThreeLevelStartsAndATapClicksIt() {
		AdServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("AdvertResources", 0).edit()
				.putInt("level_starts", 3).commit();
		toTankSelection();
		assertTrue(requested("/statistic-mobile/start.json"));
		assertTrue(requested("/big-banner.json"));
		assertTrue(requested("/banners/800x480.png"));
		device.frames(30);
		// The banner lies over the game: the tap is its click.
		device.tap(400, 240);
		assertTrue(requested("/click/1/"));
	}

	/** Sound prompt Yes, main menu, planet 0 and level 1, which is open once level 0 is done. */
	private void toTankSelection() {
		device = new Device(800, 480, System.out);
		device.start();
		assertTrue(device.framesUntil(SceneSound.class, 20));
		device.frames(30);
		assertTrue(device.tapButton("YesButtonListener"));
		assertTrue(device.framesUntil(SceneMainMenu.class, 100));
		device.frames(30);
		PlayerResources.Instance.setActivePlanet(0);
		ResourceStorageController.getPlanetData(0).doneLevel(0, 3);
		tap("FullScreenListener");
		reach(ScenePlanetSelection.class);
		tapSlot("UIPlanetSlot", 0, 0);
		reach(SceneLevelSelection.class);
		tapSlot("UILevelSlot", 1, 0);
		reach(SceneTankSelection.class);
	}

	/** Committing upgrades puts the edited branches in place of the old ones. */
	private static UpgradeBranch firstBranch() {
		return ObjectsDataManager.getTankUpgrades().Branches[0];
	}

	private void toUpgrades() {
		tap("UIFactoryGarage$1ButtonListener");
		reach(SceneTankUpgrade.class);
	}

	/** The scene is reached, and has begun to take touches. */
	private void reach(Class<?> scene) {
		assertTrue(scene.getSimpleName(), device.framesUntil(scene, 50));
		device.frames(30);
	}

	private void tap(String listener) {
		assertTrue(listener, device.tapButton(listener));
		device.frames(5);
	}

	/** The tank's buy button scrolls with the tanks, so its touch point moves by their offset. */
	private void tapBuyTank() {
		tapSlot("UIFactoryGarage$2ButtonListener", -1,
				Math.round(((SceneTankSelection) device.scene()).DragContainer.Offset));
	}

	/** Taps the first window of the given class inside the slot of the given class and id. */
	private void tapIn(String slotClass, int slot, String windowClass) {
		int parent = -1;
		for (Device.Area area : device.areas()) {
			if (area.Window.getClass().getSimpleName().equals(slotClass)) {
				parent = area.Window.Id;
			} else if (parent == slot && area.Rect != null
					&& area.Window.getClass().getSimpleName().equals(windowClass)) {
				device.tap(area.Rect[0] + area.Rect[2] / 2, area.Rect[1] + area.Rect[3] / 2);
				device.frames(5);
				return;
			}
		}
		throw new AssertionError("no " + windowClass + " in " + slotClass + " #" + slot);
	}

	/** Taps the middle of a window found by its class or listener name (and id, unless -1). */
	private void tapSlot(String name, int id, int offset) {
		for (Device.Area area : device.areas()) {
			String listener = area.Window instanceof UIButton && ((UIButton) area.Window).getListener() != null
					? ((UIButton) area.Window).getListener().getClass().getName() : "";
			if (area.Rect != null && (id < 0 || area.Window.Id == id)
					&& (area.Window.getClass().getSimpleName().equals(name) || listener.endsWith(name))) {
				device.tap(area.Rect[0] + area.Rect[2] / 2 - offset, area.Rect[1] + area.Rect[3] / 2);
				device.frames(5);
				return;
			}
		}
		throw new AssertionError("no " + name + " #" + id);
	}
}
