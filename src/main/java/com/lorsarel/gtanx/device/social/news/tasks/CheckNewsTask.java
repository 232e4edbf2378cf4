/*
 * Compares the news list fetched by the parent task with the news line cached on the device, then
 * sets the scene manager's news state from the result. run loads the cached line from DBNewsCache
 * before delegating to super.run, so oldNewsLine is in place before any response is compared.
 * onSucceded parses the protobuf reply and passes each linked product to checkProduct, which sets
 * the shared hasChanges and isUrgent flags. onResponse reads those flags to pick the news state
 * and decide whether urgent news is shown.
 */
package com.lorsarel.gtanx.device.social.news.tasks;

import additional.common.netbridge.delegates.IMainThreadResponse;

import android.content.Context;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneMainMenu;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.loaders.social.AdServerProtocolPb.AdServerResponsetPb;
import com.lorsarel.gtanx.common.loaders.social.AdServerProtocolPb.AdServerResponsetPb.AdProductPb;
import com.lorsarel.gtanx.common.loaders.social.news.tasks.GetNewsDataTask;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.news.netcache.DBNewsCache;
import com.lorsarel.news.netcache.NewsItem;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

public class CheckNewsTask extends GetNewsDataTask implements IMainThreadResponse {
	
	private Context context;
	private boolean isUrgent = false;
	private boolean hasChanges = false;
	private ArrayList<NewsItem> oldNewsLine;
	
	private SceneManager sceneManager;
	
	public CheckNewsTask(Context context, SceneManager sceneManager, String deviceId) {
		super(deviceId, null);
		
		this.context = context;
		this.sceneManager = sceneManager;
	}
	
	/**
	 * The cache is opened, read and closed before the fetch starts, so the comparison sees the
	 * news line as it was before this request.
	 */
	public void run() {
		DBNewsCache dbNewsCache = new DBNewsCache(context);
		dbNewsCache.open();
		oldNewsLine = dbNewsCache.getCurrentNewsLine();
		dbNewsCache.close();
		
		super.run();
	}
	
	@Override
	public boolean onSucceded(byte[] data) {
		AdServerResponsetPb pbResponse = null;
		
		try {
			pbResponse = AdServerResponsetPb.parseFrom(data);
		} catch (InvalidProtocolBufferException e) {
			FlurryManager.error(e);
			e.printStackTrace();
		}
		
		// A reply that fails to parse is logged and ends here, leaving both flags unchanged.
		if (null == pbResponse) {
			return false;
		}
		
		// An empty product list leaves hasChanges and isUrgent false, which later gives news state
		// 1.
		List<AdProductPb> newsItems = pbResponse.getLinkedProductsList();
		int len = newsItems.size();
		if (len > 0) {
			for (AdProductPb adProductPb : newsItems) {
				checkProduct(adProductPb);
			}
		}
		
		return false;
	}
	
	/**
	 * The local isUrgent shadows the field, so the field is updated only through this. A cached
	 * item counts as changed only when the server revision is newer. For example, cached revision
	 * 4 with incoming revision 5 and urgency set makes both flags true, while incoming revision 4
	 * changes neither. The flags are only ORed in, so one changed product keeps them set for the
	 * whole reply.
	 */
	private void checkProduct(AdProductPb product) {
		boolean isUrgent = product.hasProductUrgency();
		int revision = (int) product.getProductRevision();
		int id = (int) product.getProductId();
		
		if (null != oldNewsLine && !oldNewsLine.isEmpty()) {
			for (NewsItem newsItem : oldNewsLine) {
				if (newsItem.Id == id) {
					boolean hasNewChanges = newsItem.Revision < revision;
					
					hasChanges |= hasNewChanges;
					this.isUrgent |= (hasNewChanges & isUrgent);
					
					// Only the first cached item with a matching id is compared.
					return;
				}
			}
		}
		
		// Product not cached yet: treat it as new
		hasChanges = true;
		this.isUrgent |= isUrgent;
	}
	
	@Override
	public boolean onFailed(int status) {
		return false;
	}
	
	@Override
	public void onException(int e) {
	}
	
	@Override
	public void onFinished() {

	}

	/**
	 * Urgent news sets state 3 in every scene and shows the urgent news only outside SceneGame.
	 * Otherwise the state is 2 when something changed and 1 when not, and a main menu scene is
	 * also told to enable news.
	 */
	@Override
	public void onResponse() {
		IScene scene = sceneManager.getCurrentScene();
		
		if (isUrgent) {
			if (!(scene instanceof SceneGame)) {
				sceneManager.enableNews(3);
				sceneManager.showUrgentNews();
			} else {
				sceneManager.enableNews(3);
			}
		} else {
			int state = 1;
			if (hasChanges) {
				state = 2;
			}
			sceneManager.enableNews(state);
			
			if (scene instanceof SceneMainMenu) {
				SceneMainMenu mms = (SceneMainMenu) scene;
				mms.enableNews();
			}
		} 
	}
	
}
