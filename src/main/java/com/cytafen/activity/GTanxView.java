/*
 * GL surface view that owns the game's renderer stack and scene manager and answers their
 * callbacks for Android. initialize must run first: it builds the wake lock, GLRenderer,
 * GameRenderer, the SceneManager from GeneralResourcesLoader, the touch controller and social
 * helpers, then sets the tick baseline. Key and touch events go to the scene manager and are
 * followed by a short sleep. onTick, onSurfaceCreated and onSurfaceChanged drive the scene
 * manager. Toasts and video requests are posted to a Handler so they run on the thread that built
 * the view.
 */
package com.cytafen.activity;

import additional.common.media.SoundPlayer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneMainMenu;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.data.PlatformBuild;
import com.lorsarel.gtanx.common.interfaces.listeners.IMainListener;
import com.lorsarel.gtanx.common.loaders.GeneralResourcesLoader;
import com.lorsarel.gtanx.device.loaders.ResourceLoader;
import com.lorsarel.gtanx.device.social.getjar.GetJarHolderDevice;
import com.lorsarel.gtanx.device.social.twitter.TwitterHolder;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.keycontrol.device.KeySwitcher;
import com.lorsarel.opengl.GLRenderer;
import com.lorsarel.opengl.IRendererListener;
import com.cytafen.activity.builds.PlatformBuildMarket;
import com.cytafen.activity.tanks.touch.TouchController;

public class GTanxView extends GLSurfaceView implements SurfaceHolder.Callback, IMainListener, IRendererListener {

	/**
	 * Milliseconds each key and touch handler sleeps on the calling thread after dispatching.
	 */
	private static final int CONTROLS_EVENT_DELAY = 10;
	
	/**
	 * Set at the end of initialize, so the first tick measures from setup.
	 */
	private long m_previousMillis;
	
	public GameRenderer gameRenderer;
	public GLRenderer renderer;
	
	private GTanxActivity context;
	
	private PowerManager.WakeLock wl;
	
	private Handler handler;
	
	private SceneManager sceneManager;
	
	private TouchController touchController;
	
	private TwitterHolder twitter;
	private GetJarHolderDevice getJarHolder;
	
	public GTanxView(GTanxActivity context) {
		super(context);
		
		this.context = context;
		
		// A Handler made without a looper binds to the constructing thread's looper, the main
		// thread when built from onCreate.
		handler = new Handler();
	}
	
	public final synchronized void initialize(int screenWidth, int screenHeight) throws Exception {

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Created but not held; enableSleep(false) acquires it.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG"); 
		
		PlatformBuildMarket.create(context);

		ResourceLoader loader = new ResourceLoader(context);
		
		renderer = new GLRenderer(this);
		
		renderer.initialize();
		
		gameRenderer = new GameRenderer(renderer, loader);
		
		GeneralResourcesLoader grl = new GeneralResourcesLoader(loader);
		
		// The scene manager needs gameRenderer, which needs renderer, so this order is fixed.
		sceneManager = grl.prepareSceneManager(this, gameRenderer, screenWidth, screenHeight);
		
		touchController = TouchController.create(sceneManager);
		
		// 8 bits per RGBA channel, 16-bit depth, no stencil; GLSurfaceView requires this before
		// setRenderer.
		setEGLConfigChooser(8 , 8, 8, 8, 16, 0);
				
		setRenderer(renderer);
		setFocusable(true);
		
		twitter = new TwitterHolder(context, sceneManager);
		
		PlatformBuild.setSocials(sceneManager);
		
		getJarHolder = new GetJarHolderDevice(context);
		getJarHolder.initialize(sceneManager);
		
		m_previousMillis = SystemClock.elapsedRealtime();
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		boolean res = false;
		if (sceneManager != null) {

			// a back press handled by the scene manager is not passed on as a key, and is consumed
			if (keyCode != KeyEvent.KEYCODE_BACK || !(res = sceneManager.onBackPressed())) {
			
				// Auto-repeats are dropped, so a held key is reported as pressed only once.
				if (msg.getRepeatCount() == 0) {

					// Android key codes are mapped by KeySwitcher before the scene manager sees
					// them.
					int universalCode = KeySwitcher.switchKeyCode(keyCode);
					res = sceneManager.keyPressed(universalCode);
				}
			}
		}

		try {
			Thread.sleep(CONTROLS_EVENT_DELAY);
		} catch (Exception e) {
			FlurryManager.error(e);
			
			e.printStackTrace();
		}

		return res;
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {

		boolean res = false;
		if (sceneManager != null) {

			// Releases are forwarded on every event, with no back-key or repeat handling.
			int universalCode = KeySwitcher.switchKeyCode(keyCode);

			res = sceneManager.keyReleased(universalCode);
		}

		try {
			Thread.sleep(CONTROLS_EVENT_DELAY);
		} catch (Exception e) {
			FlurryManager.error(e);
			
			e.printStackTrace();
		}

		return res;
	}

	public boolean onTouchEvent(MotionEvent event) {

		if (touchController == null) {
			return false;
		}

		touchController.onTouchEvent(event);

		try {
			Thread.sleep(CONTROLS_EVENT_DELAY);
		} catch (Exception e) {
			FlurryManager.error(e);
			
			e.printStackTrace();
		}

		// Every touch is consumed once the controller exists.
		return true;
	}
	
	public final void onStart() {
		if (sceneManager != null) {
			sceneManager.onSocialStart(); 
		}
	}
	
	public final void onStop() {
		if (sceneManager != null) {
			sceneManager.onSocialStop();
		}
	}
	
	public void onPause() {
		SoundPlayer.pause();
		
		// Pausing releases the wake lock if held, so the screen may sleep.
		enableSleep(true);
    	
		super.onPause();
	}

	public final void onDestroy() {
		if (sceneManager != null) {
			sceneManager.onSocialDestroy();
		}
	}
	
	public final void clear() {
		if (renderer != null) {
			// With a renderer, recycling happens only if prepareRecycling returns true; without
			// one it happens at once.
			if (renderer.prepareRecycling()) {
				recycle();
			}
		}
		else {
			recycle();
		}
	}
	
	@Override
	public void exit() {
		context.finish();
	}

	@Override
	public synchronized void enableSleep(boolean isEnabled) {
		
		// isHeld keeps the lock from being acquired twice, since a counted wake lock needs one
		// release per acquire.
		if (!isEnabled) {
			if (!wl.isHeld()) {
				wl.acquire();
			}
		}
		else {
	    	if (wl != null && wl.isHeld()) {
				wl.release();
	    	}
		}
	}

	/**
	 * Lets the tick error be reported at most once for this view.
	 */
	private boolean notifyTimeBug = true;
	
	@Override
	public void onTick() {
		long mil = SystemClock.elapsedRealtime();
        // Example: previous 1000 ms, now 1016 ms gives a delta of 16 passed to proceed.
        int delta = (int)(mil - m_previousMillis);
        m_previousMillis = mil;
        
        // A negative delta is reported once and clamped to 0, so scenes never step backward.
        if (delta < 0) {
			if (notifyTimeBug) {
				FlurryManager.notifyError("Tick bug", RuntimeException.class, delta);
				
				notifyTimeBug = false;
			}
				
			delta = 0;
		}
        
		sceneManager.proceed(delta);
	}

	@Override
	public void recycle() {
		try {
			if (sceneManager != null) {
				sceneManager.onStop();
				sceneManager = null;
			}
			
			context = null;
			
			if (gameRenderer != null) {
				gameRenderer.recycle();
				gameRenderer = null;
			}
			
			if (renderer != null) {
				renderer.recycle();
				renderer = null;
			}
		} catch (Exception e) {
			FlurryManager.error(e);
			
			e.printStackTrace();
		}
	}

	@Override
	public String getVersion() {
		// Stays "unknown" when the package lookup throws NameNotFoundException.
		String versionName = "unknown";
		try {
		   String packageName = context.getPackageName();
		   PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		   versionName = packageInfo.versionName;
		} 
		catch (PackageManager.NameNotFoundException e) {
		   // package doesn't exist?
		}
		
		return versionName;
	}
	
	@Override
	public String getAndroid() {
		return Build.VERSION.RELEASE;
	}
	
	@Override
	public String getUUID() {		
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	public String getDevice() {
		return Build.MODEL;
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		// Resizes only when the size differs from Screen.Width and Screen.Height, so the same size
		// is ignored.
		if (width != Screen.Width || height != Screen.Height) {
			sceneManager.onResize(width, height);
		}
	}
	
	private class ToastRunnable implements Runnable {

		private String text;
		
		ToastRunnable(String text) {
			this.text = text;
		}
		
		@Override
		public void run() {
				
			// Runs through the handler, because Toast needs a thread with a looper.
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			toast.show();
		}
		
	}
	
	@Override
	public void showToast(String text) {
		handler.post(new ToastRunnable(text));
	}
	
	public void onActivityResult(int requestCode, int resultCode) {
		twitter.onActivityResult(requestCode, resultCode);
	}

	public final void follow() {
		twitter.follow();
	}
	
	@Override
	public void startVideo() {
		final Runnable r = new Runnable() {
	         public void run() {
	        	 context.startVideo();
	         }
		};

	    // Posting lets this be requested from any thread while context.startVideo runs on the
	    // handler's thread.
	    handler.post(r);
	}
	
	@Override
	public void stopVideo() {
		final Runnable r = new Runnable() {
			 public void run() {
				 context.stopVideo();
			 }
		};

		handler.post(r);
	}

	@Override
	public void onSurfaceCreated() {
		// Each time the renderer reports a new surface, the scene manager resumes its scene.
		sceneManager.callResumeScene();
	}

	@Override
	public void loadMainMenuVideo(final SceneMainMenu.IMainMenuVideoLoadedCallback callback) {
		class StartVideo implements Runnable {
			
			private SceneMainMenu.IMainMenuVideoLoadedCallback callback;
			
			StartVideo(SceneMainMenu.IMainMenuVideoLoadedCallback callback) {
				this.callback = callback;
			}
			
			@Override
			public void run() {
				context.startVideo();
				
				// onLoaded fires only after context.startVideo has returned, on the same handler
				// thread.
				callback.onLoaded();
			}
		};

		handler.post(new StartVideo(callback));
	}
	
}
