package com.lorsarel.gtanx.device.social.twitter;

import android.app.Activity;
import android.content.Intent;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.cytafen.activity.GTanxActivity;
import com.cytafen.ironcrusade.TwitterActivity;

/**
 * Opens the follow page (TwitterActivity) for a result. A confirmed follow has already granted
 * the crystals there; the holder then syncs the changed data.
 */
public class TwitterHolder {

	private static final int REQUEST_FOLLOW = 1;

	private GTanxActivity activity;
	private SceneManager sceneManager;

	public TwitterHolder(GTanxActivity activity, SceneManager sceneManager) {
		this.activity = activity;
		this.sceneManager = sceneManager;
	}

	public final void follow() {
		Intent intent = new Intent(activity, TwitterActivity.class);
		activity.startActivityForResult(intent, REQUEST_FOLLOW);
	}

	public final void onActivityResult(int requestCode, int resultCode) {
		if (requestCode == REQUEST_FOLLOW && resultCode == Activity.RESULT_OK) {
			sceneManager.syncGameData();
		}
	}
}
