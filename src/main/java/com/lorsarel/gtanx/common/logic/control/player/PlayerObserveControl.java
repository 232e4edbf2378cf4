/*
 * Lets the player watch a bonus: attaching centres the camera on it, and fallBonus makes it fall.
 */
package com.lorsarel.gtanx.common.logic.control.player;

import com.lorsarel.gtanx.common.objects.bonuses.Bonus;

public class PlayerObserveControl extends PlayerControl {

	private Bonus bonus;

	public final void attachToBonus(Bonus bonus) {
		this.bonus = bonus;
		// attachToBonus must run before fallBonus, which uses the stored bonus.
		cameraCenterPoint(bonus.ObstacleBody);
	}
	
	public final void fallBonus() {
		bonus.fall();
	}

	@Override
	public void onTeleportActivated() {
		//nothing
	}

	@Override
	public void onTeleportDeactivated() {
		//nothing
	}
}
