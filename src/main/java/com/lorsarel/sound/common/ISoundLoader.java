/*
 * Loads sound sets from load descriptions, optionally with a pool size, and creates a vibrator.
 */
package com.lorsarel.sound.common;

public interface ISoundLoader {

	ISound[] loadSounds(int soundsCount, int poolSize, LoadElement[] loadData) throws Exception;
	
	ISound[] loadSounds(int SoundsCount, LoadElement[] loadData) throws Exception;

	IVibrator createVibrator();

}
