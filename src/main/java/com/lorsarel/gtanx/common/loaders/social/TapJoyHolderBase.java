/*
 * A freemium system that gives subclasses earnedCrystals. That method logs the amount, credits
 * crystals through ResourceStorageController.buyCrystals, and asks a current garage scene to
 * refresh. Unlike BillingSystem, it shows no toast and does not skip zero amounts.
 */
package com.lorsarel.gtanx.common.loaders.social;

import com.lorsarel.gtanx.common.controls.scenes.SceneGarageAbstract;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;

public abstract class TapJoyHolderBase extends FreemiumContentSystem
{
    // --------------------------------------------------------------------

    protected final void earnedCrystals( final int amount )
    {
        System.out.println("! ! ! ! ! ! ! ! ! !! ! ! !!  ! ! ! ! !! ! " );
        System.out.println( "! ! ! ! ! ! ! on RECEIVED MONEY ! ! ! !! ! " + amount );
        System.out.println("! ! ! ! ! ! ! ! ! !! ! ! !!  ! ! ! ! !! ! ");

        // The garage is notified only after the crystals have been credited.
        ResourceStorageController.buyCrystals( amount );

        // Uses the sceneManager stored by FreemiumContentSystem.initialize, so that must have run.
        final IScene scene = sceneManager.getCurrentScene();
        if ( scene instanceof SceneGarageAbstract )
        {
            final SceneGarageAbstract garage = ((SceneGarageAbstract)scene);

            garage.onCrystalsAdded();
        }
    }

    // --------------------------------------------------------------------
}
