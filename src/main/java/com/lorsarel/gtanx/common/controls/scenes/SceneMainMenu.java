/*
 * Drives the main menu scene. Button handlers such as onNewGame request a state code through
 * changeState. On the next beforeUpdate, the current state field is dispatched once: it switches
 * scenes, opens social or score screens, toggles the quit dialog or exits, and is then reset to 0.
 * Each update advances the optional splash, the window and the background. It also flips the
 * blinking-text flag on a timer while the quit dialog is hidden.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.sceneintention.SceneFromMenuIntention;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.objects.effects.ui.SimpleSplash;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UITextObjectContainer;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundHorizontal;

public class SceneMainMenu extends SceneGetPoints {
    /**
     * State codes handled by beforeUpdate. 0 means nothing is pending, and the literal 1 toggles
     * the quit dialog.
     */
    private static final int STATE_ACHIEVEMENTS = 10;
    private static final int STATE_FACEBOOK = 6;
    private static final int STATE_MORE_GAMES = 9;
    private static final int STATE_NEW_GAME = 2;
    private static final int STATE_QUIT = 12;
    private static final int STATE_QUIT_DIALOG = 11;
    private static final int STATE_RESUME = 3;
    private static final int STATE_SCORELOOP = 8;
    private static final int STATE_SETTING = 4;
    private static final int STATE_TWITTER = 7;

    /**
     * Blink period for IsTextSurface, in the same units as the delta passed to update.
     */
    private static final int TAP_TO_PLAY_DURATION = 500;
    public UIMenuBackgroundHorizontal BackgroundUI;
    /**
     * Flipped every TAP_TO_PLAY_DURATION while the quit dialog is hidden, and forced false when
     * the dialog opens.
     */
    public boolean IsTextSurface;

    public UITextObjectContainer QuitDialog;
    public SimpleSplash ScreenColor;
    public int StartX;

    private UITextObjectContainer container;
    private int time;

    /**
     * Constructor flag that decides where the resume action leads.
     */
    private boolean scenePlanetSelections;

    public SceneMainMenu(SceneManager scenesManager, boolean scenePlanetSelections) {
        super(scenesManager);
        this.scenePlanetSelections = scenePlanetSelections;
    }

    @Override
    public void initialize(IScene lastScene) {
        createUI(lastScene);
        scenesManager.showSmallAd(2);
    }

    @Override
    public void resume() {
        super.resume();
        if (hasVideo()) {
            scenesManager.startVideo();
        }
    }

    @Override
    public void beforeUpdate() {
        // The state is read once per frame; 0 skips the dispatch.
        if (state != 0) {
            switch (state) {
                case STATE_NEW_GAME:
                    stopVideo();
                    scenesManager.nextScene(scenesManager.scenePlanetSelection(0));
                    break;
                case STATE_RESUME:
                    stopVideo();
                    // Level selection is used only when the flag is false and a planet is active.
                    // For example, with the flag false and ActivePlanet 2 the menu opens level
                    // selection; with ActivePlanet -1, or with the flag true, it opens planet
                    // selection with -1.
                    if (!scenePlanetSelections && PlayerResources.Instance.ActivePlanet >= 0) {
                        scenesManager.nextScene(scenesManager.sceneLevelSelection(0));
                    } else {
                        scenesManager.nextScene(scenesManager.scenePlanetSelection(-1));
                    }
                    break;
                case STATE_SETTING:
                    stopVideo();
                    scenesManager.sceneSettings(new SceneFromMenuIntention(this, scenesManager), false);
                    break;
                case STATE_TWITTER:
                    scenesManager.onTwitter();
                    break;
                case STATE_FACEBOOK:
                    scenesManager.onFacebook();
                    break;
                case 1:
                    // toggles the quit dialog
                    if (QuitDialog.IsVisible) {
                        hideQuitDialog();
                    } else {
                        showQuitDialog();
                    }
                    break;
                case STATE_QUIT:
                    scenesManager.exit();
                    break;
                case STATE_SCORELOOP:
                    scenesManager.showScoreloop();
                    break;
                case STATE_ACHIEVEMENTS:
                    stopVideo();
                    scenesManager.sceneAchievements(new SceneFromMenuIntention(this, scenesManager));
                    break;
                case STATE_MORE_GAMES:
                    scenesManager.showMoreGames();
                    break;
            }

            // Clearing the state after any case makes each request run once. Codes without a case,
            // such as STATE_QUIT_DIALOG, are also dropped here.
            state = 0;
        }
    }

    private void stopVideo() {
        scenesManager.stopVideo();
    }

    public static interface IMainMenuVideoLoadedCallback {
        void onLoaded();
    }

    public static void startMenuMusic() {
        SoundPlayer.playLoopSound(Sounds.Menu);
    }

    private void createUI(IScene lastScene) {
        super.createUI(Screen.Width, Screen.Height);

        // The main container must exist before createQuitDialog, which is given it as an argument.
        container = UIFactoryMenu.createMainMenu(this);

        BackgroundUI = UIFactoryMenu.createMenuBackgroundHorizontal(lastScene, false);

        QuitDialog = UIFactoryMenu.createQuitDialog(this, container);
    }

    @Override
    public void update(int delta) {
        // The splash is kept only while its update returns true, then released.
        if (ScreenColor != null) {
            if (!ScreenColor.update(delta)) {
                ScreenColor = null;
            }
        }

        uiGameWindow.update();

        BackgroundUI.update(delta);

        // The timer is paused while the quit dialog is shown. With delta 16, time reaches 512 on
        // the 32nd frame, the flag flips and time restarts at 0, so the extra 12 is discarded.
        if (!QuitDialog.IsVisible) {
            time += delta;

            if (time >= TAP_TO_PLAY_DURATION) {
                IsTextSurface = !IsTextSurface;
                time = 0;
            }
        }

        super.update(delta);
    }

    public final void onNewGame() {
        changeState(STATE_NEW_GAME);
    }

    public final void onResume() {
        changeState(STATE_RESUME);
    }

    public final void onSettings() {
        changeState(STATE_SETTING);
    }

    public final void onTwitter() {
        changeState(STATE_TWITTER);
    }

    public final void onFacebook() {
        changeState(STATE_FACEBOOK);
    }

    @Override
    protected void reinitialize() {
        super.reinitialize();

        // Video is restarted when the scene is reinitialized, mirroring resume.
        if (hasVideo()) {
            scenesManager.startVideo();
        }
        refresh();
    }

    /**
     * Called with the dialog's answer: true requests STATE_QUIT for the next frame, false closes
     * the dialog right away.
     */
    public final void onExitOk(boolean exit) {
        if (exit) {
            changeState(STATE_QUIT);
        } else {
            hideQuitDialog();
        }
    }

    private void showQuitDialog() {
        QuitDialog.IsVisible = true;
        // The dialog is made modal so that input goes to it while it is open.
        uiGameWindow.makeWindowModal(QuitDialog, true);
        QuitDialog.refresh();

        IsTextSurface = false;

        changeState(STATE_QUIT_DIALOG);
    }

    private void hideQuitDialog() {
        // The modal window is removed before the dialog is hidden, and NeedsRefresh asks for a
        // redraw of the menu underneath.
        uiGameWindow.removeModalWindow(false);
        QuitDialog.IsVisible = false;
        NeedsRefresh = true;

        changeState(0);
    }

    public final void onScoreloop() {
        changeState(STATE_SCORELOOP);
    }

    public final void onAchievements() {
        changeState(STATE_ACHIEVEMENTS);
    }

    public final void onMoreGames() {
        changeState(STATE_MORE_GAMES);
    }

    /**
     * StartX is only ever assigned here.
     */
    public final void setData(int dx) {
        this.StartX = dx;
    }

    @Override
    public int getMinTimeSpan() {
        return 30;
    }

    @Override
    public UIMenuBackgroundHorizontal getMenuBackground() {
        return BackgroundUI;
    }

    @Override
    protected void onRecycling() {

    }

    @Override
    public void callInitializer(IGameRenderer renderer) {
        renderer.prepareScene(this);
    }

    public static boolean hasVideo() {
        // Video is used on every screen type except 0.
        return Screen.ScreenType != 0;
    }

}
