/*
 * Level selection screen. UIFactoryMenu builds the scene container with this scene as drag
 * listener, and onSlotSelected stores the chosen level and records STATE_START. beforeUpdate then
 * saves the scroll offset and the start level, and either loads a tutorial level directly or goes
 * to tank selection. State 1 returns to planet selection, and other states fall through to
 * SceneLevelMenu. soundState decides whether menu music starts on initialize or on resume.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import additional.common.media.SoundPlayer;

import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.dragcontainers.IDragContainerListener;

public class SceneLevelSelection extends SceneLevelMenu implements IDragContainerListener
{
    /**
     * ENABLED starts the music in initialize and PAUSED starts it in resume. Both then drop to
     * NONE, so this scene starts the music at most once.
     */
    public static final int SOUND_STATE_NONE = 0;
    public static final int SOUND_STATE_ENABLED = 1;
    public static final int SOUND_STATE_PAUSED = 2;
    private static final int STATE_START = 4;

    private int nextLevelId;
    private int soundState;

    public SceneLevelSelection(SceneManager scenesManager, int soundState)
    {
        super(scenesManager);
        this.soundState = soundState;
    }

    @Override
    public void initialize(IScene lastScene)
    {
        super.initialize(lastScene);

        scenesManager.loadLevelsThumbnails();
        createUI();
        AchievementDataHolder.unlockBrain();

        if (soundState == SOUND_STATE_ENABLED)
        {
            soundState = SOUND_STATE_NONE;
            SceneMainMenu.startMenuMusic();
        }
    }

    public void resume()
    {
        super.resume();

        if (soundState == SOUND_STATE_PAUSED)
        {
            soundState = SOUND_STATE_NONE;
            SceneMainMenu.startMenuMusic();
        }
    }

    private void createUI()
    {
        SceneContainer = UIFactoryMenu.createLevelSelection(this);
    }

    @Override
    public void beforeUpdate()
    {
        if (state != 0)
        {
            switch (state)
            {
                case STATE_START:
                {
                    // Stores the container's rounded scroll offset in PlayerResources before
                    // leaving the scene.
                    PlayerResources.Instance.setLevelOffset(SceneContainer.roundOffset());
                    scenesManager.saveStartLevel();
                    // Tutorial levels skip tank selection: all sounds are stopped and the level
                    // loads at once.
                    if (PlayerResources.Instance.isTutorialLevel(nextLevelId))
                    {
                        SoundPlayer.stopAll();
                        scenesManager.loadLevel(nextLevelId, false);
                    } else
                    {
                        scenesManager.sceneTankSelection(nextLevelId, 0);
                    }
                } break;

                case 1:
                {
                    IScene newScene = scenesManager.scenePlanetSelection(-1);
                    scenesManager.nextScene(newScene);
                } break;

                default:
                {
                    // Settings and achievements states are handled by SceneLevelMenu, which
                    // already resets state; the reset below repeats it.
                    super.beforeUpdate();
                } break;
            }

            state = 0;
        }
    }

    @Override
    public void onSlotSelected(int id)
    {
        changeState(STATE_START);
        nextLevelId = PlayerResources.Instance.getActivePlanetInfo().getLevelId(id);
    }

    @Override
    public void callInitializer(IGameRenderer renderer)
    {
        renderer.prepareScene(this);
    }

    public final void getFree()
    {
        scenesManager.showOffer();
    }
}
