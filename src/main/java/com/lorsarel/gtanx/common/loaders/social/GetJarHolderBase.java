/*
 * A freemium system whose getTapPoints and hideSmallAd do nothing, leaving showOffers and
 * createAdvertHolder_internal to subclasses. It declares its own sceneManager field, which
 * initialize fills.
 */
package com.lorsarel.gtanx.common.loaders.social;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public abstract class GetJarHolderBase extends FreemiumContentSystem
{
             // ref;
             protected SceneManager sceneManager;

    // --------------------------------------------------------------------

             @Override
             public void initialize( final SceneManager sceneManager )
             {
                 // This assigns the field declared in this class, not the one inherited from
                 // FreemiumContentSystem, which remains unset here.
                 this.sceneManager = sceneManager;
             }

    // --------------------------------------------------------------------

             @Override
             public void getTapPoints()
             {
             }

    // --------------------------------------------------------------------

             @Override
             public void hideSmallAd()
             {
             }

    // --------------------------------------------------------------------
}
