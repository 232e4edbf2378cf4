/*
 * Buys shop item 0 in a Robolectric environment where the Market billing service cannot be bound.
 * The test checks that the billing-not-supported dialog appears and that the crystal count stays
 * the same. The storage service, resources and storage controller are brought up before the
 * activity, so the crystal count can be read. Afterwards billing is stopped and the service
 * unbound.
 */
package com.lorsarel.gtanx.device.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.cytafen.ironcrusade.IronCrusadeActivity;
import com.cytafen.ironcrusade.R;
import com.cytafen.ironcrusade.ResourceStorageService;
import com.lorsarel.billinggoogle.Consts;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.loaders.GeneralResourcesLoader;
import com.lorsarel.gtanx.device.loaders.ResourceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The shop: buying a crystal pack where no Market app is installed grants nothing and shows the
 * billing dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingDeviceTest {

	@Test
	public void crystalPackWithoutMarketShowsBillingDialogAndGrantsNothing() throws Exception {
		// No Market app: its billing service cannot be bound.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(Consts.MARKET_BILLING_SERVICE_ACTION);
		ResourceStorageService storage = Robolectric.buildService(ResourceStorageService.class).create().get();
		storage.onBind(new Intent());
		new GeneralResourcesLoader(new ResourceLoader(storage)).loadResources();
		ResourceStorageController.loadResources();
		IronCrusadeActivity activity = Robolectric.buildActivity(IronCrusadeActivity.class).setup().get();
		// Crystal count before the purchase, compared with the count after it.
		int crystals = ResourceStorageController.getCrystals();

		GoogleBillingDevice billing = new GoogleBillingDevice(activity);
		billing.selectBillingItem(0);
		// Running the main looper's pending tasks lets the dialog be shown before the test looks
		// it up.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.billing_not_supported_title), shadowOf(dialog).getTitle());
		assertEquals(crystals, ResourceStorageController.getCrystals());
		billing.stopBilling();
		storage.onUnbind(new Intent());
	}
}
