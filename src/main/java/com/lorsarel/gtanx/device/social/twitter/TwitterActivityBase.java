package com.lorsarel.gtanx.device.social.twitter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.cytafen.ironcrusade.ResourceStorageService;

/**
 * Shows the Twitter follow page in a WebView. Once the follow is detected as done, it grants the
 * reward once and answers RESULT_OK to TwitterHolder.
 */
public abstract class TwitterActivityBase extends Activity {

	private static final String START_URL = "https://mobile.twitter.com/intent/follow?screen_name=ExampleStudio";
	private static final String FINISHED_FOLLOW_TOKEN = "mobile.twitter.com/ExampleStudio";

	private WebView webview;
	private boolean isFollowed;
	private ResourceStorageService storageService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		storageService = new ResourceStorageService();
		// Bound for the activity's lifetime and unbound in onDestroy.
		bindService(new Intent(this, ResourceStorageService.class),
				storageService, BIND_AUTO_CREATE);
		webview = new WebView(this);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public synchronized void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The follow form leads back to the account page.
				if (url.contains(FINISHED_FOLLOW_TOKEN)) {
					onFollowed();
				}
			}

		});
		setContentView(webview);
		webview.loadUrl(START_URL);
	}

	/**
	 * onPageFinished can fire many times; isFollowed makes the reward happen once per activity
	 * instance.
	 */
	private synchronized void onFollowed() {
		if (!isFollowed) {
			FlurryManager.eventTwitterLikeConfirmed();
			ResourceStorageController.receivedCrystals(ResourceStorageController.LIKE_EARN_MONEY);
			ResourceStorageController.registerTwitterLike();
			isFollowed = true;
			setResult(RESULT_OK);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (storageService != null) {
			try {
				// unbindService throws IllegalArgumentException when the connection is not bound.
				unbindService(storageService);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
}
