/*
 * Callbacks for the outcome of a news fetch and of each per-asset image fetch.
 */
package com.lorsarel.gtanx.common.loaders.social.news;

public interface INewsListener {
	void onGotNewsSucceeded(byte[] data);
	void onGotNewsFailed();
	void onGotImageSucceeded(int assetId, byte[] data);
	void onGotImageFailed(int assetId);
}
