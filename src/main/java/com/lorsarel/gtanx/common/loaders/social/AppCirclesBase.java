/*
 * Declares two hooks, initialize and showBanner, for a concrete subclass to implement, and holds
 * no state of its own.
 */
package com.lorsarel.gtanx.common.loaders.social;

public abstract class AppCirclesBase
{
    // --------------------------------------------------------------------

    // methods:
    public abstract void initialize();
    public abstract void showBanner();

    // --------------------------------------------------------------------
}
