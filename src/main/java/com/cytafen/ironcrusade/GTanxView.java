/*
 * Hosts the game's OpenGL surface and drives it. initialize builds the GL renderer, the game
 * renderer, the scene manager and the touch controller, then attaches the renderer and the social
 * services. Key and touch events are mapped and handed to the scene manager or the touch
 * controller, and each is followed by a short sleep. onTick advances the scene by the milliseconds
 * since the previous tick, and recycle releases the scene and the renderers.
 */
package com.cytafen.ironcrusade;

import additional.common.media.SoundPlayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.interfaces.listeners.IMainListener;
import com.lorsarel.gtanx.common.loaders.GeneralResourcesLoader;
import com.lorsarel.gtanx.device.loaders.ResourceLoader;
import com.lorsarel.gtanx.device.social.GoogleBillingDevice;
import com.lorsarel.gtanx.device.social.ScoreLoopDevice;
import com.lorsarel.gtanx.device.social.getjar.GetJarHolderDevice;
import com.lorsarel.gtanx.device.social.news.NewsHolderDevice;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.keycontrol.device.KeySwitcher;
import com.lorsarel.opengl.GLRenderer;
import com.lorsarel.opengl.IRendererListener;
import com.cytafen.ironcrusade.tanks.touch.TouchController;

public class GTanxView extends GLSurfaceView implements SurfaceHolder.Callback, IMainListener, IRendererListener {

    /**
     * Milliseconds each input handler sleeps after dispatching, which spaces out successive
     * events.
     */
    private static final int CONTROLS_EVENT_DELAY = 10;

    private SceneManager sceneManager;
    private TouchController touchController;

    private GTanxActivity context;

    private PowerManager.WakeLock wl;
    private long m_previousMillis;

    public GameRenderer gameRenderer;
    public GLRenderer renderer;

     private boolean notifyTimeBug = true;

    // constructor used when the activity is started
    public GTanxView(GTanxActivity context) {
        super(context);
        this.context = context;
    }

    public final void initialize(int screenWidth, int screenHeight) throws Exception {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on while it is held. It is acquired only through
        // enableSleep(false).
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "TAG");

        ResourceLoader loader = new ResourceLoader(context); 
        this.renderer = new GLRenderer(this);
        renderer.initialize();

        this.gameRenderer = new GameRenderer(renderer);

        GeneralResourcesLoader grl = new GeneralResourcesLoader(loader);
        // The scene is sized from the activity's display. The touch controller below is built on
        // this scene manager, so it must come after.
        this.sceneManager = grl.prepareSceneManager(this, this.gameRenderer, screenWidth, screenHeight);
        
        this.touchController = TouchController.create(this.sceneManager);

        // GLSurfaceView accepts setRenderer only once per view and starts its rendering thread
        // there, so initialize must not run twice.
        setRenderer(renderer);
        setFocusable(true);

        this.sceneManager.setSocial(new ScoreLoopDevice(context), new GetJarHolderDevice(context),
                                    new GoogleBillingDevice(context), new NewsHolderDevice(context));
        
        // Seeds the tick clock so the first onTick delta counts from initialization.
        m_previousMillis = System.currentTimeMillis();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // Auto-repeat events are ignored, so holding a key gives a single press. Key-up events are
        // always forwarded.
        if (sceneManager != null && event.getRepeatCount() == 0) {
            int universalCode = KeySwitcher.switchKeyCode(keyCode);
            res = sceneManager.keyPressed(universalCode);
        }

        try {
            Thread.sleep(CONTROLS_EVENT_DELAY);
        }
        catch (Exception ex) {
            FlurryManager.error(ex);
            ex.printStackTrace();
        }

        return res;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) { 
        boolean res = false;
        if (sceneManager != null) {
            int universalCode = KeySwitcher.switchKeyCode(keyCode);
            res = sceneManager.keyReleased(universalCode);
        }

        try {
            Thread.sleep(CONTROLS_EVENT_DELAY);
        }
        catch (Exception ex) {
            FlurryManager.error(ex);
            ex.printStackTrace();
        }

        return res;
    }

    // handle touch screen motion event
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (touchController == null) {
            return handled;
        }

        touchController.onTouchEvent(event);

        try {
            Thread.sleep(CONTROLS_EVENT_DELAY);
        }
        catch (Exception ex) {
            FlurryManager.error(ex);
            ex.printStackTrace();
        }

        // Once a touch controller exists this always returns true, so the view consumes every
        // touch event.
        handled = true;
        return handled;
    }

    public void onResume() {
        if (this.sceneManager != null) {
            this.sceneManager.resume();
        }
        super.onResume();
    }

    public void onPause() {
        SoundPlayer.pause();
        // Releases the wake lock so the screen may sleep while the game is paused.
        enableSleep(true);
        super.onPause();
    }

    public void onDestroy() {
        if(renderer != null) {
            // With a renderer present, recycling happens only when prepareRecycling returns true.
            // Without one, the view recycles at once.
            if(renderer.prepareRecycling()) {
                this.recycle();
            }
        }
        else {
            this.recycle();
        }
    }

    public void exit() {
        context.finish();
    }

    public void enableSleep(boolean isEnabled) {
        // false acquires the lock only if it is not already held, and true releases it only if
        // held, so repeated calls do not stack acquisitions.
        if (!isEnabled) {
            if (!wl.isHeld()) {
                wl.acquire();
            }
        } else if (wl != null && wl.isHeld()) {
            wl.release();
        }
    }

    public void reloadResources(int res[]) {
        this.sceneManager.reloadResources(res);
    }

    public void onTick() {
        long mil = System.currentTimeMillis();
        int delta = (int)(mil - m_previousMillis);
        m_previousMillis = mil;

        // Example: ticks at 1000 and 1016 give a delta of 16. A delta of zero or less is reported
        // only once per view through notifyTimeBug, and it is still passed to the scene.
        if (this.notifyTimeBug && delta <= 0) {
            FlurryManager.notifyError("Time bug", RuntimeException.class, delta);
            this.notifyTimeBug = false;
        }

        this.sceneManager.proceed(delta);
    }

    public void recycle() {
        try {
            // The scene is stopped before the renderers are recycled. Each field is nulled after
            // release, and any exception is reported rather than thrown.
            if (this.sceneManager != null) {
                this.sceneManager.onStop();
                this.sceneManager = null;
            }

            this.context = null;

            if (this.gameRenderer != null) {
                this.gameRenderer.recycle();
                this.gameRenderer = null;
            }

            if (this.renderer != null) {
                this.renderer.recycle();
                this.renderer = null;
            }
        }
        catch (Exception ex) {
            FlurryManager.error(ex);
            ex.printStackTrace();
        }
    }

    public String getVersion() {
        // Returned unchanged when the package lookup fails.
        String versionName = "unknown";

        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        }   catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    public void onSurfaceChanged(int width, int height) {
        // The scene is resized only when the surface size differs from the stored Screen
        // dimensions.
        if (width != Screen.Width || height != Screen.Height) {
            sceneManager.onResize(width, height);
        }
    }
}
