/*
 * Holds a small banner advert. The constructor picks a banner size from Screen.ScreenType, and
 * showing a banner stores an anchor and turns it into the banner's top-left point on screen.
 * Subclasses supply showBanner(int), close and update_internal. getAd and setVisible both lead to
 * showBanner, and update forwards ticks only while ResourceStorageController reports that adverts
 * are enabled.
 */
package com.lorsarel.gtanx.common.loaders.social;

import additional.common.utility.Point;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;

public abstract class AdvertHolderBase
{
    // vars
         protected Point placement;
         /**
          * Holds one of the FreemiumContentSystem anchor constants. It starts at 0, the left-top
          * anchor, until setAnchor stores another value.
          */
         protected int anchor;

         protected int width;
         protected int height;

         // ref
         protected SceneManager sceneManager;

    // --------------------------------------------------------------------

    protected AdvertHolderBase( SceneManager sceneManager )
    {
        this.sceneManager = sceneManager;

        // Type 0 gives 320x50 and type 1 gives 480x75. Any other type falls through to 768x120.
        if ( Screen.ScreenType == 0 )
        {
            width = 320;
            height = 50;
        }
        else if ( Screen.ScreenType == 1 )
        {
            width = 480;
            height = 75;
        }
        else
        {
            width = 768;
            height = 120;
        }
    }

    // --------------------------------------------------------------------

    protected final void getPlacementPoint()
    {
        int x;
        int y;

        // Turns the anchor and banner size into a top-left corner. For example, a 480x75 banner
        // anchored centre-bottom on an 800x480 screen gives x = (800-480)>>1 = 160 and y = 480-75
        // = 405.
        switch ( anchor )
        {
            case FreemiumContentSystem.SMALL_AD_ANCHOR_LT:
                x = 0;
                y = 0;
                break;

            case FreemiumContentSystem.SMALL_AD_ANCHOR_RT:
                x = Screen.Width - width;
                y = 0;
                break;

            case FreemiumContentSystem.SMALL_AD_ANCHOR_CB:
                x = (Screen.Width - width) >> 1;
                y = Screen.Height - height;
                break;

            default:
                // setAnchor never stores SMALL_AD_ANCHOR_PREVIOUS, so only other unknown values
                // reach this branch.
                throw new RuntimeException( "Not supported" );
        }

        placement = new Point( x, y );
    }

    // --------------------------------------------------------------------

    public void getAd( int anchor )
    {
        showBanner( anchor );
    }

    public final void recycle()
    {
        close();
    }

    public abstract void close();

    // ------------------------------- HELPERS -----------------------------------

    protected final void showBanner( int anchor, IUIButtonListener listener )
    {
        // The anchor must be stored first because getPlacementPoint reads it.
        setAnchor( anchor );
        getPlacementPoint();
    }

    protected abstract void showBanner( int anchor );

    protected void setAnchor( final int anchor )
    {
        // The PREVIOUS value keeps the anchor stored last, so a banner can be shown again in the
        // same place.
        if ( anchor != FreemiumContentSystem.SMALL_AD_ANCHOR_PREVIOUS )
        {
            this.anchor = anchor;
        }
    }

    // --------------------------------------------------------------------

    public final int getAdvertX()
    {
        // placement stays null until getPlacementPoint has run at least once.
        return placement.X;
    }

    // --------------------------------------------------------------------

    public void setVisible( final int anchor, final boolean visible )
    {
        // Passing false does nothing here.
        if ( visible )
        {
            showBanner( anchor );
        }
    }

    // --------------------------------------------------------------------

    public final void update( final int dt )
    {
        if ( ResourceStorageController.hasAdvert() )
        {
            update_internal( dt );
        }
    }

    protected abstract void update_internal( final int dt );

    // --------------------------------------------------------------------
}
