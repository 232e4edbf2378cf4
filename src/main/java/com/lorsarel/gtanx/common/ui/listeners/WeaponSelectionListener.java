/*
 * Controls the in-game weapon selection container, and prepare shows it modally with the warrior's
 * current ammo highlighted. onSelected rejects a locked weapon, or offers more ammo through
 * confirmation or forced billing, or records the choice and has UILogic conceal the weapon
 * buttons. nextState hides the container, drops the modal window, and either reports the chosen
 * ammo id or advances the callback and unpauses. weaponSelection is the pending choice shared
 * across these calls.
 */
package com.lorsarel.gtanx.common.ui.listeners;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.listeners.IUIStateListener;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.WeaponAmmunition;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.UILogic;
import com.lorsarel.gtanx.common.ui.containers.UIWeaponSelectionContainer;
import com.lorsarel.gtanx.common.ui.sub.WeaponSelection;

public class WeaponSelectionListener implements IUIStateListener.StateCallback, IForcedBillingCallback {

    private UIWeaponSelectionContainer container;
    private IUIStateListener.StateCallbackI callback;

    private UILogic uiLogic;

    private WeaponSelection weaponSelection;

    private WarriorControl control;
    private SceneGame scene;

    public WeaponSelectionListener(UILogic logic, SceneGame scene) {
        uiLogic = logic;
        this.scene = scene;
    }

    /**
     * The container starts hidden, and initialize must run before prepare, which dereferences
     * container.
     */
    public final void initialize(UIWeaponSelectionContainer container) {
        this.container = container;
        container.setVisible(false);
    }

    public final void prepare(final IUIStateListener.StateCallbackI callback, WarriorControl control) {
        this.callback = callback;

        this.control = control;

        container.setVisible(true);
        // Finds the index of the current Ammo object in the weaponry array, matching by identity.
        int activePos = getCurrentAmmoPos(control.warrior);
        container.setActiveWeapon(activePos);

        uiLogic.uiGameWindow.makeWindowModal(container, true);
    }

    private int getCurrentAmmoPos(Warrior avatar) {
        Ammo[] ammoSet = avatar.Weaponry.Ammo;
        Ammo currentAmmo = avatar.Ammo;

        int length = ammoSet.length;
        for (int i = 0; i < length; i++) {
            if (ammoSet[i] == currentAmmo) {
                return i;
            }
        }

        // Reached only when the warrior's current ammo is not among its weaponry ammo.
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }

    public final void onDown(WeaponSelection weaponSelection) {
        // Only enabled ammo that does not need removal gets highlighted.
        if (weaponSelection.Ammo.IsEnabled) {
            if (!weaponSelection.Ammo.needsRemoval()) {
                container.showActiveWeapon(weaponSelection.AmmoId);
            }
        }
    }

    public final void onSelected(final WeaponSelection weaponSelection) {

        PlayerWeapon playerWeapon = null;

        if (weaponSelection.PlayerWeaponId >= 0) {
            playerWeapon = WeaponManager.getPlayerWeapon(weaponSelection.PlayerWeaponId);
        }

        if (!weaponSelection.Ammo.IsEnabled) {
            scene.showLockedWeaponToast();

        } else if (weaponSelection.Ammo.needsRemoval()) {
            // Kept so onBillingFinished can recheck this same selection.
            this.weaponSelection = weaponSelection;

            int harvestedCrystals = ResourceStorageController.getCrystals();

            // For example, pack 10 at price 5 costs 50, and 50 or more crystals allows the
            // confirmation.
            int armsCost = playerWeapon.Pack * playerWeapon.Price;
            boolean canBuy = harvestedCrystals >= armsCost;
            if (canBuy) {
                UIFactoryGame.createBuyWeaponsConfirmationWindow(weaponSelection, this, scene.uiGameWindow);

            } else {
                scene.forcedShowBilling(this);
            }

        } else {
            // Recorded so nextState reports its AmmoId.
            this.weaponSelection = weaponSelection;
            onSelected();
        }
    }

    private void onSelected() {
        uiLogic.concealWeaponButtons(this);
    }

    @Override
    public void nextState() {
        container.setVisible(false);
        uiLogic.uiGameWindow.removeModalWindow(false);

        if (weaponSelection != null) {
            callback.setValue(weaponSelection.AmmoId);
            // Cleared so a later nextState with no new choice takes the advance-and-unpause path.
            weaponSelection = null;

        } else {
            callback.nextState();

            scene.pause(false);
        }

    }

    private void removeModalWindow() {
        uiLogic.uiGameWindow.removeModalWindow(true);
        scene.onRemovedModalWindow();
    }

    /**
     * Order matters here. The confirmation modal is removed first, then one pack is added to the
     * shared ammunition and to this Ammo and charged in crystals, and finally the weapon is
     * highlighted and the buttons are concealed.
     */
    public final void onAcceptPurchase(WeaponSelection weaponSelection) {
        removeModalWindow();

        final PlayerWeapon playerWeapon = WeaponManager.getPlayerWeapon(weaponSelection.PlayerWeaponId);

        final int pack = playerWeapon.Pack;

        WeaponAmmunition ammunition = WeaponManager.getAmmunition();
        ammunition.increaseAmmo(weaponSelection.PlayerWeaponId, pack);

        weaponSelection.Ammo.increaseArms(pack);

        int armsCost = playerWeapon.Price * pack;
        ResourceStorageController.spentCrystals(armsCost);

        onDown(weaponSelection);
        onSelected();
    }

    /**
     * Clearing the choice makes a later nextState advance instead of reporting an ammo id.
     */
    public final void onCancelPurchase() {
        weaponSelection = null;
        removeModalWindow();
    }

    public final void onPressedExit() {
        onSelected();
    }

    @Override
    public void onBillingFinished() {
        // Rechecks the cost after billing, reading the weaponSelection that onSelected stored
        // before billing opened.
        int harvestedCrystals = ResourceStorageController.getCrystals();
        final PlayerWeapon playerWeapon = WeaponManager.getPlayerWeapon(weaponSelection.PlayerWeaponId);
        int armsCost = playerWeapon.Pack * playerWeapon.Price;
        boolean canBuy = harvestedCrystals >= armsCost;
        if (canBuy) {
            UIFactoryGame.createBuyWeaponsConfirmationWindow(weaponSelection, this, scene.uiGameWindow);

        } else {
            // Crystals are still short, so the pending choice is dropped and no window opens.
            weaponSelection = null;
        }
    }
}
