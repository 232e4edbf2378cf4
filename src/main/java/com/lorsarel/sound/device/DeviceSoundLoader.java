/*
 * Builds playable ISound objects from asset files described by LoadElement entries, and supplies a
 * vibrator. Elements of type 0 become MediaPlayer-backed Sound objects. Every other element is
 * loaded into one SoundPool that all pooled sounds from the same call share. Results are stored by
 * each element's Id, not by its position in the input.
 */
package com.lorsarel.sound.device;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lorsarel.sound.common.ISound;
import com.lorsarel.sound.common.ISoundLoader;
import com.lorsarel.sound.common.IVibrator;
import com.lorsarel.sound.common.LoadElement;
import com.lorsarel.sound.common.StubSound;

import java.io.IOException;

public class DeviceSoundLoader implements ISoundLoader {

  /**
   * Default minimum gap in milliseconds between plays of a MediaPlayer sound; the overload without
   * a delay uses it.
   */
  public static final int DEFAULT_MEDIA_DELAY = 1000;

  private Context context;

  public DeviceSoundLoader(Context context) {
    this.context = context;
  }

  @Override
  public ISound[] loadSounds(int poolSize, LoadElement[] loadElements) {
    return loadSounds(poolSize, DEFAULT_MEDIA_DELAY, loadElements);
  }

  @Override
  public ISound[] loadSounds(int poolSize, int mediaDelay, LoadElement[] loadElements) {
    Resources resources = context.getResources();
    int N = loadElements.length;

    ISound[] sounds = new ISound[N];

    // One pool per call; poolSize caps how many streams it plays at once.
    SoundPool pool = new SoundPool(poolSize, AudioManager.STREAM_MUSIC, 0);
    AssetManager assets = resources.getAssets();

    ISound sound;
    AssetFileDescriptor descriptor;
    LoadElement element;
    String path;
    // An exception for one element is printed and that element is skipped, so its slot stays null,
    // while a failed pool load still gets a StubSound.
    for (int i = 0; i < N; ++i) {
      sound = null;

      try {
        element = loadElements[i];

        path = element.Path;
        // type 0 is played through MediaPlayer, everything else through the SoundPool
        if (element.Type == 0) {
          sound = loadSound(path, mediaDelay);
        } else {
          descriptor = assets.openFd(path);
          int id = pool.load(descriptor, 1);
          // Only a positive id is wrapped; otherwise sound stays null and becomes a StubSound
          // below.
          if (id > 0) {
            sound = new PoolSound(pool, id, element.Threads);
          }
          descriptor.close();
        }

        if (sound == null) {
          sound = new StubSound();
        }

        // Ids must lie within 0..N-1; a duplicate Id overwrites the earlier sound.
        sounds[element.Id] = sound;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return sounds;
  }

  /**
   * The descriptor is closed on every path, and on a failure the player is released before the
   * exception reaches the caller's loop.
   */
  private Sound loadSound(String path, int delay) throws IOException {
    AssetManager assets = context.getResources().getAssets();
    AssetFileDescriptor descriptor = assets.openFd(path);

    MediaPlayer mp = new MediaPlayer();
    try {
      mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
      mp.prepare();
    } catch (IOException | RuntimeException e) {
      mp.release();
      throw e;
    } finally {
      descriptor.close();
    }

    return new Sound(mp, delay);
  }

  @Override
  public IVibrator createVibrator() {
    return new DeviceVibrator(context);
  }




}
