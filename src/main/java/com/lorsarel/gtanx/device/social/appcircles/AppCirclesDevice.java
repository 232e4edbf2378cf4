/*
 * Shows a MobileConnect cross-promo banner over the activity layout. initialize posts the
 * connection onto the handler, and the listener's token-success event then sets isActive, which
 * gates checkInterstitial_internal's banner requests. A loaded banner becomes a full-size Banner
 * view only while nothing is shown yet. A close event removes the view, and opening its URL defers
 * removal to the next onStart. The synchronized methods guard banner, isActive and removeOnStart,
 * which the listener callbacks and the game's own calls both touch.
 */
package com.lorsarel.gtanx.device.social.appcircles;

import android.os.Handler;
import android.view.ViewGroup;

import com.jalvilin.circles.MobileConnect;
import com.jalvilin.circles.view.Banner;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.loaders.social.CrossPromoBase;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.cytafen.activity.GTanxActivity;

public class AppCirclesDevice  extends CrossPromoBase {
	
	private static final String APP_ID = "YOUR_APPCIRCLES_APP_ID";
	private static final String APP_KEY = "YOUR_APPCIRCLES_APP_KEY";
	
	public AppCirclesDevice(GTanxActivity context){
		this.context = context;
		// new Handler() binds to the constructing thread's Looper, so posted work runs on that
		// thread.
		handler = new Handler();
	}

	@Override
	public void stop() {
		
	}
	
	@Override
	public void initialize(SceneManager sceneManager) {
		super.initialize(sceneManager);
		startConnect();
	}
	
	private void connect(){
		try{
			// Any Throwable from init, listener registration or connect is reported and swallowed;
			// isActive then stays false unless tokens arrive, so checkInterstitial_internal does
			// not call loadBanner.
			mc = MobileConnect.init(APP_ID, APP_KEY, context);
			mc.addListener(new AppCircleListener(this));
		    mc.connect();
		}catch(Throwable e){
            FlurryManager.error(e);
			e.printStackTrace();
		}
	}
	
	private void startConnect() {
		Runnable starter = new Runnable() {

			@Override
			public void run() {
				connect();
			}
		};
		// The connection runs later on the handler's thread rather than inside initialize.
		handler.post(starter);
	}
	
	private Handler handler;
	
	@Override
	public void checkInterstitial_internal() {

        // Until token success sets isActive, checks do nothing, which also keeps mc from being
        // used when init failed.
        if (isActive()){
		    mc.loadBanner();
        }
	}

    private synchronized boolean isActive() {
        return isActive;
    }

    public synchronized void onGetTokensSuccess(){
        isActive = true;
    }
	
	public synchronized void onLoadBanner(){
		// The CrossPromoBase shown flag allows one banner view; further load events are ignored
		// once onShowed has run.
		if (isShowed()==false){
			banner = new Banner(context, mc);
            banner.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

			context.getLayout().addView(banner);
			// The image URL is read from the connection after the view is in the layout.
			banner.setImage(mc.getBannerUrl());

            onShowed();
		}
	}
	
	public synchronized void onRemoveBanner(){
        if (banner != null){
            context.getLayout().removeView(banner);
            banner = null;
        }
	}
	
	public synchronized void onBannerOpenUrl(){
         removeOnStart=true;
	}
	
	private MobileConnect mc;
	private GTanxActivity context;
	private Banner banner;
	private boolean isActive;
	private boolean removeOnStart;
 
	@Override
	public void onStop() {
		
	}

    @Override
    public synchronized void onStart(){
        // The banner is dropped when the user comes back after opening its URL
        if (removeOnStart){
            onRemoveBanner();
        }
    }

	@Override
	public void onDestroy() {
		
	}

    @Override
    public synchronized boolean onBackPressed() {
        // Returns true, meaning the back press is consumed, only while a banner view exists, and
        // then asks MobileConnect to close it.
        boolean result = banner != null;
        if (result){
            mc.closeBanner();
        }

        return result;
    }
}
