/*
 * Follows the warrior's body during a jump, and deactivates on arrival only once JumpState is 0.
 * After that, next hands over to an idle anchor on the same body, unless stop was called.
 */
package com.lorsarel.gtanx.common.controls.camera;

import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJump;

public class CameraAnchorJump extends CameraAnchorBody {
	
	private TankActionJump action;
	
// Life
//--------------------------------------------------------------------------------------------

	public CameraAnchorJump(Warrior warrior, int priority) {
		super(warrior.WarriorBody, priority);
		// Assumes the warrior's current action is a TankActionJump; any other type throws
		// ClassCastException.
		action = (TankActionJump) warrior.Action;
	}

// Operations
//--------------------------------------------------------------------------------------------
	
	@Override
	public CameraAnchor next() {
		if (isStopped) {
			return null;
		}
		return new CameraAnchorAvatarIdle(body);
	}

	@Override
	public void fit() {
		if (action.JumpState == 0) {
			stop();
		}
	}

}
