/*
 * A simple banner advert holder that routes every banner click through one BannerClicker. Each
 * update ticks that clicker, whatever dt is.
 */
package com.lorsarel.gtanx.device.social.getjar;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.loaders.social.AdvertHolderSimple;
import com.lorsarel.gtanx.device.social.BannerClickListener;
import com.lorsarel.gtanx.device.social.BannerClicker;

public class AdvertHolderGetJar extends AdvertHolderSimple {

    public AdvertHolderGetJar(SceneManager sceneManager){
        super(sceneManager);
        clicker = new BannerClicker(sceneManager);
    }

    @Override
    protected void showBanner(int anchor){
        // Each banner gets a fresh listener, but all of them wrap the same clicker.
        showBanner(anchor,new BannerClickListener(clicker));
    }

    @Override
    public void update_internal(int dt) {
        clicker.update();
    }

    private BannerClicker clicker;
}
