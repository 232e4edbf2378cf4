/*
 * Shows a TapJoy banner in a RelativeLayout on behalf of the base advert holder. getAd requests an
 * ad. The response either hands over a view, whose display is then posted to the handler, or
 * starts a five-second countdown in update_internal, after which the request is retried. The view
 * and the visibility flags are shared between game calls and posted runnables, so they change
 * under this object's lock. close cancels a pending retry and posts removal of the view.
 */
package com.lorsarel.gtanx.device.social.tapjoy;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.loaders.social.AdvertHolderBase;
import com.lorsarel.gtanx.device.social.BannerClickListener;
import com.lorsarel.gtanx.device.social.BannerClicker;
import com.tapjoy.TapjoyConnect;

public class AdvertHolderTapJoy extends AdvertHolderBase
{
	/**
	 * Retry delay, counted down by the dt values passed to update_internal.
	 */
	private static final int DEFAULT_WAIT_TIMER = 5000;

	private Handler handler;
	
	/**
	 * True while the view is attached to the layout; removeView checks it before detaching.
	 */
	public boolean IsShown;
	private boolean isVisible = true;
	/**
	 * Cleared by removeView; while it is false, show attaches nothing.
	 */
	private boolean isValid = true;

	private View view;
	private int time;
	private RelativeLayout layout;
	
	private BannerClicker clicker;
	
	public AdvertHolderTapJoy(SceneManager sceneManager, Handler handler, RelativeLayout layout)
	{	
		super(sceneManager);
		
		this.handler = handler;
		this.layout = layout;
		
		
		// Banner size follows the screen type: ScreenType 0 uses 320x50, and any other value uses
		// 640x100.
		String screenSize = Screen.ScreenType == 0 ? "320x50" : "640x100";
		TapjoyConnect.getTapjoyConnectInstance().setBannerAdSize(screenSize);
		
		clicker = new BannerClicker(sceneManager);
	}

	public final void setView(View view)
	{
		// Without an advert allowance the delivered view is dropped and nothing is posted.
		if(ResourceStorageController.hasAdvert())
		{
			synchronized (this) 
			{
				this.view = view;
				
				// A view arriving while hidden is set invisible, and show also skips attaching it
				// while isVisible is false.
				if(!isVisible)
				{
					view.setVisibility(View.INVISIBLE);
				}
				
				handler.post(new TapJoyAdShow(this));
			}
		}
	}	
	
	public void startTimer()
	{
		time = DEFAULT_WAIT_TIMER;
	}
	
	@Override
	public void update_internal(int dt) 
	{
		clicker.update();
		
		// Counts down only while a retry is pending. Reaching zero or below triggers one new
		// request, because time is then no longer positive.
		if(time > 0)
		{
			time -= dt;
			
			if(time <= 0)
			{
				fetchAd();
			}
		}
	}
	
	@Override
	public void close() 
	{
		// Cancels a pending retry so that update_internal does not fetch after closing.
		if(time > 0)
		{
			time = 0;
		}
		
		handler.post(new TapJoyAdHide(this));
	}
		
	@Override
	public void getAd(int anchor) 
	{	
		super.getAd(anchor);
		
		fetchAd();
	}
	
	private void fetchAd()
	{
		TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(new TapJoyGetAdCallback(this));
	}
	
	@Override
	public void setVisible(int anchor, boolean visible) 
	{
		synchronized (this) 
		{
			boolean oldVis = isVisible;
			isVisible = visible;
			
			// Posts a change only when the anchor or the visibility differs.
			if(anchor != this.anchor || oldVis != visible)
			{
				final int visibility = visible ? View.VISIBLE : View.INVISIBLE;		
					
				handler.post(new TapJoyChangeVisibility(this, anchor, visibility));
			}
		}
		
		super.setVisible(anchor, visible);
	}
	
	public final void show()
	{	
		synchronized (this) 
		{
			if(isValid && isVisible)
			{
				addView_internal();
				IsShown = true;
			}
		}
	}
	
	/**
	 * Uses the base class's width, height and placement, refreshed by getPlacementPoint, and takes
	 * the view margins from the placement point.
	 */
	private void addView_internal() 
	{
		getPlacementPoint();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

		params.leftMargin = placement.X;
		params.topMargin = placement.Y;

		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		layout.addView(view, params);
	}
	
	private void removeView_internal()
	{
		layout.removeView(view);
	}
	
	public final synchronized void removeView()
	{	
		if(IsShown)
		{
			removeView_internal();
			IsShown = false;
		}

		// The view is dropped even if it was never attached.
		view = null;
		
		isValid = false;
	}
	
	/**
	 * Runs on the handler's thread. It re-adds the view so that the new anchor's placement takes
	 * effect, then applies the visibility. It does nothing before a view has arrived.
	 */
	public final void setViewVisibility(int anchor, int visibility)
	{
		synchronized (this) 
		{
			setAnchor(anchor);
			
			if(view != null)
			{
				removeView_internal();
				addView_internal();
				IsShown = true;

				view.setVisibility(visibility);
			}
		}
	}
	
	@Override
	protected void showBanner(int anchor) 
	{
		showBanner(anchor, new BannerClickListener(clicker));
	}
}
