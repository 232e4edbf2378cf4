package com.lorsarel.billingamazon;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.ItemDataResponse;

//This asynchronous task handles item data responses received from Amazon; the game sells fixed
//packs, so it only reports whether the item data came
class ItemDataAsyncTask extends AsyncTask<ItemDataResponse, Void, Boolean> {

	@Override
	protected Boolean doInBackground(final ItemDataResponse... params) {
		final ItemDataResponse response = params[0];
		if (response.getItemDataRequestStatus() ==
				ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL) {
			return true;
		}
		Log.v(AmazonBillingObserver.TAG, "onItemDataResponse: Unable to get item data.");
		return false;
	}
}
