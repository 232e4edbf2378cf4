/*
 * Holds a movement direction; changeDirection returns a boolean result.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

public interface IMoveEngineListener
{
	public boolean changeDirection(int direction);

	public int getDirection();
}
