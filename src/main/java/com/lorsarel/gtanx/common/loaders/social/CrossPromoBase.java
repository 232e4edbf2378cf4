/*
 * A full-screen advert type that adds stop and lifecycle hooks for subclasses and inherits
 * interstitial gating from FullScreenAdvertBase.
 */
package com.lorsarel.gtanx.common.loaders.social;

public abstract class CrossPromoBase extends FullScreenAdvertBase
{
    // --------------------------------------------------------------------

    public abstract void stop();

    public abstract void onStart();
    public abstract void onStop();
    public abstract void onDestroy();

    // --------------------------------------------------------------------
}
