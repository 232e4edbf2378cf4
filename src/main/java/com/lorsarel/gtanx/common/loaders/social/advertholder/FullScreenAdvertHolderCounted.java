/*
 * Shows an advert on entering tank selection once the count reaches maxCounter. With maxCounter 3,
 * the default counter is 2. One level start makes it 3, and tank selection then shows the advert.
 * The display sets the count to -1, and after onBackFromScene it starts again from 0, needing
 * three more starts. If skipFirstShow is set, the first display leaves the count unchanged.
 */
package com.lorsarel.gtanx.common.loaders.social.advertholder;

public class FullScreenAdvertHolderCounted extends FullScreenAdvertHolder
{
         // vars
              private int maxCounter;
              private boolean skipFirstShow;

    // --------------------------------------------------------------------

              public FullScreenAdvertHolderCounted( final int maxCounter, final boolean skipFirstShow )
              {
                  this.maxCounter = maxCounter;
                  this.skipFirstShow = skipFirstShow;
              }

    // --------------------------------------------------------------------

              @Override
              public void onStartLevel()
              {
                  increaseCount();
              }

         // --------------------------------------------------------------------

              @Override
              public void onEnteredTankSelection()
              {
                    if( count >= maxCounter )
                    {
                        showAdvert();
                    }
              }

         // --------------------------------------------------------------------

             @Override
             public int getDefaultCounter()
             {
                 // One below the threshold, so a single level start from this value reaches it.
                 return maxCounter - 1;
             }

             @Override
             public final void onDisplayed()
             {
                 // The flag is used up on the first display, and the count is not reset then, so
                 // the next tank selection can show an advert again.
                 if ( skipFirstShow )
                 {
                     skipFirstShow = false;
                 }
                 else
                 {
                     super.onDisplayed();
                 }
             }
    // --------------------------------------------------------------------
}
