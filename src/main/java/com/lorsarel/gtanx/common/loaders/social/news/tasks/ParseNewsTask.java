/*
 * Decodes the byte blob given at construction as an ad-server response and walks its linked
 * products, copying each one into a list. A malformed blob raises InvalidProtocolBufferException.
 * run catches it, reports it to FlurryManager and prints it, so the error does not reach the
 * caller.
 */
package com.lorsarel.gtanx.common.loaders.social.news.tasks;

import additional.common.netbridge.delegates.ITask;

import com.lorsarel.gtanx.common.loaders.social.AdServerProtocolPb;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.LinkedList;
import java.util.List;

public class ParseNewsTask implements ITask {
	private byte[] blob;

	public ParseNewsTask(byte[] blob) {
		this.blob = blob;
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void run() {
		try {
			AdServerProtocolPb.AdServerResponsetPb response;
			response = AdServerProtocolPb.AdServerResponsetPb.parseFrom(blob);

			List<AdServerProtocolPb.AdServerResponsetPb.AdProductPb> products = response.getLinkedProductsList();

			// With an empty product list, no list is created.
			if (products.size() > 0) {
				LinkedList<AdServerProtocolPb.AdServerResponsetPb.AdProductPb> toDownload = new LinkedList<AdServerProtocolPb.AdServerResponsetPb.AdProductPb>();

				for (AdServerProtocolPb.AdServerResponsetPb.AdProductPb product : products) {
					toDownload.add(product);
				}
			}
		} catch (InvalidProtocolBufferException e) {
			FlurryManager.error(e);
			e.printStackTrace();
		}
	}
}
