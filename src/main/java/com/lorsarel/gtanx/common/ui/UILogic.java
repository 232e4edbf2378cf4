/*
 * Drives timed show and hide transitions of the game window's UI around turns. Each request method
 * stores one callback and a target state, and most also disable input; update is then called with
 * elapsed milliseconds and steps the matching conceal or unconceal animation until it reports
 * done. The state then returns to idle and the stored callback runs once, so a new request made
 * before completion replaces the pending callback. While idle, update only refreshes the game
 * window.
 */
package com.lorsarel.gtanx.common.ui;

import com.lorsarel.gtanx.common.interfaces.listeners.IGameStateListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IUIStateListener;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.ui.containers.UIGameWindow;
import com.lorsarel.gtanx.common.ui.listeners.WeaponSelectionListener;

public class UILogic implements IUIStateListener
{
	private static final int STATE_NONE = 0;

	private static final int STATE_PREPARE_TO_SHOOT = 1;
	private static final int STATE_PREPARE_TO_GET_TURN = 2;
	private static final int STATE_SHOW_WEAPON_BUTTONS = 3;
	private static final int STATE_HIDE_WEAPON_BUTTONS = 4;
	private static final int STATE_HIDE_WEAPON_AND_FIRE_BUTTONS = 5;
	private static final int STATE_END_TURN = 6;

	private int state = STATE_NONE;
	public UIGameWindow uiGameWindow;
	private IUIStateListener.StateCallback callback;

	public UILogic(UIGameWindow uiGameWindow)
	{
		this.uiGameWindow = uiGameWindow;
	}

	/**
	 * ms is the elapsed time passed to the conceal and unconceal steps; a transition finishes on
	 * the call where its step returns true.
	 */
	public final void update(int ms)
	{
		boolean isFinished = false;

		switch (state)
		{
			case STATE_NONE:
				uiGameWindow.update();
				break;

			case STATE_PREPARE_TO_GET_TURN:
				// Input stays disabled until the windows are fully shown again.
				if (uiGameWindow.unconcealWindows(ms))
				{
					isFinished = true;
					uiGameWindow.enable(true);
				}
				break;

			case STATE_PREPARE_TO_SHOOT:
				if (uiGameWindow.concealWindows(ms))
				{
					isFinished = true;
				}
				break;

			case STATE_SHOW_WEAPON_BUTTONS:
				if (uiGameWindow.unconcealWindows(ms))
				{
					// Only the weapon-button window with this id is re-enabled; the game window
					// keeps the disabled state set by the request.
					UIWindow wep_btn = uiGameWindow.getWindow(1000030);
					wep_btn.enable(true);
					isFinished = true;
				}
				break;

			case STATE_HIDE_WEAPON_BUTTONS:
				if (uiGameWindow.concealModalWindow(ms))
				{
					isFinished = true;
					uiGameWindow.enable(true);
				}
				break;

			case STATE_HIDE_WEAPON_AND_FIRE_BUTTONS:
				// Conceals through concealWindowsFrom with id 1000020, then drops the modal window
				// and re-enables input.
				if (uiGameWindow.concealWindowsFrom(1000020, ms))
				{
					uiGameWindow.removeModalWindow(true);
					uiGameWindow.enable(true);
					isFinished = true;
				}
				break;

			case STATE_END_TURN:
				if (uiGameWindow.concealWindows(ms))
				{
					uiGameWindow.removeModalWindow(true);
					isFinished = true;
				}
				break;
		}

		if (isFinished)
		{
			callNextState();
		}
	}

	/**
	 * Returns to idle, then fires the pending callback at most once.
	 */
	private void callNextState()
	{
		// Callback and state are cleared before the call, so a callback that makes a new request
		// sets a fresh state that is not wiped afterwards.
		IUIStateListener.StateCallback next = callback;
		callback = null;
		state = STATE_NONE;

		if (next != null)
		{
			next.nextState();
		}
	}

	@Override
	public void concealWindows(IUIStateListener.StateCallback callback)
	{
		this.uiGameWindow.enable(false);
		prepare(callback, STATE_PREPARE_TO_SHOOT);
	}

	@Override
	public void unconcealWindows(IUIStateListener.StateCallback callback)
	{
		this.uiGameWindow.enable(false);
		prepare(callback, STATE_PREPARE_TO_GET_TURN);
	}

	@Override
	public void unconcealWeaponButton(Warrior warrior, IGameStateListener gameStateListener, IUIStateListener.StateCallbackI callback, WarriorControl playerControl)
	{
		this.uiGameWindow.enable(false);

		prepare(callback, STATE_SHOW_WEAPON_BUTTONS);

		WeaponSelectionListener selector = gameStateListener.getWeaponSelectionListener();
		// The same callback is given both to this logic and to the weapon selection listener.
		selector.prepare(callback, playerControl);
	}

	private void prepare(IUIStateListener.StateCallback callback, int newState)
	{
		this.callback = callback;
		this.state = newState;
	}

	@Override
	public void concealWeaponButtons(IUIStateListener.StateCallback callback)
	{
		this.uiGameWindow.enable(false);
		prepare(callback, STATE_HIDE_WEAPON_BUTTONS);
	}

	@Override
	public void concealWeaponAndFireButtons()
	{
		this.uiGameWindow.enable(false);
		// No callback, so finishing only returns the state to idle.
		prepare(null, STATE_HIDE_WEAPON_AND_FIRE_BUTTONS);
	}

	@Override
	public void endTurn(IUIStateListener.StateCallback callback)
	{
		// Unlike the other requests, this one does not disable the window first.
		prepare(callback, STATE_END_TURN);
	}

	public final boolean isActive()
	{
		// True only during the weapon-button show or hide transitions.
		return state == STATE_SHOW_WEAPON_BUTTONS || state == STATE_HIDE_WEAPON_BUTTONS;
	}
}
