/*
 * Single callback invoked when a player control is clicked.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

public interface IPlayerControlClick
{
	void onClick();
}
