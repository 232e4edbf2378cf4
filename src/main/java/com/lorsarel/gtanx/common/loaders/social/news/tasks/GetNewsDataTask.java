/*
 * Builds an ad-server user request for the device id, serializes it and posts it to the news
 * server through SyncManager. The same object is passed as the response handler, so the HTTP
 * result comes back here. run must be called to send anything. onSucceded hands the raw response
 * bytes to onGotNewsSucceeded, and onFailed calls onGotNewsFailed without the response code.
 */
package com.lorsarel.gtanx.common.loaders.social.news.tasks;

import additional.common.netbridge.SyncManager;
import additional.common.netbridge.delegates.IBlobResponse;
import additional.common.netbridge.delegates.ITask;
import additional.common.netbridge.http.HttpPostRequest;

import com.lorsarel.gtanx.common.loaders.social.AdServerProtocolPb;
import com.lorsarel.gtanx.common.loaders.social.news.INewsListener;
import com.lorsarel.gtanx.common.loaders.social.news.NewsHolderBase;

public class GetNewsDataTask implements ITask, IBlobResponse {
	private String deviceId;
	private INewsListener listener;

	public GetNewsDataTask(String deviceId, INewsListener listener) {
		this.deviceId = deviceId;
		this.listener = listener;
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void run() {
		// Product id, protocol version and locale are fixed, so only the device id differs between
		// requests.
		AdServerProtocolPb.AdUserRequestPb.Builder builder = AdServerProtocolPb.AdUserRequestPb.newBuilder();
		builder.setProductId(2L);
		builder.setProtocolVersion(1);
		builder.setDeviceId(deviceId);
		builder.setLocale("US");

		AdServerProtocolPb.AdUserRequestPb userRequest = builder.build();

		byte[] data = userRequest.toByteArray();

		HttpPostRequest request = new HttpPostRequest(NewsHolderBase.NEWS_SERVER, data, this);
		SyncManager.addConnection(request);
	}

	@Override
	public boolean onSucceded(byte[] data) {
		listener.onGotNewsSucceeded(data);
		return false;
	}

	@Override
	public boolean onFailed(int responseCode) {
		listener.onGotNewsFailed();
		return false;
	}
}
