/*
 * Keeps an activity's game view, intro video and bound storage service together so they can be
 * hidden, shown and released in one place. initStorageService binds the service and keeps the
 * connection object; clear() later stops the video, clears and detaches the game view, unbinds
 * that connection and stops statistics tracking. Each step in clear() checks for null first, so it
 * can run even when some of these were never set.
 */
package com.cytafen.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lorsarel.gtanx.statistics.FlurryManager;
import com.cytafen.activity.video.IntroVideoView;
import com.cytafen.ironcrusade.ResourceStorageService;

public class ActivityResources {
    private GTanxView gameView;
    private IntroVideoView backgroundVideo;
    public Context Context;

    private ResourceStorageServiceBase storageService;

    public ActivityResources(Context context) {
        this.Context = context;
    }

    public final void setGameView(GTanxView gameView) {
        this.gameView = gameView;
    }

    public final IntroVideoView getBackgroundView() {
        return backgroundVideo;
    }

    public final void setBackgroundView(IntroVideoView backgroundView) {
        this.backgroundVideo = backgroundView;
    }

    public final void removeBackgroundView() {
        if (backgroundVideo != null) {
            backgroundVideo.stopPlayback();
            backgroundVideo = null;
        }
    }

    public final void initStorageService() {
        ResourceStorageServiceBase service = new ResourceStorageService();
        // BIND_AUTO_CREATE starts the service if it is not already running; the same connection
        // object has to be passed to unbindService in clear().
        Context.bindService(new Intent(Context, ResourceStorageService.class), service, Context.BIND_AUTO_CREATE);
        this.storageService = service;
    }

    public final void clear() {
        removeBackgroundView();
        if (gameView != null) {
            try {
                gameView.clear();
                // The parent is null when the view was never added to a layout, and then the
                // removal is skipped.
                ViewGroup vg = (ViewGroup) gameView.getParent();
                if (vg != null) {
                    vg.removeView(gameView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (storageService != null) {
            try {
                Context.unbindService(storageService);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        FlurryManager.stop(Context);
    }

    public final void removeView() {
        if (gameView != null) {
            // INVISIBLE hides the view but leaves it attached and still taking up layout space;
            // restoreView makes it visible again.
            gameView.setVisibility(View.INVISIBLE);
        }
    }

    public final void restoreView() {
        if (gameView != null) {
            gameView.setVisibility(View.VISIBLE);
        }
    }


}
