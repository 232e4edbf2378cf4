/*
 * Gates interstitial adverts. checkInterstitial calls the subclass hook only while no show has
 * been recorded, and, when a FullScreenAdvertHolder is attached, only if that holder allows it.
 * onShowed records a show. Without a holder it sets isShowed. With a holder it lets the holder
 * reset its counter instead.
 */
package com.lorsarel.gtanx.common.loaders.social;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.loaders.social.advertholder.FullScreenAdvertHolder;

public abstract class FullScreenAdvertBase
{
    // vars
             private boolean isShowed;

              // refs
              protected FullScreenAdvertHolder advertHolder;
              protected SceneManager sceneManager;

    // --------------------------------------------------------------------

    public final void setAdvertHolder( final FullScreenAdvertHolder advertHolder )
    {
        this.advertHolder = advertHolder;
    }

    public void initialize( final SceneManager sceneManager )
    {
        this.sceneManager = sceneManager;
    }

    // --------------------------------------------------------------------

    public abstract boolean onBackPressed();

    public final synchronized boolean isShowed()
    {
        return isShowed;
    }

    protected final synchronized void onShowed()
    {
        if ( advertHolder == null )
        {
            // Once set, this flag is never cleared here, so checkInterstitial stops calling the
            // hook from then on.
            isShowed = true;
        }
        else
        {
            advertHolder.onDisplayed();
        }
    }

    // --------------------------------------------------------------------

    public final boolean mayShowInterstitial()
    {
        final IScene curScene = sceneManager.getCurrentScene();

        // Returns false only while the game scene is current. Any other scene, or a null scene,
        // allows the interstitial.
        final boolean wrongScenes = curScene instanceof SceneGame;

        return !wrongScenes;
    }

    public final synchronized void checkInterstitial()
    {
        if ( !isShowed )
        {
            // With no holder attached, there is no extra condition.
            if ( advertHolder == null || advertHolder.mayShowInterstitial() )
            {
                checkInterstitial_internal();
            }
        }
    }

    public abstract void checkInterstitial_internal();

    // --------------------------------------------------------------------
}
