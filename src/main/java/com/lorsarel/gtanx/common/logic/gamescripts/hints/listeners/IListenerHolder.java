/*
 * Receives touch-down and touch-up notices, each tagged with the flag of the ButtonListener that
 * reported it.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners;

/*****************************************************************
 * interface to hold listeners
 ****************************************************************/ 
public interface IListenerHolder {
	
	public void onDownTouch(int flag);
	
	public void onUpTouch(int flag);
	
}
