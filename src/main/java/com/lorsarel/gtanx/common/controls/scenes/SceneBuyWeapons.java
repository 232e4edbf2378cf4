/*
 * Ammunition bought on this screen goes into a private copy of the current ammo set, and
 * spentCrystals totals its cost. The scene also serves as the crystal buffer for the update holder
 * and for any billing scene it opens. Nothing is committed until onStart: if crystals were spent,
 * the copy is applied to the live ammunition, the crystals are charged and garage data is saved.
 * The parent scene gains a reference at construction and again on back, and onRecycling stops it.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.WeaponAmmunition;
import com.lorsarel.gtanx.common.ui.UIFactoryGarage;
import com.lorsarel.gtanx.common.ui.containers.UISceneBuyWeaponsContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.IDragContainerListener;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIWeaponsDragContainer;
import com.lorsarel.gtanx.common.ui.sub.WeaponSelectionData;

public class SceneBuyWeapons extends SceneGarageAbstract implements IDragContainerListener, SceneGarageAbstract.ISpentCrystalBuffer {
	public UIWeaponsDragContainer DragContainer;
	
	private SceneCounted parentScene;
	/**
	 * A working copy, so purchases touch the live ammunition only when onStart applies them.
	 */
	private WeaponAmmunition ammunition;
	private int spentCrystals;
	
	public SceneBuyWeapons(SceneCounted parentScene,SceneManager scenesManager) {
		super(null, scenesManager);
		this.parentScene = parentScene;
		// This reference is released by the parent.stop call in onRecycling.
		parentScene.increaseSceneReference();
		ammunition = WeaponManager.getAmmunition().createCopy();
	}
	
	@Override
	public void beforeUpdate() {
		super.beforeUpdate();
	}
	
	@Override
	protected void showSmallAd() {
		scenesManager.hideSmallAd();
	}

	@Override
	protected void createUI() {
		super.createUI();
		
		UpdateHolder.setSpentCrystalsBuffer(this);
		
		UIFactoryGarage.createBuyWeaponsScene(this,ammunition);
		
		// Fight stays disabled until buyWeapon records the first purchase.
		Container.makeFightButtonEnabled(false);
	}
	
	/**
	 * update and stop dereference DragContainer, so this must run before either one.
	 */
	public final void onGUICreated(UISceneBuyWeaponsContainer container, UIWeaponsDragContainer dragContainer){
		this.DragContainer = dragContainer;
		this.Container = container;
	}
	
	@Override
	public void update(int pass) {
		super.update(pass);
		
		DragContainer.update(pass);
	}

	@Override
	public void stop() {
		// Saves the drag list's rounded scroll offset before the base stop runs.
		PlayerResources.Instance.setWeaponOffset(DragContainer.roundOffset());
		
		scenesManager.saveStartLevel();
		
		super.stop();
	}

	@Override
	public void onSlotSelected(int slotId) {
		System.out.println("SELECTED WEAPON SLOT "+slotId);
	}


	@Override
	public void callInitializer(IGameRenderer gameRenderer) {
		gameRenderer.prepareScene(this);
	}
	
	@Override
	protected void performBack() {
		// Adds a reference for the parent as it becomes the active scene again.
		parentScene.increaseSceneReference();
		scenesManager.returnScene(parentScene);
	}
	
	@Override
	public void onStart() {
		// For example, buying 3 of a weapon priced 5 leaves spentCrystals at 15, so 15 crystals
		// are charged and the copy's ammo is applied.
		if(spentCrystals!=0){
			WeaponManager.getAmmunition().applyChanges(ammunition);
			ResourceStorageController.spentCrystals(spentCrystals);
			ResourceStorageController.onAmmoChanged();
		
			scenesManager.saveGarageData();
		}
		// The state moves to 1 whether or not anything was bought.
		changeState(1);
	}
	
	public final void buyWeapon(WeaponSelectionData data){
		ammunition.increaseAmmo(data.WeaponId, data.Count);
		
		PlayerWeapon weapon = WeaponManager.getPlayerWeapon(data.WeaponId);
		// The cost is the unit price times the count, so 4 rounds at 2 each add 8.
		int price = weapon.Price * data.Count;
		
		spentCrystals += price;
			
		// The refresh flags make the money display and the container redraw with the new balance.
		UpdateHolder.refreshMoney();
		NeedsRefresh = true;
		Container.NeedsRefresh = true;
		Container.makeFightButtonEnabled(true);
	}
	
	@Override
	public int getSpentResources() {
		return spentCrystals;
	}
	
	public final void forcedBillingScene(){
		onBilling();
	}
	
	@Override
	public void onRecycling() {
		super.onRecycling();
		
		if(parentScene!=null){
			parentScene.stop();
			parentScene = null;
		}
	}

	@Override
	public int getBackgroundFrameId() {
		return 72;
	}
	
	/**
	 * For example, a stored balance of 100 with 15 pending shows 85.
	 */
	public final int getCrystals(){
		int crystals = ResourceStorageController.getCrystals();
		
		return crystals - spentCrystals;
	}

	@Override
	protected void createBillingScene(SceneGarageAbstract.ISpentCrystalBuffer buffer) {
		// Ignores the argument and passes this scene, so the billing screen counts its pending
		// spend.
		super.createBillingScene(this);
	}

}
