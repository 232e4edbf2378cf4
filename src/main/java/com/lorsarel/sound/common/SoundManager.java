package com.lorsarel.sound.common;

/**
 * <p>SoundManager class helps to manage sounds assets, such as play, stop, 
 * pause, resume. The class allows to set sound and vibration settings and provides
 * virtual volume control. It allows to change sound delay on the fly and Be
 * friends with sounds complete listener. 
 * The SoundManager class is not thread safe, and should work in main application thread.</p>
 *
 * <p>The class uses <b>ISound</b> wrapping interface to be able to work with both MediaPlayer and SoundPool. In Android virtual environment it can be enabled
 * <b>StubSound</b> class usage. 
 */
public final class SoundManager {
  
  /** Default volume steps number. Used in constructor  {@link #SoundManager(ISound[] sounds)}. */
  public static final int VOLUME_STEPS = 10;
  
  /** Minimal volume level. */
  public static final float MIN_VOLUME = 0.0f;
  
  /** Maximal volume level. */
  public static final float MAX_VOLUME = 1.0f;

  /**
   * Static, so volume and step are shared by every SoundManager. Constructing another one resets
   * them for all instances.
   */
  private static float volume;

  private static float volume_step;
  
  private boolean isSoundEnabled = true;

  private boolean isVibraEnabled = true;

  private ISound[] sounds = null;
  
  /** 
   * Default constructor. Initialize SoundManager with provided sound set 
   * and standard {@link #VOLUME_STEPS} value.
   * 
   * @param sounds
   *          sounds set
   */
  public SoundManager(ISound[] sounds) {
    this(sounds, VOLUME_STEPS);
  }
  
  /** 
   * Initialize SoundManager with provided sound set and volume steps. 
   * Volume steps parameter defines how many times volume can be increased or
   * decreased.
   * 
   * @param sounds sounds set.
   * @param volumeSteps volume steps value.
   */
  public SoundManager(ISound[] sounds, int volumeSteps) {
    if (sounds == null) {
      throw new IllegalArgumentException("Initialization requires sounds");
    }
    this.sounds = sounds;
    // Step is 1/volumeSteps, e.g. 10 steps give 0.1. Zero or negative steps give 0, so
    // increase/decrease leave volume unchanged.
    SoundManager.volume_step = volumeSteps > 0 ? 1.0f / volumeSteps : 0.0f;
    // Resets the shared level to 1.0 without pushing it to the sounds. The first push happens on
    // the next volume change.
    SoundManager.volume = MAX_VOLUME;
  }
  
  /**
   * Frees allocated memory. This method has to be called then SoundManager not
   * needed already.
   */
  public final void recycle() {
    if (sounds != null) {
      for (int i = 0, count = sounds.length; i < count; i++) {
      	ISound sound = sounds[i];
        if (sound != null) {
        	sound.recycle();
        }
      }
      // After this only recycle, freeSound and the volume methods tolerate the null array. Play,
      // stop, pause, resume and the like throw NullPointerException.
      sounds = null;      
    }
  }
  
  /**
   * Frees allocated memory for a special sound item. 
   * Sound member variable in SoundManager will be null from this moment.
   *
   * @param soundId sound id value, in fact it's index in the provided sound array.
   */
  public final void freeSound(int soundId) {
    if (sounds != null) {
      // soundId is a plain array index, so an out-of-range id throws
      // ArrayIndexOutOfBoundsException. A freed slot stays null and is skipped by every later
      // call.
      ISound sound = sounds[soundId];
      if (sound != null) {
        sound.recycle();
        sounds[soundId] = null;
      }
    }
  }
  
  /**
   * Sound enabling/disabling switch. SoundManager doesn't manage sound any more
   * but has still sounds
   * 
   * @param isEnabled enabling flag.
   */
  public final void setSoundEnabled(boolean isEnabled) {
    // Stop must run before the flag flips, because stopAll() does nothing once isSoundEnabled is
    // false.
    if (!isEnabled && isSoundEnabled) {
      stopAll();
    }
    isSoundEnabled = isEnabled;
  }
  
  /**
   * Return sound enabling flag.
   * @return sound enabling flag.
   */
  public final boolean isSoundEnabled() {
    return isSoundEnabled;
  }
  
  /**
   * Return vibration enabling flag.
   * @return vibration enabling flag.
   */
  public final boolean isVibraEnabled() {
    // Nothing in this class sets this to false, so it stays true.
    return isVibraEnabled;
  }
  
  /**
   * Assigns completion listener to a sound item.
   * @param soundId sound id value.
   * @param compListener completion listener. 
   */
  public void setCompletionListener(int soundId, ISoundCompletionListener compListener) {
    // While sound is disabled the listener is not attached at all. It is not kept for later
    // either.
    if (isSoundEnabled) {
    	ISound sound = sounds[soundId];
      if (sound != null) {
        sound.setCompletionListener(compListener);
      }
    }
  }
  
  /**
   * Puts sound into playing queue.
   * @param soundId sound id value.
   */
  public final void playSound(int soundId) {
    // Requests made while disabled are dropped, not queued.
    if (isSoundEnabled) {
    	ISound sound = sounds[soundId];
      if (sound != null) {
        sound.play(false);
      }
    }
  }
  
  /**
   * Puts sound into playing queue with looping option.
   * @param soundId sound id value.
   */
  public final void playLoopSound(int soundId) {
    if (isSoundEnabled) {
    	ISound sound = sounds[soundId];
      if (sound != null) {
        sound.play(true);
      }
    }
  }
  
  /**
   * Pauses sounds. Applies for all sounds.
   */
  public final void pause() {
    if (isSoundEnabled) {
      // Local class. A new instance is created per call and applied to every loaded sound.
      class CallPause implements IMethodCall {
        public void callSoundMethod(ISound sound) {
          sound.pause();
        }
      }
      callSoundsMethods(new CallPause());
    }
  }
  
  /**
   * Pauses sound loops. Applies for all sounds.
   */
  public final void pauseLoops() {
    if (isSoundEnabled) {
      class CallPauseLoop implements IMethodCall {
        public void callSoundMethod(ISound sound) {
          sound.pauseLoop();
        }
      }
      callSoundsMethods(new CallPauseLoop());
    }      
  }
  
  /**
   * Stops sound.
   * @param soundId sound id value. 
   */
  public final void stop(int soundId) {
    if (isSoundEnabled) {
    	ISound sound = sounds[soundId];
      if (sound != null) {
        sound.stop();
      }
    }
  }
  
  /**
   * Stops all sounds.
   */
  public final void stopAll() {
    if (isSoundEnabled) {
      class CallStop implements IMethodCall {
        public void callSoundMethod(ISound sound) {
          sound.stop();
        }
      }
      callSoundsMethods(new CallStop());
    }
  }
  
  /**
   * Resumes sounds.
   */
  public final void resume() {
    if (isSoundEnabled) {
      class CallResume implements IMethodCall {
        public void callSoundMethod(ISound sound) {
          sound.resume();
        }
      }
      callSoundsMethods(new CallResume());
    }
  }
  
  /**
   * Resumes sound loops.
   */
  public final void resumeLoops() {
    if (isSoundEnabled) {
      class CallResumeLoops implements IMethodCall {
        public void callSoundMethod(ISound sound) {
          sound.resumeLoop();
        }
      }
      callSoundsMethods(new CallResumeLoops());
    }
  }

  private final void callSoundsMethods(IMethodCall call) {
    // Skips freed slots but assumes the array itself is not null, i.e. not recycled.
    for (int i = 0, count = sounds.length; i < count; i++) {
    	ISound sound = sounds[i];
      if (sound != null) {
        call.callSoundMethod(sound);
      }
    }
  }
  
  /**
   * Sets volume value.
   * @param newVolume new volume value.
   */
  public final void setVolume(float newVolume) {
    // Clamps into 0.0..1.0, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
    if (newVolume < MIN_VOLUME) {
      newVolume = MIN_VOLUME;
    }
    else if (newVolume > MAX_VOLUME) {
      newVolume = MAX_VOLUME;
    }
    volume = newVolume;
    changeSoundsVolume();
  }
  
  /**
   * Returns current volume value.
   * @return current volume value.
   */
  public final float getVolume() {
    return volume;
  }
  
  /**
   * Increases current volume value on volume step.
   */
  public final void increaseVolume() {
    if (volume < MAX_VOLUME) {
      // Float steps may overshoot. From 0.95 with step 0.1 this gives 1.05, clamped to 1.0.
      volume += volume_step;
      if (volume > MAX_VOLUME) {
        volume = MAX_VOLUME;
      }
      changeSoundsVolume();
    }
  }
  
  /**
   * Decreases current volume value on volume step.
   */
  public final void decreaseVolume() {
    if (volume > MIN_VOLUME) {
      volume -= volume_step;
      // Same clamp on the low side. From 0.05 with step 0.1 this gives -0.05, clamped to 0.0.
      if (volume < MIN_VOLUME) {
        volume = MIN_VOLUME;
      }
      changeSoundsVolume();
    }
  }
  
  private void changeSoundsVolume() {
    if (sounds != null) { // else - SoundManager is recycled already;
      class CallSetMaxVolume implements IMethodCall {
        float volume;
        CallSetMaxVolume(float volume) {
          this.volume = volume;
        }
        public void callSoundMethod(ISound sound) {
          // The manager level is applied as each sound's maximum volume, not its current volume.
          // This happens even while sound is disabled.
          sound.setMaxVolume(volume);
        }
      }
      callSoundsMethods(new CallSetMaxVolume(volume));
    }
  }

  /**
   * Changes delay of a sound item to try sound play other circularity. 
   * Useful to mismatch sounds to avoid their synchronous playing.
   * 
   * @param soundId sound id value.
   * @param soundDelay sound delay value to be fixed.
   */
  public final void changeSoundDelay(int soundId, int soundDelay) {
    if (isSoundEnabled) {
      ISound sound = sounds[soundId];
      if (sound != null) {
        sound.changeDelay(soundDelay);
      }
    }
  }
  
}
