/*
 * Gives tutorial hints the player's current control and a way to signal victory.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints;

import com.lorsarel.gtanx.common.logic.control.player.PlayerControl;

public interface ITutorialHolder {
	public PlayerControl getCurrentControl();
	public void victory();
}
