/*
 * Starts a vibration for a number of milliseconds, or cancels it.
 */
package com.lorsarel.sound.common;

public interface IVibrator {

	void vibrate(int milliSeconds);
	
	void cancel();
	
}
