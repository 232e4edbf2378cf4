/*
 * Plays one SoundPool sample over a fixed ring of stream slots, so up to the given number of
 * copies can overlap. Each play moves to the next slot, stops the stream still held there and
 * stores the new stream id. Stop, pause, resume and setVolume act on every non-zero slot, while
 * the loop variants touch only the latest slot.
 */
package com.lorsarel.sound.device;

import android.media.SoundPool;

import com.lorsarel.sound.common.ISound;
import com.lorsarel.sound.common.ISoundCompletionListener;

class PoolSound implements ISound {

  private static final int POOLSOUND_DEFAULT_DELAY = 200;

  private float maxVolume;
  private float volume;
  private boolean isLooped;

  private long playTime;

  private SoundPool pool;
  /**
   * Holds the sample id returned by SoundPool.load, not a playing stream; the stream ids live in
   * threads.
   */
  private int streamId;
  private int[] threads;
  private int threadPos;
  private int soundDelay;

  public PoolSound(SoundPool pool, int streamId, int threads) {
    this.playTime = 0;
    this.soundDelay = POOLSOUND_DEFAULT_DELAY;

    this.pool = pool;
    this.streamId = streamId;
    this.maxVolume = 1.0f;
    this.threads = new int[threads];
    // Starting at the last slot makes the first play wrap to slot 0; with 3 slots the order is 0,
    // 1, 2, 0.
    this.threadPos = threads - 1;
  }

  public PoolSound(SoundPool pool, int streamId) {
    this(pool, streamId, 1);
  }

  @Override
  public void setCompletionListener(ISoundCompletionListener listener) {
    throw new RuntimeException("Not Supported");
  }

  @Override
  public void play(boolean isLoop) {
    long crt = System.currentTimeMillis();
    long wait = soundDelay;
    // With the 200 ms default, a play 150 ms after the previous one does nothing.
    if ((crt - playTime) >= wait) {
      int pos = threadPos;
      pos = ++pos % threads.length;

      int last = threads[pos];
      // Zero marks an empty slot, and the oldest stream is stopped before its slot is reused.
      if (last > 0) {
        pool.stop(last);
      }

      // Every play resets the volume to maxVolume, undoing any earlier setVolume.
      volume = maxVolume;
      float realVolume = Sound.getRealVolume(volume);

      isLooped = isLoop;
      // SoundPool takes -1 as loop forever and 0 as play once.
      int loop = isLooped ? -1 : 0;
      threads[pos] = pool.play(streamId, realVolume, realVolume, 0, loop, 1);
      threadPos = pos;

      playTime = System.currentTimeMillis();
    }
  }

  @Override
  public void stop() {
    int[] threads = this.threads;
    int threadId = 0;
    for (int i = 0, N = threads.length; i < N; ++i) {
      threadId = threads[i];
      pool.stop(threadId);
      // Cleared slots are skipped by later pause, resume and setVolume.
      threads[i] = 0;
    }
    isLooped = false;
  }

  @Override
  public void pause() {
    int[] threads = this.threads;
    int threadId;
    for (int i = 0, N = threads.length; i < N; ++i) {
      threadId = threads[i];
      if (threadId > 0) {
        pool.pause(threadId);
      }
    }
  }

  @Override
  public void pauseLoop() {
    if (isLooped) {
      // Only the stream in the most recently used slot is checked here.
      int threadId = threads[threadPos];
      if (threadId > 0) {
        pool.pause(threadId);
      }
    }
  }

  @Override
  public void resume() {
    int[] threads = this.threads;
    int threadId;
    for (int i = 0, N = threads.length; i < N; ++i) {
      threadId = threads[i];
      if (threadId > 0) {
        pool.resume(threadId);
      }
    }
  }

  @Override
  public void resumeLoop() {
    if (isLooped) {
      int threadId = threads[threadPos];
      if (threadId > 0) {
        pool.resume(threadId);
      }
    }
  }

  @Override
  public float getMaxVolume() {
    return maxVolume;
  }

  @Override
  public void setMaxVolume(float volume) {
    // Values outside 0..1 are ignored.
    if (volume >= 0.0f && volume <= 1.0f) {
      this.maxVolume = volume;
      setVolume(volume);
    }
  }

  @Override
  public float getVolume() {
    return volume;
  }

  @Override
  public void setVolume(float volume) {
    this.volume = volume;

    float realVolume = Sound.getRealVolume(volume);
    int[] threads = this.threads;
    int threadId = 0;
    for (int i = 0, N = threads.length; i < N; ++i) {
      threadId = threads[i];
      if (threadId > 0) {
        pool.setVolume(threadId, realVolume, realVolume);
      }
    }
  }

  @Override
  public void changeDelay(int delay) {
    if (delay < 0) throw new RuntimeException("Delay value must be >= 0");
    this.soundDelay = delay;
  }

  @Override
  public void recycle() {
    pool.unload(streamId);
    pool = null;
  }
}
