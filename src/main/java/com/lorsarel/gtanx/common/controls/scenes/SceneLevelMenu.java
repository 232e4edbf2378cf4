/*
 * Base for horizontal menu scenes. initialize builds the window at full screen size, creates the
 * menu background from the previous scene and shows a small ad. toSettings and toAchievements only
 * record a state; beforeUpdate then opens the matching scene with a SceneFromMenuIntention that
 * returns here, and resets the state to 0. Subclasses must assign SceneContainer before update
 * runs, because it is used without a null check.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.sceneintention.SceneFromMenuIntention;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UITextObjectContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundHorizontal;

public abstract class SceneLevelMenu extends SceneGetPoints
{
    /**
     * State 1, set by quitGame, has no case in this class's beforeUpdate, so at this level it is
     * only cleared; SceneLevelSelection handles it.
     */
    private static final int STATE_SETTINGS = 2;
    private static final int STATE_ACHIEVEMENTS = 3;

    public UIMenuBackgroundHorizontal BackgroundUI;
    public UIDragContainer SceneContainer;
    /**
     * Optional; every use checks for null, and refresh marks it for redraw.
     */
    protected UITextObjectContainer mainContainer;

    public SceneLevelMenu(SceneManager scenesManager)
    {
        super(scenesManager);
    }


    public void initialize(IScene lastScene)
    {
        super.createUI(Screen.Width, Screen.Height);

        BackgroundUI = UIFactoryMenu.createMenuBackgroundHorizontal(lastScene, true);

        AchievementDataHolder.Instance.synchronize();

        showSmallAd();
    }

    private void showSmallAd()
    {
        scenesManager.showSmallAd(1);
    }

    public void beforeUpdate()
    {
        if (state != 0)
        {
            switch (state)
            {
                case STATE_SETTINGS:
                {
                    scenesManager.sceneSettings(new SceneFromMenuIntention(this, scenesManager), false);
                } break;

                case STATE_ACHIEVEMENTS:
                {
                    scenesManager. sceneAchievements(new SceneFromMenuIntention(this, scenesManager));
                } break;
            }
            state = 0;
        }
    }

    public final void quitGame()
    {
        changeState(1);
    }

    public final void toSettings()
    {
        changeState(STATE_SETTINGS);
    }

    /**
     * The window, background and scene container are updated before the periodic points counter in
     * SceneGetPoints.
     */
    public void update(int time)
    {
        uiGameWindow.update();
        BackgroundUI.update(time);
        SceneContainer.update(time);
        super.update(time);
    }

    /**
     * Coming back to this scene flags the main container for redraw and shows the small ad again.
     */
    protected void reinitialize()
    {
        super.reinitialize();
        if (mainContainer != null)
            mainContainer.NeedsRefresh = true;
        refresh();
        showSmallAd();
    }

    public int getMinTimeSpan()
    {
        return 30;
    }

    public UIMenuBackgroundHorizontal getMenuBackground()
    {
        return BackgroundUI;
    }

    public final void toAchievements()
    {
        changeState(STATE_ACHIEVEMENTS);
    }

    public final void setMainContainer(UITextObjectContainer container)
    {
        mainContainer = container;
    }

    public void refresh()
    {
        super.refresh();
        if (mainContainer != null)
            mainContainer.NeedsRefresh = true;
    }

    /**
     * Nulling the window after recycling makes a repeated call do nothing.
     */
    protected void onRecycling()
    {
        if (uiGameWindow != null)
        {
            uiGameWindow.recycle();
            uiGameWindow = null;
        }
    }
}
