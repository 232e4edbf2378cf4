/*
 * Shows Facebook in a WebView and, once a page load shows that sign-in finished or the like popup
 * closed, loads a like-button page and grants a one-time crystal reward. The storage service is
 * bound in onCreate and unbound in onDestroy.
 */
package com.cytafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.cytafen.ironcrusade.ResourceStorageService;

import java.net.URLEncoder;

public abstract class FaceBookActivityBase extends Activity {

	private static final String START_URL = "http://www.facebook.com";
	private static final String FINISHED_AUTHORIZATION_TOKEN = "www.facebook.com/plugins/close_popup.php?reload=http%3A%2F%2Fwww.facebook.com%2Fplugins%2Flike.php";

	private WebView webview;
	private String url;
	private boolean isLiked;
	private ResourceStorageService storageService;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Builds the like-plugin address for the studio page; only the href value is URL-encoded.
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://www.facebook.com/plugins/like.php?");
		buffer.append("href=");
		buffer.append(URLEncoder.encode("http://www.facebook.com/ExampleStudio"));
		buffer.append('&');
		buffer.append("action=like&");
		buffer.append("layout=standard&");
		buffer.append("show_faces=false&");
		buffer.append("colorscheme=light");

		url = buffer.toString();
		storageService = new ResourceStorageService();
		bindService(new Intent(this, ResourceStorageService.class),
				storageService, BIND_AUTO_CREATE);
		webview = new WebView(this);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public synchronized void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Mobile home, redirect and download pages are taken as a finished sign-in.
				if (url.contains("m.facebook.com/home.php")
						|| url.contains("m.facebook.com/?_rdr")
						|| url.contains("m.facebook.com/download.php")) {
					onRegistered();
				} else if (url
						.contains(FINISHED_AUTHORIZATION_TOKEN)) {
					onRegistered();
				}
			}

		});
		setContentView(webview);
		webview.loadUrl(START_URL);
	}

	/**
	 * Runs on every matching page load and reloads the like page each time, but isLiked limits the
	 * 50-crystal reward and the like registration to one per activity instance.
	 */
	private synchronized void onRegistered() {
		webview.loadUrl(url);
		if (!isLiked) {
			FlurryManager.eventFacebookLikeConfirmed();
			ResourceStorageController.receivedCrystals(50);
			ResourceStorageController.registerFacebookLike();
			isLiked = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(storageService != null) {
			try {
				unbindService(storageService);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
}
