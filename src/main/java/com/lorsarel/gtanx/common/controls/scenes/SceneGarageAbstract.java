/*
 * Base for garage scenes. It builds a UI laid out on a virtual height of 320, passes lifecycle
 * calls to an optional GarageIntention, and runs a small state machine. UI callbacks such as
 * onBack, onBilling and onFree only record a state through changeState, and beforeUpdate later
 * performs the matching transition and clears the state to 0. update drives the window, the
 * objects container and the hint, and checks once for bonus crystals to open the bonus scene.
 * Subclasses must assign Container before resume, reinitialize, update or onCrystalsAdded run,
 * because these use it without a null check.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.ToastNotifier;
import com.lorsarel.gtanx.common.controls.sceneintention.BillingFromMenuIntentionOld;
import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.controls.sceneintention.SceneFromMenuIntention;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.listeners.ITextChangedListener;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.garage.TutorialGarageHint;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.containers.UIGarageContainerBase;
import com.lorsarel.gtanx.common.ui.custom.UIUpdateHolder;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.sprite.GLFrame;

public abstract class SceneGarageAbstract extends SceneGetPoints implements ITextChangedListener
{
    /**
     * State codes handled in beforeUpdate; code 1, recorded by onBack, means back.
     */
    private static final int STATE_SHOW_BONUSES = 5;
    protected static final int STATE_BILLING = 2;
    protected static final int STATE_GET_FREE = 3;

    /**
     * Time added up since the scene started, counted only until it reaches 500 so that the bonus
     * check in update runs once.
     */
    private int showBonusesDelay;

    /**
     * May be null; every call to it is guarded.
     */
    private GarageIntention garageIntention;

    public TutorialGarageHint Hint;
    public UIGarageContainerBase Container;
    public UIUpdateHolder UpdateHolder;

    public int LeftOffsetX;
    protected ToastNotifier toastNotifier;

    protected SceneGarageAbstract(GarageIntention garageIntention, SceneManager scenesManager)
    {
        super(scenesManager);
        this.garageIntention = garageIntention;
    }

    /**
     * garageIntention is initialized before createUI builds the UI, and the toast notifier is
     * created last.
     */
    public void initialize(IScene lastScene)
    {
        if (garageIntention != null)
            garageIntention.initialize();

        createUI();
        AchievementDataHolder.Instance.synchronize();
        showSmallAd();
        toastNotifier = new ToastNotifier(scenesManager);
    }

    protected void showSmallAd()
    {
        scenesManager.showSmallAd(1);
    }


    /**
     * Refreshes only the money and flags the container for a deferred refresh; reinitialize does
     * the fuller resource refresh.
     */
    public void resume()
    {
        super.resume();
        UpdateHolder.refreshMoney();
        Container.NeedsRefresh = true;
    }

    protected void reinitialize()
    {
        super.reinitialize();
        AchievementDataHolder.Instance.synchronize();
        UpdateHolder.refreshResources();
        Container.refresh();
    }

    /**
     * Runs the transition recorded by changeState, then resets state to 0 so it happens once.
     * garageIntention.beforeUpdate runs on every call, whether or not a state was pending.
     */
    public synchronized void beforeUpdate()
    {
        if (state != 0)
        {
            switch (state)
            {
                case 1:
                {
                    // Back is handled in priority order: first a modal window that reacts to exit,
                    // then a visible update holder, and only then performBack.
                    UIWindow window = uiGameWindow.getModalWindow();
                    if (window != null && window.reactOnExit())
                        break;

                    if (UpdateHolder.isVisible())
                    {
                        UpdateHolder.onBack();
                        break;
                    }

                    performBack();
                } break;

                case STATE_BILLING:
                {
                    createBillingScene(null);
                } break;

                case STATE_GET_FREE:
                {
                    FlurryManager.eventGetFree();
                    scenesManager.showOffer();
                } break;

                case STATE_SHOW_BONUSES:
                {
                    IScene nextScene = new SceneShowBonus(scenesManager, new SceneFromMenuIntention(this, scenesManager));
                    scenesManager.nextScene(nextScene);
                } break;
            }

            state = 0;
        }

        if (garageIntention != null)
            garageIntention.beforeUpdate();
    }

    /**
     * Wraps the current billingCallback in the intention and then clears it, so a callback serves
     * only one billing scene.
     */
    protected void createBillingScene(ISpentCrystalBuffer spentBuffer)
    {
        BillingFromMenuIntentionOld intention = new BillingFromMenuIntentionOld(billingCallback, this, scenesManager);
        scenesManager.billingScene(intention, spentBuffer);
        billingCallback = null;
    }

    protected IForcedBillingCallback billingCallback;

    protected void createUI()
    {
        // The UI is laid out for a height of 320. defaultScale maps that height to the screen, and
        // the width follows the aspect ratio; for example, a 1280x720 screen gives a scale of 2.25
        // and a width of 568.
        defaultScale = Screen.Height / 320.0F;

        int screenWidth = (int) (Screen.Width / defaultScale);
        int screenHeight = 320;

        GLFrame bgFrameDefault = CharacterDataGarage.Instance.Frames[68];
        int defaultWidth = (int) bgFrameDefault.getWidth();

        // If background frame 68 is wider than the scaled screen, LeftOffsetX is half the excess;
        // a 600-wide frame against 568 gives 32 and so 16. Otherwise LeftOffsetX keeps its
        // previous value.
        int offset = defaultWidth - (int) (Screen.Width / defaultScale);
        if (offset > 0)
            LeftOffsetX = offset >> 1;

        super.createUI(screenWidth, screenHeight);

        // Created after super.createUI because it needs uiGameWindow.
        UpdateHolder = new UIUpdateHolder(uiGameWindow);
    }

    public final void onBack() { changeState(1); }

    public final void onBilling() { changeState(STATE_BILLING); }

    public final void onFree() { changeState(STATE_GET_FREE); }

    public abstract int getBackgroundFrameId();

    public void update(int time)
    {
        uiGameWindow.update();
        Container.ObjectsContainer.update(time);
        if (Hint != null)
            Hint.update(time);

        // Deltas are added until the total reaches 500. With steps of 40, the check happens on the
        // 13th call at 520 and never again, because the counter then stops growing.
        if (showBonusesDelay < 500)
        {
            showBonusesDelay += time;
            if (showBonusesDelay >= 500 && ResourceStorageController.hasBonusCrystals())
                changeState(STATE_SHOW_BONUSES);
        }

        // SceneGetPoints.update advances its own counter toward the periodic getTapPoints call.
        super.update(time);
    }

    public void onStart() { }

    /**
     * Nulling the window after recycling makes a repeated call do nothing.
     */
    public void onRecycling()
    {
        if (uiGameWindow != null)
        {
            uiGameWindow.recycle();
            uiGameWindow = null;
        }
    }

    public void onTextChanged()
    {
        NeedsRefresh = true;
    }

    public void onCrystalsAdded()
    {
        UpdateHolder.refreshMoney();
        Container.refresh();
    }

    public final int getAdvertX()
    {
        return scenesManager.getAdvertX();
    }

    public int getMinTimeSpan()
    {
        return 40;
    }

    /**
     * Supplies the spent resource count passed along to the billing scene.
     */
    public interface ISpentCrystalBuffer
    {
        int getSpentResources();
    }

    /**
     * Without an intention, back does nothing.
     */
    protected void performBack()
    {
        if (garageIntention != null)
            garageIntention.backToMenu();
    }

    public void reloadResources() throws Exception
    {
        if (garageIntention != null)
            garageIntention.reloadResources();
    }
}
