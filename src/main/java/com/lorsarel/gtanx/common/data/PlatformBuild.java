/*
 * Gives static access to per-platform build settings and service factories through one shared
 * instance. Each public static method forwards to a protected abstract hook on instance, so a
 * concrete subclass decides prices, crystal amounts, movie info, offer-wall support and which
 * social, billing and advert objects get created. instance must hold a subclass before any static
 * call, and once destroy() sets it to null every forwarding call throws NullPointerException.
 */
package com.lorsarel.gtanx.common.data;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.loaders.social.BillingSystem;
import com.lorsarel.gtanx.common.loaders.social.CrossPromoBase;
import com.lorsarel.gtanx.common.loaders.social.FreemiumContentSystem;
import com.lorsarel.gtanx.common.loaders.social.IScoreLoopController;
import com.lorsarel.gtanx.common.loaders.social.advertholder.FullScreenAdvertHolder;

public abstract class PlatformBuild {
    /**
     * Pairs a movie resource id with whether it is cropped; subclasses return it from
     * getMovieInfo_internal.
     */
    public static class MovieInfo {
        public int ResourceId;
        public boolean HasCrop;

        public MovieInfo(int resourceId, boolean hasCrop) {
            ResourceId = resourceId;
            HasCrop = hasCrop;
        }
    }

	public static final int BUILD_MARKET = 0;
	public static final int BUILD_AMAZON = 1;

    /**
     * Read by every static forwarder, but in this class it is only ever cleared, by destroy().
     */
    protected static PlatformBuild instance;
	
	protected static final String MORE_GAMES_MARKET = "https://play.google.com/store/apps/developer?id=EXAMPLE+STUDIO";
	protected static final String MORE_GAMES_AMAZON = "http://www.amazon.com/gp/mas/dl/android?p=org.bashni.sixtowers&showAll=1";

    public static void destroy() {
        instance = null;
    }

    public static void setSocials(SceneManager sceneManager) {
        instance.setSocials_internal(sceneManager);
    }

    private void setSocials_internal(SceneManager sceneManager) {
        // Builds each service from the subclass factories, then hands all six to the scene manager
        // in one call.
        IScoreLoopController scoreLoopController = createScoreLoopController_internal();

        FreemiumContentSystem freemiumSystem = createFreemiumContentSystem_internal();
        BillingSystem billingSystem = createBillingSystem_internal();
        CrossPromoBase crossPromoSystem = createCrossPromo_internal();

        CrossPromoBase advert = createFullScreenAdvert_internal();
        FullScreenAdvertHolder advertHolder = createFullScreenAdvertHolder_internal();
        // The advert is linked to its holder before setSocial, so the scene manager receives the
        // two already connected.
        advert.setAdvertHolder(advertHolder);

        sceneManager.setSocial(scoreLoopController, freemiumSystem, billingSystem, crossPromoSystem, advert, advertHolder);
    }

    /**
     * Derives the count from the price list, so three prices give three billing items.
     */
    public static int billingItems() {
        return getMoneyList().length;
    }

    public static boolean hasOfferWall() {
        return instance.hasOfferWall_internal();
    }

    public static MovieInfo getMovieInfo() {
        return instance.getMovieInfo_internal();
    }

    public static float[] getMoneyList() {
        return instance.getMoneyList_internal();
    }

    public static int[] getCrystalsList() {
        return instance.getCrystalsList_internal();
    }

    public static String getMoreGamesURL() {
        return instance.getMoreGamesURL_internal();
    }

    protected abstract boolean hasOfferWall_internal();
    protected abstract MovieInfo getMovieInfo_internal();
    protected abstract float[] getMoneyList_internal();
    protected abstract int[] getCrystalsList_internal();
    protected abstract String getMoreGamesURL_internal();
    
    protected abstract IScoreLoopController createScoreLoopController_internal();

    protected abstract FreemiumContentSystem createFreemiumContentSystem_internal();
    protected abstract BillingSystem createBillingSystem_internal();
    protected abstract CrossPromoBase createCrossPromo_internal();

    protected abstract FullScreenAdvertHolder createFullScreenAdvertHolder_internal();
    protected abstract CrossPromoBase createFullScreenAdvert_internal();
}
