/*
 * Main garage screen. It builds the garage menu, the tank list and an optional tutorial hand, and
 * refreshes them on reinitialization and when crystals arrive. It also starts the weapon-upgrade,
 * buy-tank and achievements screens. The show and to methods only record a pending scene or state;
 * beforeUpdate later performs the switch and clears the request, and nextScene and its lock are
 * shared between the two sides.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.controls.sceneintention.MenuGarageIntention;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.buttons.UIAmmoSetButton;
import com.lorsarel.gtanx.common.ui.custom.GarageTankPoint;
import com.lorsarel.gtanx.common.ui.custom.GarageTanksHolder;
import com.lorsarel.gtanx.common.ui.custom.WeaponVault;
import com.lorsarel.gtanx.common.ui.windows.UIGarageTutorialHand;
import com.lorsarel.gtanx.statistics.FlurryManager;

import java.util.Random;

public class SceneGarage extends SceneGarageBase {
	// State Constant
	
	private static final int STATE_ACHIEVEMENTS = 10;

	// Page variables

	public UIAmmoSetButton TutorialWeaponButton;
	public GarageTanksHolder GarageTanksUI;

	/**
	 * Scene waiting to be shown: the show methods write it under the lock, and beforeUpdate
	 * consumes it.
	 */
	private SceneGarageBase nextScene;

	/**
	 * Stays null when createUI skipped the hand.
	 */
	private UIGarageTutorialHand garageTutorialHand;

	public Random Random = new Random();

	
	// constructor

	public SceneGarage(SceneManager sceneManager, GarageIntention garageIntention) {
		super(sceneManager, garageIntention);
	}


	@Override
	public void initialize(IScene fromScene) {
		super.initialize(fromScene);

		scenesManager.enableSleep(true);
		FlurryManager.eventGarageScene();
	}

	@Override
	protected void reinitialize() {
		super.reinitialize();

		// ad windows
		if (!ResourceStorageController.hasAdvert()) {
			uiGameWindow.removeWindow(1000011);
			uiGameWindow.removeWindow(1000012);
		}
		scenesManager.showSmallAd(-1);

		GarageTanksUI.reinitialize();

		// Null when the tutorial was already past; otherwise the hand is removed once
		// checkHandState reports false.
		if (garageTutorialHand != null) {
			if (!garageTutorialHand.checkHandState())
				uiGameWindow.removeWindow(garageTutorialHand.Id);
		}
	}

	@Override
	public void onCrystalsAdded() {
		super.onCrystalsAdded();
		GarageTanksUI.reinitialize();
	}


	@Override
	protected void createUI() {
		super.createUI();

		// menu
		Container = UIFactoryMenu.createGarage(this);

		GarageTanksUI = UIFactoryMenu.createGarageTanksUI(this, Container);

		// Tutorial massage
		if (PlayerResources.Instance.GarageTutorial < 2) {
			garageTutorialHand = UIFactoryMenu.createGarageTutorialHand(this);
		}

		// select dialog
		UIFactoryMenu.createUpdateBuyDialog(UpdateHolder);
	}

	@Override
	public void callInitializer(IGameRenderer renderer) {
		renderer.prepareScene(this);
	}

	@Override
	public void beforeUpdate() {
		// A pending scene wins over the achievements state; if both are set, state stays at
		// STATE_ACHIEVEMENTS and is handled on a later call.
		if (nextScene != null) {
			synchronized (this) {
				uiGameWindow.removeWindow(1000011);
				scenesManager.nextScene(nextScene);
				// Cleared in the same locked block as the switch, so a show method cannot set a
				// new scene between the switch and the reset.
				nextScene = null;
			}
		} else if (state == STATE_ACHIEVEMENTS) {
			uiGameWindow.removeWindow(1000011);
			scenesManager.sceneAchievements(this);
			// Reset so that each request switches to achievements only once.
			state = 0;
		}

		super.beforeUpdate();
	}

	@Override
	public void update(int deltaTime) {
		super.update(deltaTime);

		GarageTanksUI.update(deltaTime);
	}

	@Override
	public void onRecycling() {
		super.onRecycling();
		if (GarageTanksUI != null) {
			GarageTanksUI = null;
		}
	}

	// Transition 
	
	public final void showWeaponUpgradeScene(WeaponVault vault) {
		synchronized (this) {
			// The new scene's intention is built from this garage and the scene manager, and
			// SceneGarageBase routes back navigation and reloading through it.
			nextScene = new SceneUpgradeWeapon(vault, scenesManager, new MenuGarageIntention(this, scenesManager));
			PlayerResources.enterUpgradeWeapon();
		}
	}

	public final void showBuyTankScene(int garageTankPos, GarageTankPoint garageTankPoint) {
		synchronized (this) {
			nextScene = new SceneBuyTank(garageTankPos, garageTankPoint, scenesManager, new MenuGarageIntention(this, scenesManager));
			PlayerResources.enterBuyTank();
		}
	}
	
	public final void toAchievements() {
		changeState(STATE_ACHIEVEMENTS);
	}


	public final void setTutorialWeaponButton(UIAmmoSetButton ammoSetButton) {
		TutorialWeaponButton = ammoSetButton;
		
	}

}
