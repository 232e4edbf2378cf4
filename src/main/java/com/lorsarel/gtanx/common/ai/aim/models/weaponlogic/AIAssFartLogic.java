/*
 * Weapon logic that skips any trajectory search: each update reports a target as found, and the
 * aim angle is wherever the warrior's gun currently points.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import java.util.LinkedList;

public class AIAssFartLogic extends AIWeaponLogic {
	
	@Override
	protected void initialize_internal(float wX, float wY, float rotation, int direction, LinkedList<CheckTrajectoryData> shotChecks) {
		super.initialize_internal(wX, wY, rotation, direction, shotChecks);
		// направление фиксированное
		Direction = warrior.DirectionX;
	}

	@Override
	public void update() {
		changeState(STATE_GOT_TARGET);
	}

	@Override
	public boolean applyDummyExplosion() {
		return true;
	}
	
	@Override
	public float getAngle() {
		// Reads the live gun angle rather than the Angle field.
		return warrior.GunAngle;
	}
}
