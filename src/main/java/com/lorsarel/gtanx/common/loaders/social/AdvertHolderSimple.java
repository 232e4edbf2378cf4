/*
 * A banner holder whose close does nothing, so recycle has no effect, while showBanner and
 * update_internal are still left to concrete subclasses.
 */
package com.lorsarel.gtanx.common.loaders.social;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public abstract class AdvertHolderSimple extends AdvertHolderBase
{
         public AdvertHolderSimple( SceneManager sceneManager )
         {
             super( sceneManager );
         }

    // --------------------------------------------------------------------

         @Override
         public void close()
         {
         }
    // --------------------------------------------------------------------
}
