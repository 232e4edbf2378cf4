/*
 * Uses the shared from-game return path unchanged, without the garage data save or the garage
 * graphics cleanup.
 */
package com.lorsarel.gtanx.common.controls.sceneintention;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public class SettingsFromGameIntention extends FromGameIntention {
	
	public SettingsFromGameIntention(SceneGame parentScene, SceneManager scenesManager) {
		super(parentScene, scenesManager);
	}
}
