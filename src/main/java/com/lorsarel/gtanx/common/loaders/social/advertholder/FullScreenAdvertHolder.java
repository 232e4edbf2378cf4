/*
 * Counts level starts to decide when a full-screen advert may appear. initialize asks
 * ResourceStorageController to load advert data, and increaseCount hands each change to
 * storeAdvertData. Subclasses decide in onStartLevel and onEnteredTankSelection when to call
 * showAdvert. A display sets the counter to -1, and onBackFromScene lifts it back to 0, so
 * counting resumes only after the player leaves the scene that showed the advert.
 */
package com.lorsarel.gtanx.common.loaders.social.advertholder;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.data.PlanetData;
import com.lorsarel.gtanx.common.data.ResourceStorageController;

public abstract class FullScreenAdvertHolder
{
         // vars..
         protected int count;

         // refs
         private SceneManager sceneManager;

    // --------------------------------------------------------------------

         public void initialize( final SceneManager sceneManager )
         {
             this.sceneManager = sceneManager;

             // initialize must run before increaseCount or showAdvert, because both use
             // sceneManager.
             ResourceStorageController.loadAdvertData( sceneManager );
         }

         // --------------------------------------------------------------------

                public final void setData( final int levelStarts )
                {
                    // Replaces the count without passing it to storage; only increaseCount does
                    // that.
                    count = levelStarts;
                }

            // --------------------------------------------------------------------

         protected final synchronized void increaseCount()
         {
              // The count is raised under this object's lock and then handed to storeAdvertData.
              count++;

             ResourceStorageController.storeAdvertData( sceneManager );
         }

    // --------------------------------------------------------------------

             public  synchronized void onDisplayed()
             {
                 // by default
                 count = -1;
             }

    // --------------------------------------------------------------------

                protected final void showAdvert()
                {
                     sceneManager.showFullScreenAdvert();
                }

    // --------------------------------------------------------------------

             public final synchronized int getCounter()
             {
                 return count;
             }

    // --------------------------------------------------------------------

             public final synchronized void onBackFromScene()
             {
                 // Only the negative value left by onDisplayed is reset; positive counts are kept.
                 if ( count < 0 )
                 {
                     count = 0;
                 }
             }

        // --------------------------------------------------------------------

             public final synchronized boolean mayShowInterstitial()
             {
                 final PlanetData data = ResourceStorageController.getPlanetData( 0 );

                 // Interstitials stay blocked until the first LevelsDone entry of planet 0 is
                 // positive, so planet 0 must exist with at least one entry.
                 return data.LevelsDone[0] > 0;
             }


    // --------------------------------------------------------------------

              public abstract void onStartLevel();
              public abstract void onEnteredTankSelection();

              public abstract int getDefaultCounter();

    // --------------------------------------------------------------------
}
