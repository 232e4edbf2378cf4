/*
 * Shows a sequence of logos. Each logo texture is shown centered for LOGO_TIME of summed update
 * time, and then the next one replaces it. After the last logo, the scene asks the manager for the
 * splash scene and sets STATE_SPLASH, which stops update from doing any more. stop recycles every
 * logo texture.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.interfaces.loader.ITexture;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;

public class SceneLogo extends SceneAbstract
{
    protected static final int STATE_SPLASH = 55;

    private static final int LOGO_TIME = 2000;

    public int DX, DY;
    public ITexture LogoTexture;

    private ITexture[] logoTextures;

    /**
     * Starts at -1 so that the first setNextLogo call, in initialize, selects index 0.
     */
    private int currentTextureId = -1;
    private int time;


    public SceneLogo(ITexture[] logoFrames, SceneManager scenesManager)
    {
        super(scenesManager);
        logoTextures = logoFrames;
    }

    protected void initialize(IScene lastScene)
    {
        setNextLogo();
        super.createUI(Screen.Width, Screen.Height);
    }

    @Override
    protected void doSocialActions()
    {

    }

    /**
     * Moves to the next texture and centers it. It returns false once the index passes the end;
     * with two textures, the third call fails.
     */
    private boolean setNextLogo()
    {
        boolean result;
        currentTextureId++;
        if (currentTextureId >= logoTextures.length)
            result = false;
        else
        {
            LogoTexture = logoTextures[currentTextureId];

            // Centering example: a 400-wide texture on an 800-wide screen gives a DX of 200.
            DX = (Screen.Width - LogoTexture.Width) >> 1;
            DY = (Screen.Height - LogoTexture.Height) >> 1;
            refresh();
            result = true;
        }
        return result;
    }

    public void beforeUpdate() { }

    public boolean keyPressed(int key) { return true; }

    public void update(int delta)
    {
        if (state == 0)
        {
            time += delta;
            if (time >= LOGO_TIME)
            {
                // After the last logo, the splash scene is requested and the state change stops
                // further updates; otherwise the timer restarts for the new logo.
                if (!setNextLogo())
                {
                    scenesManager.splashScene();
                    changeState(STATE_SPLASH);
                }
                else
                    time = 0;
            }
        }
    }

    public void stop()
    {
        for (ITexture frame : logoTextures)
            frame.recycle();
        logoTextures = null;
    }

    public void callInitializer(IGameRenderer renderer)
    {
        renderer.prepareScene(this);
    }

    public int getMinTimeSpan()
    {
        return 100;
    }
}
