package com.lorsarel.sound.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The music's player as the game drives it: the activity's pause pauses it, a scene change stops
 * every sound, and the resume that the scene manager sends later must not start it again.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Test
	public void aPausedSoundThatIsStoppedIsRewoundAndStaysStoppedOnResume() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("music.ogg"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource("music.ogg");
		player.prepare();
		Sound sound = new Sound(player, 0);

		sound.play(true);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		sound.pause();
		sound.resume();
		ShadowLooper.idleMainLooper();
		assertTrue(player.isPlaying());
		assertEquals(5000, player.getCurrentPosition());

		sound.pause();
		sound.stop();
		sound.resume();
		ShadowLooper.idleMainLooper();
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());
	}
}
