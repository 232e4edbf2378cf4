/*
 * Callbacks a tutorial step uses to reach the running game: the current control, the pause state,
 * refresh and victory.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.game;

import com.lorsarel.gtanx.common.logic.control.WarriorControl;

public interface ITutorialHolder
{
	WarriorControl getCurrentControl();

	void refresh();

	boolean isPaused();

	void victory();
}
