/*
 * Controls one playable sound: play, stop, pause and resume with loop variants, volume and maximum
 * volume, delay, and release.
 */
package com.lorsarel.sound.common;

public interface ISound {

    void setCompletionListener(ISoundCompletionListener listener);
	
	void play(boolean loop);
	
	void stop();
	
	void pause();
	
	void pauseLoop();
	
	void resume();
	
	void resumeLoop();

	float getMaxVolume();
	
	void setMaxVolume(float maxVolume);
	
	float getVolume();
	
	void setVolume(float volume);
	
	void changeDelay(int delay);
	
	void recycle();
}
