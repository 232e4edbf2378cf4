/*
 * Handles a JSON reply that carries the server's current news revision and an urgent flag, and
 * uses it to set the scene manager's news state. onSucceded reads only the first parsed record,
 * stores curRevision and hasUrgent, and queues itself with SyncManager.addTask. onFinished then
 * compares curRevision with the oldRevision given to the constructor. run does nothing.
 */
package com.lorsarel.gtanx.device.social.news.tasks;

import additional.common.netbridge.SyncManager;
import additional.common.netbridge.delegates.IBlobResponse;
import additional.common.netbridge.delegates.ITask;

import com.lorsarel.ADSync.NetHelper;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneMainMenu;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.controls.scenes.SceneSplash;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;

import java.util.ArrayList;
import java.util.Map;

class NewsRevisionCallback implements IBlobResponse, ITask {
	
	private int oldRevision;
	private int curRevision;
	private int hasUrgent;
	
	private SceneManager sceneManager;
	
	NewsRevisionCallback(int oldRevision, SceneManager sceneManager) {
		this.oldRevision = oldRevision;
		this.sceneManager = sceneManager;
	}
	
	@Override
	public boolean onSucceded(byte[] result) {
		String json = new String(result);
		ArrayList<Map<String, String>> arData = NetHelper.parseDataFromJSON(json);
		if (arData != null) {
			int len = arData.size();
			if (len > 0) {
				Map<String, String> data = arData.get(0);
				// Integer.parseInt throws NumberFormatException if either key is missing or not a
				// number.
				curRevision = Integer.parseInt(data.get("current_revision"));
				hasUrgent = Integer.parseInt(data.get("have_urgent"));
				
				SyncManager.addTask(this);
			}
		}
		
		return false;
	}
	
	@Override
	public boolean onFailed(int respCode) {
		return false;
	}

	@Override
	public void run() {
		
	}
	
	@Override
	public void onFinished() {
		IScene scene = sceneManager.getCurrentScene();
		
		// Only a have_urgent value of exactly 1 counts as urgent. Outside the game and splash
		// scenes it sets state 1 and shows the urgent news. Inside them it only sets state 3.
		if (hasUrgent == 1) {
			// Только если не в игре или в сплеш
			if (!(scene instanceof SceneGame) && !(scene instanceof SceneSplash)) {
				sceneManager.enableNews(1);
				sceneManager.showUrgentNews();
			} else {
				sceneManager.enableNews(3);
			}
		} else {
			// Здесь текущий и старый ревизионы разные значит всплавиает новость
			int status = 1;
			// For example, oldRevision 7 with current_revision 8 gives status 2, while an equal or
			// lower revision keeps status 1.
			if (curRevision > oldRevision) {
				status = 2;
			}
			sceneManager.enableNews(status);
			
			// Только если в главном меню
			if (scene instanceof SceneMainMenu) {
				SceneMainMenu mms = (SceneMainMenu) scene;
				mms.enableNews();
			}
		}
	}

}
