/*
 * GetJar holder that builds a GetJar context with a rewards receiver on a task posted to the
 * handler after initialize. Success sets isActive, and recycle clears it. showOffers throws, and
 * so does the private prepareShowPage. The advert holder it supplies is an AdvertHolderGetJar.
 * Instance locking covers isActive and the context creation, since the posted task runs apart from
 * the synchronized methods.
 */
package com.lorsarel.gtanx.device.social.getjar;

import android.content.Context;
import android.os.Handler;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.loaders.social.AdvertHolderBase;
import com.lorsarel.gtanx.common.loaders.social.GetJarHolderBase;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarManager;

public class GetJarHolderDevice extends GetJarHolderBase{
	
	public GetJarHolderDevice(Context context){
		this.context = context;
		handler = new Handler();
	}
	
	@Override
	public synchronized void initialize(SceneManager sceneManager) {
		super.initialize(sceneManager);
		
		class StartRunnable implements Runnable{

			@Override
			public void run() {
                // The posted task runs after initialize has returned and released the lock, so it
                // takes the outer instance's monitor itself.
                synchronized (GetJarHolderDevice.this){
                    rewardsReceiver = new RewardsReceiver(new PurchaseListener());
                    try{
                        getJarContent = GetJarManager.createContext(APP_TOKEN, context, rewardsReceiver);
                        isActive = true;
                    }catch(InterruptedException ex){
                        FlurryManager.error(ex);
                        ex.printStackTrace();
                    }
                }
			}
			
		}
		
		handler.post(new StartRunnable());
	}

    private synchronized boolean isActive() {
        return isActive;
    }

    @Override
	public synchronized void showOffers() {

        // Any call fails with a RuntimeException.
        throw new RuntimeException("Not supported");
	}
	
	private void prepareShowPage(int itemPos){

        throw new RuntimeException("Not supported");
	}
	
	private RewardsReceiver rewardsReceiver;
	
    public static String APP_TOKEN = "YOUR_GETJAR_APP_TOKEN";

    private Context context;
	private GetJarContext getJarContent;
    private Handler handler;

	private static final String ITEM_BASE_ID = "com.cytafen.ironcrusade.crystals.";



    @Override
    protected AdvertHolderBase createAdvertHolder_internal() {
        return new AdvertHolderGetJar(sceneManager);
    }

    private boolean isActive = false;

    @Override
    public synchronized void recycle(){
        // Base cleanup runs first; isActive is then cleared.
        super.recycle();
        isActive = false;
    }
}
