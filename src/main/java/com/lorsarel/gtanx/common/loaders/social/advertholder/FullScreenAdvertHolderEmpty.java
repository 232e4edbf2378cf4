/*
 * A holder that never shows an advert: it ignores level starts and tank selection and returns 0 as
 * its default counter, while loading, display and back-from-scene handling come from the base
 * class.
 */
package com.lorsarel.gtanx.common.loaders.social.advertholder;

public class FullScreenAdvertHolderEmpty extends FullScreenAdvertHolder
{
        // -------------------------------------------------------------------

         @Override
         public void onStartLevel()
         {
             // none
         }

         @Override
         public void onEnteredTankSelection()
         {
             // none
         }

         @Override
         public int getDefaultCounter()
         {
             return 0;
         }

         // -------------------------------------------------------------------
}
