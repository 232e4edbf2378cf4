/*
 * Implements every sound operation as a no-op, letting SoundManager run with no real playback.
 */
package com.lorsarel.sound.common;

public class StubSound implements ISound {

	@Override
	public void setCompletionListener(ISoundCompletionListener compListener) {		
	}

	@Override
	public void play(boolean loop) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void pause() {		
	}

	@Override
	public void pauseLoop() {		
	}

	@Override
	public void resume() {		
	}

	@Override
	public void resumeLoop() {
	}

	@Override
	public float getMaxVolume() {
		// Reports zero because no volume is stored; getVolume does the same.
		return 0;
	}

	@Override
	public void setMaxVolume(float maxVolume) {
	}

	@Override
	public float getVolume() {
		return 0;
	}

	@Override
	public void setVolume(float volume) {
	}

	@Override
	public void changeDelay(int delay) {
	}

	@Override
	public void recycle() {
	}

}
