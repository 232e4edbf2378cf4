/*
 * Wraps one prepared MediaPlayer as an ISound with a state of none, playing or pausing. A play
 * while already playing restarts the sound from the beginning. Resume continues from the paused
 * position by going through play. Completion callbacks reach the listener only while one is set.
 * Volumes are squared by getRealVolume, which PoolSound also uses.
 */
package com.lorsarel.sound.device;

import android.media.MediaPlayer;

import com.lorsarel.sound.common.ISound;
import com.lorsarel.sound.common.ISoundCompletionListener;

class Sound implements MediaPlayer.OnCompletionListener, ISound {

  public static final int STATE_NONE = 0;
  public static final int STATE_PLAYING = 1;
  public static final int STATE_PAUSING = 2;

  private static final float VOLUME_COEFFICIENT = 1.0f;

  private MediaPlayer mediaPlayer;
  private ISoundCompletionListener listener;
  private int state;

  private boolean isLoop;

  private long lastPlayTime;
  private int playCount = 0;

  private int soundDelay;
  private float maxVolume;
  private float volume;

  public Sound(MediaPlayer mediaPlayer, int soundDelay) {
    this.mediaPlayer = mediaPlayer;
    this.soundDelay = soundDelay;
    this.mediaPlayer.setLooping(false);

    maxVolume = 1.0f;
    state = STATE_NONE;
  }

  @Override
  public void setCompletionListener(ISoundCompletionListener listener) {
    // The player calls back into this object only when a listener exists; passing null detaches
    // it.
    MediaPlayer.OnCompletionListener completionListener = listener == null ? null : this;
    mediaPlayer.setOnCompletionListener(completionListener);
    this.listener = listener;
  }

  @Override
  public void play(boolean isLoop) {
    long crt = System.currentTimeMillis();
    // With the 1000 ms default, a call 600 ms after the last start is dropped.
    if ((crt - lastPlayTime) >= soundDelay) {
      if (state == STATE_PLAYING) {  // reset sound for new pass
        stop();
      }

      lastPlayTime = crt;
      state = STATE_PLAYING;

      volume = maxVolume;
      float realVolume = getRealVolume(volume);
      mediaPlayer.setVolume(realVolume, realVolume);

      ++playCount;

      mediaPlayer.setLooping(isLoop);

      this.isLoop = isLoop;
      mediaPlayer.start();
    }
  }

  @Override
  public void stop() {
    if (state != STATE_NONE) {
      state = STATE_NONE;
      mediaPlayer.pause();
      // Pausing and seeking to 0 rewinds the player while keeping it prepared, so the next start
      // plays from the beginning.
      mediaPlayer.seekTo(0);
    }
    this.isLoop = false;
  }

  @Override
  public void pause() {
    if (state == STATE_PLAYING) {
      if (mediaPlayer.isPlaying()) {
        state = STATE_PAUSING;
        mediaPlayer.pause();
      } else {
        // A playing state whose player has already finished, such as a completed single play,
        // drops to none instead of pausing.
        state = STATE_NONE;
      }
    }
  }

  @Override
  public void pauseLoop() {
    if (isLoop && state == STATE_PLAYING) {
      state = STATE_PAUSING;
      mediaPlayer.pause();
    }
  }

  @Override
  public void resume() {
    // Because resume goes through play, the delay check applies: resuming within soundDelay of the
    // last start leaves the sound paused.
    if (state == STATE_PAUSING) {
      play(isLoop);
    }
  }

  @Override
  public void resumeLoop() {
    if (isLoop && state == STATE_PAUSING) {
      play(isLoop);
    }
  }

  @Override
  public float getMaxVolume() {
    return maxVolume;
  }

  @Override
  public void setMaxVolume(float volume) {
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
    float realVolume = getRealVolume(volume);
    mediaPlayer.setVolume(realVolume, realVolume);
  }

  static final float getRealVolume(float volume) {
    // Squares the volume, so 0.5 becomes 0.25; the coefficient of 1 leaves the result unchanged.
    return volume * volume * VOLUME_COEFFICIENT;
  }

  @Override
  public void changeDelay(int delay) {
    if (delay < 0) throw new RuntimeException("Delay value must be >= 0");
    this.soundDelay = delay;
  }

  @Override
  public void recycle() {
    // The object must not be used after this, because the player field is null.
    mediaPlayer.release();
    mediaPlayer = null;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    if (listener != null) {
      listener.onCompleated(this);
    }
  }


}
