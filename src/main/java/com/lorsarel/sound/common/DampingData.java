/*
 * Holds a sound id with a millisecond length; Millis starts at zero.
 */
package com.lorsarel.sound.common;

class DampingData {

	int SoundId;
	int Millis;
	int MillisLength;
	
	DampingData(int soundId, int millisLength) {
		this.SoundId = soundId;
		this.MillisLength = millisLength;
	}
	
}
