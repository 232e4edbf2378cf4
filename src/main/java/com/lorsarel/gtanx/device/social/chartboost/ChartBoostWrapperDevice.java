/*
 * Owns the shared Chartboost instance for one activity. The constructor creates the delegate,
 * registers the app with onCreate and starts the session. The holder forwards lifecycle calls,
 * which go straight to Chartboost with the stored activity. checkInterstitial shows a cached
 * interstitial. If none is cached and the holder has not shown one yet, it posts a cache request.
 * setMainListener must run before checkInterstitial, because that method dereferences mainHolder.
 */
package com.lorsarel.gtanx.device.social.chartboost;

import android.os.Handler;

import com.chartboost.sdk.Chartboost;
import com.cytafen.activity.GTanxActivity;

public class ChartBoostWrapperDevice {
	
	public ChartBoostWrapperDevice(String appId, String appSignature, GTanxActivity activity){
		
		this.activity = activity;
		
		this.delegate = new ChartBoostDelegateDevice();
		
		this.cb = Chartboost.sharedChartboost();
		cb.onCreate(activity, appId, appSignature, delegate);
		cb.startSession();

		handler = new Handler();
	}
	
	private Handler handler;
	
	public final void setMainListener(ChartBoostHolderDevice mainHolder){
		this.mainHolder = mainHolder;
        delegate.setMainHolder(mainHolder);
	}
	
	public final void startLoadInterstitial(){
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				cb.cacheInterstitial();
			}
		};
		
		// The cache request runs later on the handler's thread, not inside the caller's check.
		handler.post(runnable);
	}
	
	private ChartBoostHolderDevice mainHolder;
	
	public final void stop(){
		delegate.stop();
	}
	
	public final void onStart(){
		cb.onStart(activity);
	}
	
	public final void onStop(){
		cb.onStop(activity);
	}
	
	public final void onDestroy(){
		cb.onDestroy(activity);
	}
	
	public final boolean onBackPressed(){
		return cb.onBackPressed();
	}
	
	public final void checkInterstitial(){
		// Example: with nothing cached and isShowed false, a new cache request is posted. With
		// isShowed true, nothing happens until an interstitial is cached.
		if (cb.hasCachedInterstitial()){
			cb.showInterstitial();
		}else{
            if (mainHolder.isShowed()==false){
                startLoadInterstitial();
            }
		}
	}
	
	public final void checkMoreApps(){
		// More-apps is only shown when already cached; no caching is started here.
		if (cb.hasCachedMoreApps()){
			cb.showMoreApps();
		}
	}
	
	private ChartBoostDelegateDevice delegate;
	
	private GTanxActivity activity;
	
	private Chartboost cb;

}
