/*
 * Drives a RevMob fullscreen ad through four states. initialize starts RevMob in WITH_ADS testing
 * mode; on failure revMob stays null and checks do nothing. From NONE a check moves to LOADING and
 * starts a load. RevMobListener callbacks then move to LOADED (showing if allowed), DISPLAYED, or
 * back to NONE on failure or dismissal, dropping fs. While LOADED, each later check retries
 * onLoaded, so the ad shows once mayShowInterstitial allows. Checks in LOADING or DISPLAYED do
 * nothing.
 */
package com.lorsarel.gtanx.device.social.revmob;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.loaders.social.FullScreenAdvertBase;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.revmob.RevMob;
import com.revmob.RevMobTestingMode;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.cytafen.activity.GTanxActivity;

public class RevMobDevice extends FullScreenAdvertBase {
	
	public RevMobDevice(GTanxActivity context){
		this.context = context;
	}

	@Override
	public void initialize(SceneManager sceneManager) {
		super.initialize(sceneManager);
        try{
		    revMob = RevMob.start(context, APP_ID);
            revMob.setTestingMode(RevMobTestingMode.WITH_ADS);
        }catch(Throwable e){
            FlurryManager.error(e);
            e.printStackTrace();
        }
	}

	@Override
	public void checkInterstitial_internal() {
		if (revMob!=null){
			if (state == STATE_NONE){
                // The state changes before the load so that checks made while waiting do not
                // create a second fullscreen.
                changeState(STATE_LOADING);
                fs = revMob.createFullscreen(context, new RevMobListener(this));
                fs.load();

            } else if (state == STATE_LOADED){
                onLoaded();
            }
		}
	}
	
	public final synchronized void onLoaded(){
        changeState(STATE_LOADED);
        // If showing is not allowed yet, the ad stays LOADED and a later check retries.
        if (mayShowInterstitial()){
		    fs.show();
        }
	}
	
	public final synchronized void onDisplayed(){
        changeState(STATE_DISPLAYED);
        // The display is passed on only when an advert holder is set.
        if(advertHolder != null){
		    advertHolder.onDisplayed();
        }
	}
	
	public final synchronized void onLoadFail(){
        changeState(STATE_NONE);
		// Dropping fs returns to NONE, so the next check builds a new fullscreen.
		fs = null;
	}

    private synchronized void changeState(int newState){
        state = newState;
    }

    public final synchronized void onDismissed(){
        changeState(STATE_NONE);
        fs = null;
    }

	@Override
	public synchronized boolean onBackPressed() {
		// Back presses are never consumed here.
		return false;
	}
	
	private static final boolean IS_ENABLED = true;
	
	private static final String APP_ID = "YOUR_REVMOB_APP_ID";
	
	private RevMob revMob;

    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_DISPLAYED = 3;

    private int state = STATE_NONE;
	
	private RevMobFullscreen fs;
	
	private GTanxActivity context;

}
