/*
 * Runs the tank-upgrade screen on a private copy of the tank upgrades, so nothing touches the
 * shared data until the player confirms. Each selected slot upgrades a branch of the copy and adds
 * its star cost to a running total. A reset removes all upgrades, refunds their stars and records
 * the crystals it cost. onStart commits the totals to the resource store, applies the copy to the
 * shared upgrades and saves. performBack returns to the parent scene without committing, and the
 * parent's reference count is raised on construction and on return.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.garage.TankUpgradeHintFirst;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeBranch;
import com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager.UpgradeResultManagerLocal;
import com.lorsarel.gtanx.common.ui.UIFactoryGarage;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.dragcontainers.IDragContainerListener;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIUpgradesDragContainer;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;

public class SceneTankUpgrade extends SceneGarageAbstract implements IDragContainerListener, SceneGarageAbstract.ISpentCrystalBuffer {
    /**
     * This is a working copy from createCopy(); edits reach the shared upgrades only through
     * applyChanges in onStart.
     */
    private TankUpgrades tankUpgrades;

    private SceneCounted parentScene;

    public UIDragContainer DragContainer;
    private UIFrameButton resetButton;

    /**
     * spentStars is a net total and can go negative after a reset refunds more than this session
     * spent.
     */
    private int spentStars;
    private int spentCrystals;

    private boolean hasChanges;

    public SceneTankUpgrade(SceneCounted prevScene, SceneManager scenesManager) {
        super(null, scenesManager);

        parentScene = prevScene;
        // Takes a reference on the parent scene; onRecycling later stops the parent and clears
        // this field.
        parentScene.increaseSceneReference();
        tankUpgrades = ObjectsDataManager.getTankUpgrades().createCopy();
    }

    @Override
    protected void showSmallAd() {
        scenesManager.hideSmallAd();
    }

    @Override
    protected void createUI() {
        super.createUI();

        UpdateHolder.setSpentCrystalsBuffer(this);

        UIUpgradesDragContainer topContainer = UIFactoryGarage.createDragUpgrades(this, tankUpgrades);
        Container = UIFactoryGarage.createUpgradeTanks(this, topContainer);
        DragContainer = topContainer;
        Container.makeFightButtonEnabled(false);

        UIFactoryMenu.createUpdateBuyDialog(UpdateHolder);
    }

    @Override
    public void update(int dt) {
        super.update(dt);

        DragContainer.update(dt);
    }

    @Override
    public void onSlotSelected(int id) {
        // The upper 16 bits give the branch index and the low 8 bits give the upgrade within it.
        // For example, 0x00020003 gives branch 2 and upgrade 3; bits 8–15 are ignored.
        final int branchId = id >> 16;
        final int sub = id & 0x000000FF;
        final UpgradeBranch branch = tankUpgrades.Branches[branchId];
        final int res = branch.upgrade(sub);

        hasChanges = true;

        // A zero result adds no stars and skips the refresh, but hasChanges is still set and the
        // fight button is still enabled.
        if(res != 0) {
            spentStars += res;
            UpdateHolder.refreshStars();

            NeedsRefresh = true;
            Container.NeedsRefresh = true;
        }

        Container.makeFightButtonEnabled(true);
    }

    /**
     * Returns without touching the resource store, so the changes in the copy are discarded.
     */
    @Override
    protected void performBack() {
        parentScene.increaseSceneReference();
        scenesManager.returnScene(parentScene);
    }

    @Override
    public void onStart() {
        // A positive net is spent and a negative net is refunded. For example, spending 5 stars
        // and then resetting with a refund of 12 gives -7, so 7 stars are added back.
        if(hasChanges) {
            if(spentStars != 0) {
                if(spentStars > 0) {
                    ResourceStorageController.spentStars(spentStars);
                } else {
                    ResourceStorageController.increaseStars(-spentStars);
                }
            }

            if(spentCrystals != 0) {
                ResourceStorageController.spentCrystals(spentCrystals);
            }

            final UpgradeResultManagerLocal resultManager = new UpgradeResultManagerLocal();
            ObjectsDataManager.getTankUpgrades().applyChanges(tankUpgrades, resultManager);

            ResourceStorageController.onDoneUpgrades();

            scenesManager.saveGarageData();
        }

        changeState(1);
    }

    public final void onUpgradesReset(final int spentCrystals) {
        // The refunded stars are subtracted from the net spend, and the crystal cost is added to
        // spentCrystals, which onStart charges.
        final int spentStars = tankUpgrades.removeUpgrades();
        this.spentStars -= spentStars;
        this.spentCrystals += spentCrystals;

        hasChanges = true;
        UpdateHolder.refreshResources();

        NeedsRefresh = true;
        Container.NeedsRefresh = true;

        UIUpgradesDragContainer upgradeContainer = (UIUpgradesDragContainer)DragContainer;
        upgradeContainer.clearUpgrades();

        Container.makeFightButtonEnabled(true);
        // resetButton is set only by setUpgradeButton, so that must run before a reset.
        resetButton.enable(false);
    }

    @Override
    public void callInitializer(IGameRenderer renderer) {
        renderer.prepareScene(this);
    }

    /**
     * Reports the net stars spent this session; the scene registered itself as the spent-crystal
     * buffer in createUI.
     */
    @Override
    public int getSpentResources() {
        return spentStars;
    }

    public final void setUpgradeButton(UIFrameButton button, UIDragContainer managerContainer, int slotX, int slotY, UIFrameButton fightButton, UIFrameButton resetButton) {
        // While the tutorial applies, the reset button starts disabled; the button is stored in
        // either case.
        if(showTutorial()) {
            Hint = new TankUpgradeHintFirst(button, managerContainer, slotX, slotY, fightButton, tankUpgrades);
            resetButton.enable(false);
        }

        this.resetButton = resetButton;
    }

    private boolean showTutorial() {
        final TankUpgrades upgrades = ObjectsDataManager.getTankUpgrades();
        return !upgrades.Branches[0].isUpgraded();
    }

    @Override
    public void onRecycling() {
        super.onRecycling();

        // The null check makes stopping the parent happen at most once.
        if(parentScene != null) {
            parentScene.stop();
            parentScene = null;
        }
    }

    @Override
    public int getBackgroundFrameId() {
        return 73;
    }

    public final TankUpgrades getTankUpgrades() {
        return tankUpgrades;
    }

    public final void forcedShowBilling(final IForcedBillingCallback callback) {
        billingCallback = callback;
        onBilling();
    }

    public final void onShownDescriptionPlate() {
        if(Hint != null) Hint.setVisible(false);
    }

    public final void onHiddenDescriptionPlate() {
        if(Hint != null) Hint.setVisible(true);
    }
}
