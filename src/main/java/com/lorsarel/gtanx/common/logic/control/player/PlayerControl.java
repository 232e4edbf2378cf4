/*
 * Base for human-controlled warriors: enabling sets IsActive, so gaining control turns input on
 * and losing it turns input off.
 */
package com.lorsarel.gtanx.common.logic.control.player;

import com.lorsarel.gtanx.common.logic.control.WarriorControl;

public abstract class PlayerControl extends WarriorControl {
	public void enableButtons(int buttonsEnabled) {
		//nothing
	}
	
	@Override
	public void onGetControl() {
		enable(true);
	}
	
	@Override
	public void onLoseControl() {
		// Input is disabled before the base class handles the loss of control.
		enable(false);
		super.onLoseControl();
	}
	
	@Override
	public void enable(boolean active) {
		IsActive = active;
	}
	
	public void forceUp() {
		//nothing
	}
}
