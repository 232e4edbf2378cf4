/*
 * Loading screen that does all game loading inside its first update. run starts sync if it is not
 * active, then loads resources, sounds unless they are disabled, events, the sprite sets through
 * the renderer, fonts and stored resources; it also initializes social features and obtains the
 * start scene. The state then moves from preparing to loaded, and the next update switches to that
 * scene once and marks it launched, after which update does nothing. Any exception during loading
 * sets the error state, and the next update exits through the scene manager.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import additional.common.netbridge.SyncManager;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.loader.ITexture;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.loaders.GeneralResourcesLoader;
import com.lorsarel.gtanx.common.loaders.social.event.EventManager;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;

public class SceneLoading extends SceneAbstract
{
    private static final int STATE_PREPARING = 0;
    private static final int STATE_LOADED = 1;
    private static final int STATE_LAUNCHED = 2;
    private static final int STATE_ERROR = 3;

    /**
     * Only STATE_PREPARING, STATE_LOADED and STATE_ERROR cause work in update; STATE_LAUNCHED is
     * final.
     */
    private int state = STATE_PREPARING;
    public float Scale;
    public int LeftOffset;
    public int TopOffset;
    public ITexture Image;

    private IScene nextScene;
    private GeneralResourcesLoader grl;

    public SceneLoading(SceneManager scenesManager, ITexture image, GeneralResourcesLoader grl)
    {
        super(scenesManager);
        Image = image;
        this.grl = grl;
    }

    @Override
    protected void doSocialActions()
    {

    }

    public void run()
    {
        // All steps share one try block, so a failure in any step skips the rest and leaves
        // nextScene unset.
        try
        {
            if (!SyncManager.isActive())
                SyncManager.start();

            grl.loadResources();
            AchievementDataHolder.setListener(scenesManager);
            if (!GameOptions.Instance.DisableSounds)
                grl.loadSounds();

            // The three sprite loads below need the renderer.
            IGameRenderer renderer = scenesManager.getRenderer();

            EventManager.loadEvents();

            grl.loadGameSpriteResources(renderer);
            grl.loadMenuSpriteResources(renderer);
            grl.loadGUISpriteResources(renderer);

			grl.prepareTankProjectHolder();
            grl.loadFonts();

            ResourceStorageController.loadResources();
			scenesManager.initSocial();

            // Obtained only after all resources are loaded; the switch to it happens on the
            // following update.
            nextScene = scenesManager.startScene();

            UIFactoryGame.create(Screen.Width, Screen.Height);

            state = STATE_LOADED;
        } catch (Exception e)
        {
            state = STATE_ERROR;
            e.printStackTrace();
        }
    }

    @Override
    public void initialize(IScene lastScene)
    {
        createUI();
    }

    public void update(int time)
    {
        if (state == STATE_PREPARING) run();
        else if (state == STATE_LOADED)
        {
            scenesManager.nextScene(nextScene);
            state = STATE_LAUNCHED;
        }
        else if (state == STATE_ERROR) scenesManager.exit();
    }

    public boolean keyPressed(int key)
    {
        return true;
    }

    private void createUI()
    {
        int defaultWidth = 0;
        int defaultHeight = 0;

        int screenWidth = Screen.Width;
        int screenHeight = Screen.Height;

        float scaleX = screenWidth / (float) defaultWidth;
        float scaleY = screenHeight / (float) defaultHeight;

        float scale = 1.0f;
        if (Math.abs(scale - 1) <= 0.1f)
            scale = 1;

        Scale = scale;

        // Each offset is half the difference between the scaled default size and the screen size,
        // which centers content of that size.
        LeftOffset = ((int)(defaultWidth * scale) - screenWidth) >> 1;
        TopOffset =  ((int)(defaultHeight * scale) - screenHeight) >> 1;
    }

    /**
     * The null check on Image makes repeated recycling of it a no-op.
     */
    public void stop()
    {
        if (Image != null)
        {
            Image.recycle();
            Image = null;
        }
        scenesManager = null;
        nextScene = null;
    }

    @Override
    public void callInitializer(IGameRenderer renderer)
    {
        renderer.prepareScene(this);
    }

    public int getMinTimeSpan()
    {
        return 0;
    }
}
