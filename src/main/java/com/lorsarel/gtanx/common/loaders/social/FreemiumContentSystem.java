/*
 * Owns at most one small banner holder. showSmallAd creates it lazily through
 * createAdvertHolder_internal, and the holder is dropped once ResourceStorageController stops
 * reporting adverts. Each method that touches the holder is synchronized on this object, so update
 * ticks, shows, removal and recycle cannot interleave. The anchor constants here are the values
 * AdvertHolderBase turns into screen positions.
 */
package com.lorsarel.gtanx.common.loaders.social;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.data.ResourceStorageController;

public abstract class FreemiumContentSystem
{
    // constants
    public final static int SMALL_AD_ANCHOR_PREVIOUS = -1;
    public final static int SMALL_AD_ANCHOR_LT = 0;
    public final static int SMALL_AD_ANCHOR_RT = 1;
    public final static int SMALL_AD_ANCHOR_CB = 2;

    // vars
              protected AdvertHolderBase advert;

              // ref
              protected SceneManager sceneManager;

    // --------------------------------------------------------------------

    public void initialize( final SceneManager sceneManager )
    {
        this.sceneManager = sceneManager;
    }

    // --------------------------------------------------------------------

    public abstract void showOffers();
    public abstract void getTapPoints();

    public abstract void hideSmallAd();

    // --------------------------------------------------------------------

    public final synchronized void update( final int dt )
    {
        // With no holder there is nothing to tick, and only showSmallAd creates one.
        if ( advert != null )
        {
            // This is checked on every tick, so turning adverts off closes and drops the banner on
            // the next update.
            if ( !ResourceStorageController.hasAdvert() )
            {
                removeAdvert_internal();
            }
            else
            {
                advert.update( dt );
            }
        }
    }

    protected final synchronized void removeAdvert_internal()
    {
        advert.close();
        advert = null;
    }

    // --------------------------------------------------------------------

    public final synchronized int getAdvertX()
    {
        // A banner must already exist, created by an earlier showSmallAd call.
        return advert.getAdvertX();
    }

    // --------------------------------------------------------------------

    public final synchronized void showSmallAd( final int anchor )
    {
        if ( ResourceStorageController.hasAdvert() )
        {
            // The first show creates the holder and shows it. Later calls reuse it and only make
            // it visible at the new anchor.
            if ( advert == null )
            {
                advert = createAdvertHolder_internal();
                advert.getAd( anchor );
            }
            else
            {
                advert.setVisible( anchor, true );
            }
        }
    }

    public synchronized void recycle()
    {
        // Does nothing when no banner exists, so repeated calls just leave advert null.
        if ( advert != null )
        {
            advert.recycle();
            advert = null;
        }
    }

    // --------------------------------------------------------------------

    protected abstract AdvertHolderBase createAdvertHolder_internal();

    // --------------------------------------------------------------------
}
