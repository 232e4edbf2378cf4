/*
 * Abstract base activity that hosts the game. On creation it replaces the shared static
 * ActivityResources, makes the window full screen, measures the display, and places a GTanxView
 * inside a RelativeLayout as the content view. Lifecycle calls, key events and activity results
 * are forwarded to that view once it exists. Video start and stop go through IntroVideoLogic with
 * the shared resources and the layout. If setup throws, the error is reported, the resources are
 * cleared and the activity finishes.
 */
package com.cytafen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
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
import com.cytafen.activity.video.IntroVideoLogic;

public abstract class GTanxActivity extends Activity {

	/**
	 * Static, so it outlives one activity instance; each onCreate replaces it, and onDestroy
	 * clears it only when it belongs to the activity being destroyed.
	 */
	private static ActivityResources resources;

	private GTanxView gtanxView;
	private RelativeLayout layout;
	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// An earlier instance may still hold the shared resources, so they are cleared before new
		// ones bound to this activity are created.
		if (resources != null) {
			resources.clear();
			resources = null;
		}
		
		

		resources = new ActivityResources(this);
		
		FlurryManager.start(this);
		
		try {
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			
			// Raw size in the current orientation goes to the view; setDensity uses the larger
			// side instead.
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			
			// requestWindowFeature only works before content is added, so this must run before
			// setContentView below.
			makeFullScreen();

			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			resources.initStorageService();
			
			setDensity();
			
			gtanxView = new GTanxView(this);
			
			resources.setGameView(gtanxView);
			
			gtanxView.initialize(screenWidth, screenHeight);
			
			gtanxView.getHolder().setFormat(PixelFormat.TRANSPARENT);
			
			layout = new RelativeLayout(this);
			
			layout.addView(gtanxView);

			setContentView(layout);
		} catch (Exception e) {
			FlurryManager.error(e);
			
			resources.clear();
			
			e.printStackTrace();
			
			finish();
		}
	}

	private void setDensity() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    // Larger side, so 480x800 portrait and 800x480 landscape both give 800 and the density
	    // does not depend on orientation.
	    int width = Math.max(displaymetrics.widthPixels, displaymetrics.heightPixels);

		Screen.setScreenDensity(width, displaymetrics.density);
	}

	private void makeFullScreen() {
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
	}

	@Override
	protected void onDestroy() {

		log("onDestroy");

		if (gtanxView != null) {
			gtanxView.onDestroy();
		}

		// Only the activity that created the current resources clears them, so a newer instance's
		// resources survive an older instance's destroy.
		if (resources != null && this == resources.Context) {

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
		
		stopVideo();

		super.onPause();
	}

	@Override
	protected void onResume() {

		log("onResume");

		super.onResume();

		if (gtanxView != null) {
			gtanxView.onResume();
		}
	}

	@Override
	protected void onRestart() {

		log("onRestart");

		super.onRestart();
	}

	@Override
	protected void onStart() {

		log("onStart");

		if (gtanxView != null) {
			gtanxView.onStart();
		}
		
		super.onStart();
	}

	@Override
	protected void onStop() {

		log("onStop");

		if (gtanxView != null) {
			gtanxView.onStop();
		}
		
		super.onStop();
	}

	private void log(String text) {
		Log.i("TANX", text);
	}
	
	/**
	 * Once the view exists its result is returned even when false; super only runs while gtanxView
	 * is null.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		if (gtanxView != null) {
			return gtanxView.onKeyDown(keyCode, msg);
		}		
		
		return super.onKeyDown(keyCode, msg);
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		
		if (gtanxView != null) {
			return gtanxView.onKeyUp(keyCode, msg);
		}
		
		return super.onKeyUp(keyCode, msg);
	}
	
	@Override
	public final Dialog onCreateDialog(int id) {
		// The billing logic gets the first chance at every dialog id; a null result falls back to
		// the default.
		Dialog dialog = BillingDialogLogic.onCreateDialog(this, id);
		
		if (dialog == null) {
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (gtanxView != null) {
			gtanxView.onActivityResult(requestCode, resultCode);
		}
	}

	public final void startVideo() {
		// Uses the static resources and this activity's layout; the view posts its video requests
		// here through its handler.
		IntroVideoLogic.startVideo(resources, layout, this);
	}
	
	public final void stopVideo() {
		IntroVideoLogic.stopVideo(resources, layout);
	}
	
	public final RelativeLayout getLayout() {
		return layout;
	}
}
