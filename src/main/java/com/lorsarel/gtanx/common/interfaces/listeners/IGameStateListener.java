/*
 * Game-state hooks for rounds, turns, pausing, camera scale, notifications, game over, restart and
 * quitting, plus access to the weapon selection listener and the warrior control.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;
import com.lorsarel.gtanx.common.ui.listeners.WaitDebriefingStoryLineCallback;
import com.lorsarel.gtanx.common.ui.listeners.WeaponSelectionListener;
import com.lorsarel.gtanx.common.ui.sub.ResizableWindowData;

public interface IGameStateListener
{
	void onNextRound();

	void updatePlatforms(float timeDelta);

	boolean moveCameraToTank();

	void changeScale(float scale);

	float getScale();

	/**
	 * Game over carries the win flag and the window data for the title.
	 */
	void onGameOver(boolean won, ResizableWindowData title);

	void waitForStoryLine(WaitDebriefingStoryLineCallback waitDebriefingStoryLineCallback);

	float getDefaultScale();

	void restart();

	void onQuitGame();

	WeaponSelectionListener getWeaponSelectionListener();

	void onEndTurn();

	/**
	 * onNextTurn returns a boolean to its caller, unlike onNextRound and onEndTurn.
	 */
	boolean onNextTurn();

	void showNotificationMessage(int id,
			int textId);

	void pause(boolean value);

	boolean showWeaponSelectionButton();

	void showNotificationGameOver(boolean won);

	void onRemovedModalWindow();

	void forcedShowBilling(IForcedBillingCallback callback);

	boolean isPaused();

	boolean needsUpdateObstacles();

	void onSettings();

	void refresh();

	WarriorControl getWarriorControl();
}
