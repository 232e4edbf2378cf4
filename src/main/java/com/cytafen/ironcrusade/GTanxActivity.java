/*
 * Hosts the game as a full-screen activity. onCreate binds the storage service, builds and
 * initializes the game view inside a layout, and registers install tracking on a background
 * thread. The view and the service connection are kept in a static ActivityResources, so a new
 * instance tears down what an earlier one left, and only the owning instance clears it on destroy.
 * Lifecycle, key and configuration callbacks are forwarded to the view or to ActivityResources.
 */
package com.cytafen.ironcrusade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.gtanx.statistics.GoogleAnalyticsManager;
import com.lorsarel.gtanx.statistics.InMobiManager;
import com.lorsarel.gtanx.statistics.SmaatoManager;

public class GTanxActivity extends Activity {
    private GTanxView gtanxView;
    public RelativeLayout Layout;

    private static ActivityResources resources;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resources left by an earlier instance are cleared first, unbinding its service and
        // destroying its view before new ones are made.
        if(resources != null) {
            resources.clear();
            resources = null;
        }

        resources = new ActivityResources(this);
        FlurryManager.start(this);
        
        try {
            GoogleAnalyticsManager.start(this);

            WindowManager w = this.getWindowManager();
            Display d = w.getDefaultDisplay();
            int width = d.getWidth();
            int height = d.getHeight();

            // Window features are accepted only before setContentView, so this must stay ahead of
            // the setContentView call at the end of the block.
            makeFullScreen();

            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            ResourceStorageService storageService = new ResourceStorageService();
            // BIND_AUTO_CREATE starts the service if needed. The same connection object is stored
            // in resources so clear() can unbind it.
            bindService(new Intent(GTanxActivity.this, ResourceStorageService.class), storageService, Context.BIND_AUTO_CREATE);

            setDensity();

            resources.setStorageService(storageService);

            gtanxView = new GTanxView(this);
            resources.setView(gtanxView);

            gtanxView.initialize(width, height);

            Layout = new RelativeLayout(this);
            Layout.addView(gtanxView);

            class TrafficRegister implements Runnable {
                private Context context;
                
                TrafficRegister(Context context) {
                    this.context = context;
                }
                
                public void run() {
                    try {
                        SmaatoManager.SOMADLTracking(this.context);
                        InMobiManager.eventInstall(this.context);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Install tracking runs on its own thread so it does not delay onCreate. Its
            // exceptions are printed and never reach the catch below.
            new Thread(new TrafficRegister(this)).start(); 
            setContentView(Layout);
        } catch(final Exception e) {
            FlurryManager.error(e);
            resources.clear();

            e.printStackTrace();
            this.finish();
        }
    }

    private void setDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The longer side is used, so the value does not depend on orientation: 480 by 800 and 800
        // by 480 both pass 800.
        int maxWidth = Math.max(metrics.widthPixels, metrics.heightPixels);

        Screen.setScreenDensity(maxWidth, metrics.density);
    }

    private void makeFullScreen() {
        Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
    }

    @Override
    protected void onDestroy() {
         log("onDestroy");

         // Only the instance that created the current resources clears them, so an older
         // instance's late onDestroy leaves a newer instance's resources alone.
         if(resources != null && this == resources.Context) {
            resources.clear();
            resources = null;
        }

        super.onDestroy();

    }

    @Override
    protected void onPause() {
        log("onPause");

        if (gtanxView != null) {
            gtanxView.onPause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        log("onResume");

        if (gtanxView != null) {
             gtanxView.onResume();
        }
       
        super.onResume();
    }

    @Override
    protected void onRestart() {
        log("onRestart");

        super.onRestart();
    }

    @Override
    protected void onStart() {
        log("onStart");

        super.onStart();
    }

    @Override
    protected void onStop() {
        log("onStop");

        super.onStop();
    }

    private void log(String text)
    {
        Log.i("TANX", text);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return gtanxView.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return gtanxView.onKeyUp(keyCode, event);
    }

    @Override
    public final Dialog onCreateDialog(int id) {
         // Billing dialogs are tried first. Ids that BillingDialogLogic returns null for fall back
         // to the default handling.
         Dialog dialog = BillingDialogLogic.onCreateDialog(this, id);
         if (dialog == null) {
            dialog = super.onCreateDialog(id);
         }

         return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        if( resources != null) {
            // Portrait hides the game view and landscape shows it again; any other orientation
            // value leaves it unchanged.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                resources.removeView();
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resources.restoreView();
            }            
        }

        super.onConfigurationChanged(newConfig);
    }
}
