/*
 * Base for in-app purchases: subclasses implement item selection and stopping, and this class
 * reports crystals received. On resume it asks ResourceStorageController for newly received
 * crystals. When the amount is positive it tells a current garage scene to refresh and shows a
 * toast. initialize must run first, because both steps use sceneManager.
 */
package com.lorsarel.gtanx.common.loaders.social;

import com.lorsarel.gtanx.common.controls.scenes.SceneGarageAbstract;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;

public abstract class BillingSystem
{
    // ref
    protected SceneManager sceneManager;

    // --------------------------------------------------------------------

    public void initialize( SceneManager sceneManager )
    {
        this.sceneManager = sceneManager;
    }

    // --------------------------------------------------------------------

    public abstract void selectBillingItem( int idx );
    public abstract void stopBilling();

    // --------------------------------------------------------------------

    public final void onResume()
    {
        final int gotCrystals = ResourceStorageController.gotNewCrystals();

        boughtCrystals( gotCrystals );
    }

    // --------------------------------------------------------------------

    protected final void boughtCrystals( int amount )
    {
        // A zero or negative amount is ignored, so a resume with nothing new stays silent.
        if ( amount > 0 )
        {
            final IScene scene = sceneManager.getCurrentScene();
            // Only garage scenes are notified, but the toast appears on any scene.
            if ( scene instanceof SceneGarageAbstract )
            {
                final SceneGarageAbstract garage = ((SceneGarageAbstract)scene);

                garage.onCrystalsAdded();
            }

            sceneManager.showToast( "You've got " + amount + " crystals!"  );
        }
    }

    // --------------------------------------------------------------------
}
