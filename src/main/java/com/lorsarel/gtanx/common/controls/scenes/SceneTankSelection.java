/*
 * Runs the garage screen where the player picks a tank from a draggable conveyor of slots. Picking
 * a slot highlights that tank and, if it is available, makes it the player's active tank; the
 * fight button is enabled only for available tanks. The start, upgrade and buy callbacks only
 * record a state, and beforeUpdate later turns it into a level load or a switch to the upgrade or
 * weapon-buy scene. The upgrades button blinks while the player's stars cover an upgrade. A
 * tutorial hint is kept while the first upgrade branch is not upgraded, and menu music is
 * restarted according to the sound state given at construction.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.garage.TankSelectionHintFirst;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeBranch;
import com.lorsarel.gtanx.common.ui.UIFactoryGarage;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.buttons.UIBlinkingButton;
import com.lorsarel.gtanx.common.ui.containers.UITankGarageContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.IDragContainerListener;
import com.lorsarel.gtanx.common.ui.dragcontainers.UITanksDragContainer;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;
import com.lorsarel.gtanx.common.ui.sub.UIConveyorLine;
import com.lorsarel.gtanx.common.ui.sub.UILineLights;
import com.lorsarel.text.TextData;

public class SceneTankSelection extends SceneGarageAbstract implements IDragContainerListener {
    /**
     * With ENABLED, initialize starts the menu music; with PAUSED, resume starts it. Either path
     * resets soundState to NONE, so the music is started only once.
     */
    public static final int SOUND_STATE_NONE = 0;
    public static final int SOUND_STATE_ENABLED = 1;
    public static final int SOUND_STATE_PAUSED = 2;

    /**
     * beforeUpdate treats any state of 10 or more as a pending transition, so these values must
     * stay at or above STATE_START.
     */
    private static final int STATE_START = 10;
    private static final int STATE_UPGRADE = 11;
    private static final int STATE_BUY = 12;

    private int nextLevelId;
    private int soundState;

    private UIBlinkingButton upgradesButton;

    public UITanksDragContainer DragContainer;
    public UIConveyorLine ConveyorLine;
    public UILineLights LineLights;

    public SceneTankSelection(int levelId, SceneManager scenesManager, int soundState) {
        super(null, scenesManager);

        nextLevelId = levelId;
        this.soundState = soundState;
    }

    @Override
    protected void checkAdvert() {
        scenesManager.getAdvertHolder().onEnteredTankSelection();
    }

    @Override
    public void initialize(IScene lastScene) {
        scenesManager.loadGarageTanks();
        scenesManager.loadGarageGraphics();

        super.initialize(lastScene);

        // Selecting the active tank's slot on entry makes the highlighted tank and the fight
        // button match the stored active tank.
        int activePos = ObjectsDataManager.getGarageTankPos(PlayerResources.Instance.ActiveTank);
        onSlotSelected(activePos);

        if(soundState == SOUND_STATE_ENABLED) {
            soundState = SOUND_STATE_NONE;

            SceneMainMenu.startMenuMusic();
        }
    }

    @Override
    protected void reinitialize() {
        super.reinitialize();

        // The hint is rebuilt only while the tutorial still applies; otherwise it is dropped for
        // good.
        if(Hint != null) {
            if(showTutorial()) {
                Hint.reinitialize();
            } else {
                Hint = null;
            }
        }

        checkUpgradesBlink();

        int activePos = ObjectsDataManager.getGarageTankPos(PlayerResources.Instance.ActiveTank);
        // The drag container is moved only when the active tank was changed and its nearest slot
        // differs, which avoids shifting a conveyor that already shows the right tank.
        if(PlayerResources.Instance.ActiveTankChanged) {
            int curPos = DragContainer.getNearestSlot().getId();
            if(curPos != activePos) {
                DragContainer.changeActiveSlot(activePos);
            }
        }

        onSlotSelected(activePos);
    }

    @Override
    public void resume() {
        super.resume();

        if(soundState == SOUND_STATE_PAUSED) {
            soundState = SOUND_STATE_NONE;

            SceneMainMenu.startMenuMusic();
        }
    }

    @Override
    public void beforeUpdate() {
        // The transition runs here, at the start of the next frame, rather than inside the button
        // callback. Resetting state to 0 makes it run once. Any state above STATE_UPGRADE, not
        // only STATE_BUY, opens the buy scene.
        if(state >= STATE_START) {
            if(state == STATE_START) {
                scenesManager.loadLevel(nextLevelId, true);
            } else if(state == STATE_UPGRADE) {
                scenesManager.sceneTankUpgrade(this);
            } else {
                scenesManager.sceneBuyWeapons(this);
            }

            state = 0;
        }

        super.beforeUpdate();
    }

    @Override
    protected void showSmallAd() {
        scenesManager.hideSmallAd();
    }

    @Override
    protected void createUI() {
        super.createUI();

        ConveyorLine = UIFactoryGarage.createConveyorLine(defaultScale);
        LineLights = UIFactoryGarage.createLineLights(this);

        DragContainer = UIFactoryGarage.createDragTanks(ConveyorLine, LineLights, this);
        Container = UIFactoryGarage.createSelectTankScene(this);

        UIFactoryMenu.createUpdateBuyDialog(UpdateHolder);
    }

    private void refreshTank(int id) {
        ((UITankGarageContainer)Container).makeTankActive(id);
    }

    @Override
    public void update(int dt) {
        super.update(dt);

        DragContainer.update(dt);
    }

    @Override
    public void onSlotSelected(int id) {
        // Makes the tank at slot id the active tank only if it is available; for a locked tank the
        // active tank stays unchanged and the fight button is disabled.
        final int pos = id;
        refreshTank(pos);

        final GarageTank tank = ObjectsDataManager.getGarageTank(pos);
        final boolean available = tank.isAvailable();

        if(available) {
            PlayerResources.Instance.setActiveTank(tank.UniqueId);
            PlayerResources.Instance.markActiveTankChange();
        }

        Container.makeFightButtonEnabled(available);
    }

    @Override
    public void callInitializer(IGameRenderer renderer) {
        renderer.prepareScene(this);
    }

    @Override
    public void stop() {
        // The rounded drag offset is stored so the conveyor position can be restored later.
        PlayerResources.Instance.setTankOffset(DragContainer.roundOffset());

        scenesManager.saveStartLevel();

        super.stop();
    }

    @Override
    protected void performBack() {
        scenesManager.getAdvertHolder().onBackFromScene();
        scenesManager.sceneLevelSelection(0);

        scenesManager.syncGameData();
    }

    @Override
    public void onStart() {
        changeState(STATE_START);
    }

    public final void onUpgradeSelected() {
        changeState(STATE_UPGRADE);
    }

    public final void onBuySelected() {
        changeState(STATE_BUY);
    }

    public final void setUpgradesButton(final UIBlinkingButton container) {
        upgradesButton = container;
        checkUpgradesBlink();
    }

    /**
     * upgradesButton is dereferenced here, so setUpgradesButton must run before this method;
     * reinitialize also relies on this.
     */
    public final void checkUpgradesBlink() {
        final boolean hasStars = hasStartForUpgrade();
        upgradesButton.enableBlinking(hasStars);

        if(showTutorial() && Hint == null) {
            Hint = new TankSelectionHintFirst(upgradesButton);
        }
    }

    /**
     * Only the first branch whose isUpgraded() is false is examined. The method returns true if
     * any upgrade in that branch costs no more than the current stars. For example, with 3 stars
     * and prices 5 and 2, it returns true. If every branch reports upgraded, it returns false.
     */
    private boolean hasStartForUpgrade() {
        final TankUpgrades upgrades = ObjectsDataManager.getTankUpgrades();
        final int res = ResourceStorageController.getStars();

        for (final UpgradeBranch branch : upgrades.Branches) {
            if(!branch.isUpgraded()) {
                for (final TankUpgrade upgrade : branch.Upgrades) {
                    if(upgrade.Data.Price <= res) return true;
                }

                return false;
            }
        }

        return false;
    }

    private boolean showTutorial() {
        final TankUpgrades upgrades = ObjectsDataManager.getTankUpgrades();
        // The tutorial applies exactly while branch 0 is not upgraded; this assumes Branches has
        // at least one entry.
        return !upgrades.Branches[0].isUpgraded();
    }

    public final void showLockedTankToast(final int textId) {
        toastNotifier.showToast(textId);
    }

    public final void showBoundTankToast() {
        final StringBuilder sb = new StringBuilder();

        // Text segment i spans TextData.Offsets[i] up to Offsets[i+1] in the shared char table.
        // The message is built from segment 182, a space, the active planet's name segment, a
        // space, and segment 183.
        int start = TextData.Offsets[182];
        int stop = TextData.Offsets[183];
        final char[] textData = TextData.TextData;

        sb.append(textData, start, stop - start);
        sb.append(' ');

        final PlanetInformation planetInfo = PlayerResources.Instance.getActivePlanetInfo();
        start = TextData.Offsets[planetInfo.NameId];
        stop = TextData.Offsets[planetInfo.NameId + 1];
        sb.append(textData, start, stop - start);

        sb.append(' ');

        start = TextData.Offsets[183];
        stop = TextData.Offsets[184];
        sb.append(textData, start, stop - start);

        final String text = sb.toString();
        toastNotifier.showToast(text);
    }

    @Override
    public int getBackgroundFrameId() {
        return 71;
    }

    /**
     * Stores the callback before opening billing so it is set when onBilling runs.
     */
    public final void forcedBillingScene(final IForcedBillingCallback callback) {
        billingCallback = callback;
        onBilling();
    }
}
