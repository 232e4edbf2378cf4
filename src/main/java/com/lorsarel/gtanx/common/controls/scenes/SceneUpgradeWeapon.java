/*
 * Weapon-upgrade screen of the garage flow. It stores the WeaponVault it was opened for, builds
 * its menu and buy dialog through UIFactoryMenu, and records a statistics event after base
 * initialization.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.custom.WeaponVault;
import com.lorsarel.gtanx.statistics.FlurryManager;

public class SceneUpgradeWeapon extends SceneGarageBase {
	// Page variables

	public WeaponVault Vault;


	// constructor

	public SceneUpgradeWeapon(WeaponVault vault, SceneManager sceneManager, GarageIntention garageIntention) {
		super(sceneManager, garageIntention);
		Vault = vault;
	}

	@Override
	public void initialize(IScene fromScene) {
		super.initialize(fromScene);

		FlurryManager.eventUpgradeWeaponScene();
	}

	@Override
	protected void createUI() {
		super.createUI();

		// menu
		Container = UIFactoryMenu.createUpgradeWeapon(this);

		// select dialog
		UIFactoryMenu.createUpdateBuyDialog(UpdateHolder);
	}

	@Override
	public void callInitializer(IGameRenderer renderer) {
		renderer.prepareScene(this);
	}
}
