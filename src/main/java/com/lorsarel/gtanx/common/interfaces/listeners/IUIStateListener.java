/*
 * Shows and hides windows and weapon buttons and ends turns; most of these steps take a
 * StateCallback to report completion.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public interface IUIStateListener
{
	void unconcealWindows(StateCallback callback);
	void concealWindows(StateCallback callback);
	void unconcealWeaponButton(Warrior avatar,
			IGameStateListener gameStateListener,
			StateCallbackI callback, WarriorControl warriorControl);
	void concealWeaponButtons(StateCallback callback);
	void concealWeaponAndFireButtons();
	void endTurn(StateCallback callback);
	
	/**
	 * Continuation passed to UI steps; nextState moves on to the following state.
	 */
	public static interface StateCallback
	{
		void nextState();
	}
	
	/**
	 * Variant that also accepts an int through setValue; unconcealWeaponButton takes this form.
	 */
	public static interface StateCallbackI 
		extends StateCallback
	{
		void setValue(int value);
	}
}
