/*
 * Holds the objects tied to one activity that must be torn down together: the game view, the
 * storage service connection and the Context they belong to. clear() destroys and detaches the
 * view, unbinds the service and stops the statistics managers, while removeView and restoreView
 * only toggle visibility.
 */
package com.cytafen.ironcrusade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.gtanx.statistics.GoogleAnalyticsManager;

/**
 * Resources related to context object current activity
 *
 */
public class ActivityResources {
    private GTanxView view;
    private ResourceStorageService storageService;
    public Context Context;

    public ActivityResources(Context context) {
        this.Context = context;
    }

    public final void setView(GTanxView view)  {
        this.view = view;
    }

    public final void setStorageService(ResourceStorageService storageService) {
        this.storageService = storageService;
    }

    public final void clear() {
        if (view != null) {
            try {
                view.onDestroy();
		
                // The destroyed view is also detached from its parent layout; a view that was
                // never added has a null parent and is skipped.
                ViewGroup vg = (ViewGroup)(view.getParent());
                if (vg != null) {
                    vg.removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
       }

       if (storageService != null) {
           try {
               // unbindService throws IllegalArgumentException for a connection that is not bound;
               // it is printed so the statistics shutdown below still runs.
               Context.unbindService(storageService);
           }
           catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
       }

       FlurryManager.stop(Context);
       GoogleAnalyticsManager.stop();
    }

    public final void removeView() {
        if (view != null) {
            // INVISIBLE keeps the view in its layout, so restoreView can show it again without
            // re-adding it.
            view.setVisibility(View.INVISIBLE);
        }
    }

    public final void restoreView() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
