/*
 * Buys weapons in the weapon shop scene. A selection is bought when crystals cover the unit price
 * times the count; otherwise the scene opens billing. After each purchase, every weapon slot is
 * invalidated.
 */
package com.lorsarel.gtanx.common.ui.listeners;

import com.lorsarel.gtanx.common.controls.scenes.SceneBuyWeapons;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.ui.buttons.UIEquipWeaponButton;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIDragWeaponSlot;
import com.lorsarel.gtanx.common.ui.sub.WeaponSelectionData;

public class EquipButtonListener implements UIEquipWeaponButton.IEquipButtonListener {

    private SceneBuyWeapons scene;
    private UIDragWeaponSlot[] slots;

    public EquipButtonListener(SceneBuyWeapons scene) {
        this.scene = scene;
    }

    @Override
    public void onSelect(WeaponSelectionData data) {

        PlayerWeapon playerWeapon = WeaponManager.getPlayerWeapon(data.WeaponId);
        int count = data.Count;

        // For example, price 30 and count 4 give 120, and int multiplication can overflow for very
        // large counts.
        int price = playerWeapon.Price * count;

        int currentCrystals = scene.getCrystals();

        // The test is inclusive, so an exact balance is enough to buy.
        if (price <= currentCrystals) {
            scene.buyWeapon(data);

            onBoughtItem();
        } else {
            scene.forcedBillingScene();
        }
    }

    /**
     * Slots must be set before any purchase succeeds, because invalidate reads slots.length.
     */
    public final void setSlots(UIDragWeaponSlot[] slots) {
        this.slots = slots;
        invalidate();
    }

    public final void onBoughtItem() {
        invalidate();
    }

    private void invalidate() {
        int slotsCount = slots.length;
        for (int i = 0; i < slotsCount; i++) {
            UIDragWeaponSlot slot = slots[i];
            slot.invalidate();
        }
    }
}
