/*
 * Wraps a button's existing listener. Each down or up event goes to the old listener first and is
 * then reported to a holder, tagged with the flag given at construction, so one holder can tell
 * several wrapped buttons apart.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners;

import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;

/*****************************************************************
 * class for listening buttons
 ****************************************************************/ 
public class ButtonListener implements IUIButtonListener {

	/**
	 * Must be set through setOldListener before any event arrives, because both handlers call it
	 * without a null check.
	 */
	protected IUIButtonListener oldListener; 
	
	// ===========================================================
	// Fields
	// ===========================================================
  
	private IListenerHolder holder;
	/**
	 * Passed unchanged to the holder on every event.
	 */
	private int touchFlag;
	
	
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public ButtonListener(IListenerHolder holder, int touchFlag) {
		this.holder = holder;
		this.touchFlag = touchFlag;
	}
  
	// ===========================================================
	// Getters / Setters
	// ===========================================================
 
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
 
	@Override
	public void onDown(int cursorId) {
		oldListener.onDown(cursorId);		// call for old listener
		// hold listener
		holder.onDownTouch(touchFlag);
	}
	
	@Override
	public void onUp() {
		oldListener.onUp();
		// The up event carries no cursor id, so the holder only learns the flag.
		holder.onUpTouch(touchFlag);
	}
  
	// ===========================================================
	// Methods
	// ===========================================================
  
	public final void setOldListener(IUIButtonListener oldListener) {
		this.oldListener = oldListener;
	}
  
}
