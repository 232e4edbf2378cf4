/*
 * Drives buying a garage tank with crystals. If the balance covers the price, a confirmation
 * window opens; if not, the slot is remembered and a forced billing scene runs, and the check
 * repeats when it finishes. On confirmation, the inner listener charges for the tank, clears the
 * slot's sub-container, reselects the slot and refreshes the text. It may also unlock an
 * achievement key and sends an analytics event.
 */
package com.lorsarel.gtanx.common.ui.listeners;

import com.lorsarel.gtanx.common.controls.scenes.SceneTankSelection;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.ui.IUIUpgradeListener;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragAutoSlotTank;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UITankSelectionSlot;
import com.lorsarel.gtanx.statistics.FlurryManager;

public class BuyTankListener implements IForcedBillingCallback {

    private SceneTankSelection scene;
    private IUIDragAutoSlotTank[] slots;

    /**
     * Captures the position and tank from the moment the window opened, so confirming acts on that
     * same tank.
     */
    private class ConfirmBuyListener implements IUIUpgradeListener {

        private int tankPos;
        private GarageTank garageTank;

        private ConfirmBuyListener(int tankPos, GarageTank garageTank) {
            this.tankPos = tankPos;
            this.garageTank = garageTank;
        }


        @Override
        public void onUpgrade() {

            int tankId = ObjectsDataManager.getGarageTankId(tankPos);

            ResourceStorageController.buyTank(tankId, garageTank.Buyable.Price);

            // The cast needs slots[tankPos] to be a UITankSelectionSlot, and any other
            // implementation throws ClassCastException.
            UITankSelectionSlot slot = (UITankSelectionSlot) slots[tankPos];
            slot.removeSubContainer();

            scene.onSlotSelected(tankPos);
            scene.onTextChanged();

            if(AchievementDataHolder.isKeyLocked()) {
                int boughtTanks = ResourceStorageController.getBoughtTanks();
                // Both bits 5 and 6 must be set: 0x7F & 0x60 gives 0x60 and unlocks, while 0x20 &
                // 0x60 gives 0x20 and does not.
                if((boughtTanks & 0x60) == 0x60) {
                    AchievementDataHolder.unlockKey();
                }
            }

            FlurryManager.eventTankBought(tankPos);
        }
    }

    public BuyTankListener(SceneTankSelection scene, IUIDragAutoSlotTank[] slots) {
        this.scene = scene;
        this.slots = slots;
    }

    /**
     * Set only when billing is forced, so onBillingFinished retries the same slot.
     */
    private int tankPos;

    public final void onBuyPressed(final int tankPos) {
        boolean showed = showBuyWindow(tankPos);
        if (!showed) {
            this.tankPos = tankPos;
            scene.forcedBillingScene(this);
        }
    }

    @Override
    public void onBillingFinished() {
        // If crystals are still short after billing, nothing is shown and billing does not reopen.
        showBuyWindow(tankPos);
    }

    private boolean showBuyWindow(final int tankPos) {
        GarageTank garageTank = ObjectsDataManager.getGarageTank(tankPos);
        int currentCrystals = ResourceStorageController.getCrystals();
        // The test is inclusive, so 100 crystals cover a price of 100.
        boolean canBuy = currentCrystals >= garageTank.Buyable.Price;
        if (canBuy) {
            ConfirmBuyListener listener = new ConfirmBuyListener(tankPos, garageTank);
            // A PlanetBound of 0 or more selects the planet tank window, and a negative value uses
            // the generic buy window.
            if (garageTank.Buyable.PlanetBound >= 0) {
                UIFactoryMenu.showBuyPlanetTankWindow(scene.UpdateHolder, listener,
                        garageTank.Buyable.Price, garageTank.Buyable.PlanetBound);
            } else {
                UIFactoryMenu.showBuyWindow(scene.UpdateHolder, listener, 117, 54, garageTank.Buyable.Price, false);
            }
        }
        return canBuy;
    }
}
