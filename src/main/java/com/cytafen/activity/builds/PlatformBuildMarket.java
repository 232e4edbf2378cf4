/*
 * Supplies the Market build's choices as overrides of PlatformBuild's _internal methods. The
 * offer-wall flag, price list, crystal list and more-games link are fixed answers, and the menu
 * clip is picked from the screen's shape. Billing, Tapjoy, Scoreloop, Chartboost and AppCircles
 * each get a new device object built around the activity given to create.
 */
package com.cytafen.activity.builds;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.PlatformBuild;
import com.lorsarel.gtanx.common.loaders.social.BillingCrystals;
import com.lorsarel.gtanx.common.loaders.social.BillingSystem;
import com.lorsarel.gtanx.common.loaders.social.CrossPromoBase;
import com.lorsarel.gtanx.common.loaders.social.FreemiumContentSystem;
import com.lorsarel.gtanx.common.loaders.social.IScoreLoopController;
import com.lorsarel.gtanx.common.loaders.social.advertholder.FullScreenAdvertHolder;
import com.lorsarel.gtanx.common.loaders.social.advertholder.FullScreenAdvertHolderCounted;
import com.lorsarel.gtanx.device.social.GoogleBillingDevice;
import com.lorsarel.gtanx.device.social.ScoreLoopDevice;
import com.lorsarel.gtanx.device.social.TapJoyHolderDevice;
import com.lorsarel.gtanx.device.social.appcircles.AppCirclesDevice;
import com.lorsarel.gtanx.device.social.chartboost.ChartBoostHolderDevice;
import com.lorsarel.gtanx.device.social.chartboost.ChartBoostWrapperDevice;
import com.cytafen.activity.GTanxActivity;
import com.cytafen.ironcrusade.R;

/**
 * The Android Market build: Google billing for the three crystal packs, the Tapjoy offer wall,
 * Scoreloop achievements, Chartboost cross-promo and AppCircles banners paced by level starts.
 */
public class PlatformBuildMarket extends PlatformBuild {

	private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

	/**
	 * Level starts between two full-screen adverts.
	 */
	private static final int ADVERT_LEVEL_STARTS = 3;

	/**
	 * The activity that create passes in; every device object the factory methods build gets this
	 * same activity.
	 */
	private GTanxActivity activity;

	private PlatformBuildMarket(GTanxActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores a new build in the inherited instance field, replacing any earlier one; the
	 * constructor is private, so this is the only way to make one.
	 */
	public static void create(GTanxActivity activity) {
		instance = new PlatformBuildMarket(activity);
	}

	@Override
	protected boolean hasOfferWall_internal() {
		return true;
	}

	/**
	 * The clip whose shape is nearest the screen's; it is cropped to cover the screen. Small
	 * screens show the splash instead of a video.
	 */
	@Override
	protected MovieInfo getMovieInfo_internal() {
		// Long side over short side, so the ratio is at least 1 and the same in either
		// orientation. The float cast keeps the division from truncating: 800x480 gives 1.67, not
		// 1.
		float ratio = (float) Math.max(Screen.Width, Screen.Height) / Math.min(Screen.Width, Screen.Height);
		int resourceId;

		// Each threshold sits between the two clips' ratios, so a screen gets the clip nearest its
		// shape. For example, a large 1920x1200 screen gives 1.6, which is not above 1.65, so it
		// takes the 1280x800 clip.
		if (Screen.ScreenType == Screen.SCREEN_LARGE) {
			// 1024x600 is 1.71, 1280x800 is 1.6
			resourceId = ratio > 1.65f ? R.raw.menu_1024x600 : R.raw.menu_1280x800;
		} else {
			// 854x480 is 1.78, 800x480 is 1.67
			resourceId = ratio > 1.72f ? R.raw.menu_854x480 : R.raw.menu_800x480;
		}

		return new MovieInfo(resourceId, true);
	}

	@Override
	protected float[] getMoneyList_internal() {
		return BillingCrystals.MONEY_GOOGLE;
	}

	@Override
	protected int[] getCrystalsList_internal() {
		return BillingCrystals.MONEY_CRYSTALS_GOOGLE;
	}

	@Override
	protected String getMoreGamesURL_internal() {
		return MORE_GAMES_MARKET;
	}

	@Override
	protected IScoreLoopController createScoreLoopController_internal() {
		return new ScoreLoopDevice(activity);
	}

	@Override
	protected FreemiumContentSystem createFreemiumContentSystem_internal() {
		return new TapJoyHolderDevice(activity);
	}

	@Override
	protected BillingSystem createBillingSystem_internal() {
		return new GoogleBillingDevice(activity);
	}

	@Override
	protected CrossPromoBase createCrossPromo_internal() {
		// Chartboost serves the cross-promo through a wrapper that holds the app id, signature and
		// activity, and the wrapper is itself wrapped in a holder.
		return new ChartBoostHolderDevice(new ChartBoostWrapperDevice(CHARTBOOST_APP_ID,
				CHARTBOOST_APP_SIGNATURE, activity));
	}

	@Override
	protected FullScreenAdvertHolder createFullScreenAdvertHolder_internal() {
		return new FullScreenAdvertHolderCounted(ADVERT_LEVEL_STARTS, false);
	}

	@Override
	protected CrossPromoBase createFullScreenAdvert_internal() {
		// The full-screen advert comes from AppCircles, apart from the Chartboost cross-promo; its
		// pacing comes from the counted holder above.
		return new AppCirclesDevice(activity);
	}
}
