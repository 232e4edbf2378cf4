/*
 * Relays the result of an image download to an INewsListener. Success is reported with the asset
 * id given at construction, and failure passes the int that the network layer supplies. Both
 * handlers return false to the IBlobResponse caller.
 */
package com.lorsarel.gtanx.common.loaders.social.news.tasks;

import additional.common.netbridge.delegates.IBlobResponse;

import com.lorsarel.gtanx.common.loaders.social.news.INewsListener;

public class GetImageCallback implements IBlobResponse {
	private int assetId;
	private INewsListener listener;

	public GetImageCallback(int assetId, INewsListener listener) {
		this.assetId = assetId;
		this.listener = listener;
	}

	@Override
	public boolean onSucceded(byte[] data) {
		listener.onGotImageSucceeded(assetId, data);
		return false;
	}

	@Override
	public boolean onFailed(int responseCode) {
		listener.onGotImageFailed(responseCode);
		return false;
	}
}
