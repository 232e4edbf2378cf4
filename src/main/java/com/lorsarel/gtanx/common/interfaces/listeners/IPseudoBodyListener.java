/*
 * Receives two events from a pseudo body: leaving the bounds and going to sleep.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

public interface IPseudoBodyListener
{
	void onOutOfBounds();

	void onSleep();
}
