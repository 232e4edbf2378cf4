/*
 * Static front end over two SoundManager instances, one for music and one for effects, chosen per
 * sound by its Type. create must run first: it builds both managers, applies volumes and the
 * vibration flag from GameSettings.Instance, and only then sets isActive. Most public calls check
 * isActive and do nothing while it is false, so those calls are ignored before create or after
 * destroy.
 */
package additional.common.media;

import com.lorsarel.gtanx.common.data.GameSettings;
import com.lorsarel.sound.common.ISound;
import com.lorsarel.sound.common.ISoundCompletionListener;
import com.lorsarel.sound.common.IVibrator;
import com.lorsarel.sound.common.SoundManager;

public class SoundPlayer {
	/**
	 * Volumes under this threshold disable the manager instead of playing near silence: 0.005
	 * turns playback off, while 0.01 or more keeps it on.
	 */
	private static final float MIN_VOLUME = 0.01f;
	
	public static final int TYPE_MUSIC = 0;
	public static final int TYPE_SOUND = 1;

	private static SoundManager musicManager;
	private static SoundManager soundManager;
	private static boolean isActive;
	private static boolean isVibraEnabled;
	private static IVibrator vibrator;

	static {
		isActive = false;
		isVibraEnabled = false;
	}

	private SoundPlayer() {
	}

	public static void create(ISound[] musics, ISound[] sounds, IVibrator vibrator) {
		musicManager = new SoundManager(musics);
		soundManager = new SoundManager(sounds);
		SoundPlayer.vibrator = vibrator;
		
		GameSettings gs = GameSettings.Instance;
		setVolume_internal(musicManager, gs.MusicVolume);		
		setVolume_internal(soundManager, gs.SoundVolume);
		setVibra_internal(gs.VibraEnabled);		

		// Set last, after both managers are configured, so the guarded methods reach managers that
		// already have their volumes applied.
		isActive = true;
	}	

	/**
	 * Drops both managers and clears the vibration flag; a repeat call, or a call before create,
	 * does nothing because isActive is already false.
	 */
	public static void destroy() {
		if (isActive) {
			isActive = false;
			isVibraEnabled = false;
			
			musicManager.recycle();
			musicManager = null;
			soundManager.recycle();
			soundManager = null;
		}
	}
	
	public static void freeSound(Sounds sound) {
		if (isActive) {
			SoundManager manager = getManager(sound);
			manager.freeSound(sound.Id);
		}
	}	

	public static void setSoundEnabled(boolean isEnabled) {
		if (isActive) {
			soundManager.setSoundEnabled(isEnabled);
		}
	}

	/**
	 * Reports false while inactive instead of reading a null manager.
	 */
	public static boolean isSoundEnabled() {
		return isActive ? soundManager.isSoundEnabled() : false;
	}

	public static void setMusicEnabled(boolean isEnabled) {
		if (isActive) {
			musicManager.setSoundEnabled(isEnabled);
		}
	}

	public static boolean isMusicEnabled() {
		return isActive ? musicManager.isSoundEnabled() : false;
	}

	public static void setVibraEnabled(boolean isEnabled) {
		if (isActive) setVibra_internal(isEnabled);
	}

	private static void setVibra_internal(boolean isEnabled) {
		isVibraEnabled = isEnabled;
	}

	/**
	 * Not guarded: it only reads the flag, which destroy resets to false.
	 */
	public static boolean isVibraEnabled() {
		return isVibraEnabled;
	}

	public static void setCompletionListener(Sounds sound, ISoundCompletionListener listener) {
		if (isActive) {
			SoundManager manager = getManager(sound);
			manager.setCompletionListener(sound.Id, listener);
		}
	}

	public static void playSound(Sounds sound) {
		if (isActive) {
			SoundManager manager = getManager(sound);
			manager.playSound(sound.Id);
		}
	}

	public static void playLoopSound(Sounds sound) {
		if (isActive) {
			SoundManager manager = getManager(sound);
			manager.playLoopSound(sound.Id);
		}
	}

	public static void pause() {
		if (isActive) {
			musicManager.pause();
			soundManager.pause();
		}
	}
	
	public static void stop(Sounds sound) {
		if (isActive) {
			SoundManager manager = getManager(sound);
			manager.stop(sound.Id);
		}
	}	

	public static void pauseSoundLoops() {
		if (isActive) {
			soundManager.pauseLoops();
		}
	}

	public static void stopAll() {
		if (isActive) {
			musicManager.stopAll();
			soundManager.stopAll();
		}
	}
	
	public static void stopMusic() {
		if (isActive) {
			musicManager.stopAll();
		}
	}

	public static void resume() {
		if (isActive) {
			musicManager.resume();
			soundManager.resume();
		}
	}

	public static void resumeSoundLoops() {
		if (isActive) {
			soundManager.resumeLoops();
		}
	}

	public static void setSoundVolume(float volume) {
		if (isActive) {
			setVolume_internal(soundManager, volume);
		}
	}

	/**
	 * Unlike the setters this has no isActive check, so it needs create to have run and destroy
	 * not to have run since.
	 */
	public static float getSoundVolume() {
		return soundManager.getVolume();
	}

	public static void setMusicVolume(float volume) {
		if (isActive) {
			setVolume_internal(musicManager, volume);
		}
	}	
	
	/**
	 * Enables the manager only at or above MIN_VOLUME, yet stores the volume either way; for
	 * example 0.5 enables playback at 0.5, while 0 disables it and stores 0.
	 */
	private static void setVolume_internal(SoundManager manager, float volume) {
		manager.setSoundEnabled(volume >= MIN_VOLUME);			
		manager.setVolume(volume);
	}

	/**
	 * Same precondition as getSoundVolume.
	 */
	public static float getMusicVolume() {
		return musicManager.getVolume();
	}

	public static void increaseSoundVolume() {
		if (isActive) {
			soundManager.increaseVolume();
		}
	}

	public static void decreaseSoundVolume() {
		if (isActive) {
			soundManager.decreaseVolume();
		}
	}

	public static void increaseMusicVolume() {
		if (isActive) {
			musicManager.increaseVolume();
		}
	}

	public static void decreaseMusicVolume() {
		if (isActive) {
			musicManager.decreaseVolume();
		}
	}

	/**
	 * TYPE_MUSIC selects the music manager; any other Type, not just TYPE_SOUND, selects the
	 * effects manager.
	 */
	private static SoundManager getManager(Sounds sound) {
		return (sound.Type == TYPE_MUSIC) ? musicManager : soundManager;
	}

	public static void changeSoundDelay(Sounds sound, int delay) {
		if (isActive) {
			SoundManager manager = getManager(sound);
			manager.changeSoundDelay(sound.Id, delay);
		}
	}

	/**
	 * Vibrates only while active and with vibration enabled; the flag comes from GameSettings at
	 * create or from setVibraEnabled.
	 */
	public static void vibrate(int millis) {
		if (isActive && isVibraEnabled) {
			vibrator.vibrate(millis);
		}
	}
}
