/*
 * Handles the Play Store install-referrer broadcast by reading the "referrer" extra and logging
 * its utm_source through FlurryManager. If no analytics session is open, it opens one just for
 * this event and closes it afterwards, leaving a session that was already running untouched.
 */
package com.lorsarel.gtanx.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public abstract class InstallReceiverBase extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Stays null when the intent carries no extras.
        String referrerString = null;
        Bundle extras = intent.getExtras();
        if(extras != null)
        {
            referrerString = extras.getString("referrer");
        }

        Log.w("TEST", "Referrer is: " + referrerString);


        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER"))
        {
            // Records whether this receiver opened the session, so it closes only a session it
            // started.
            boolean stopFlurry = false;

            if (FlurryManager.isEnabled()
                    && FlurryManager.isActive() == false)
            {
                FlurryManager.start(context);
                stopFlurry = true;
            }

            if (FlurryManager.isEnabled())
            {
                FlurryManager.eventInstallReferrer(referrerString);

                if (FlurryManager.isActive()
                        && stopFlurry)
                    FlurryManager.stop(context);
            }
        }
    }
}
