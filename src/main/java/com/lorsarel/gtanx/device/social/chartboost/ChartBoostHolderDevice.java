/*
 * Fits a ChartBoostWrapperDevice into the CrossPromoBase lifecycle by forwarding each lifecycle,
 * back and check call to the wrapper. The constructor registers this holder with the wrapper,
 * which passes it on to its delegate. onShowedInterstitial feeds the base's shown state, which the
 * wrapper reads before caching another interstitial.
 */
package com.lorsarel.gtanx.device.social.chartboost;

import com.lorsarel.gtanx.common.loaders.social.CrossPromoBase;

public class ChartBoostHolderDevice extends CrossPromoBase {
	
	public ChartBoostHolderDevice(ChartBoostWrapperDevice wrapper){
		this.wrapper = wrapper;
		// Must happen before any checkInterstitial, since the wrapper reads this holder's shown
		// state there.
		wrapper.setMainListener(this);
	}
	
	protected ChartBoostWrapperDevice wrapper;

    @Override
    public void stop() {
        wrapper.stop();
    }

    @Override
    public void onStart() {
        wrapper.onStart();
    }

    @Override
    public void onStop() {
        wrapper.onStop();
    }

    @Override
    public void onDestroy() {
        wrapper.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return wrapper.onBackPressed();
    }

    /**
     * Called through the base class's check, so it shows a cached interstitial or starts caching
     * one.
     */
    @Override
	public void checkInterstitial_internal() {
		wrapper.checkInterstitial();
	}
	
	public final void checkMoreApps(){
		wrapper.checkMoreApps();
	}

    public final void onShowedInterstitial(){
        onShowed();
    }
}
