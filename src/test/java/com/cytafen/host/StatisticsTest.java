package com.cytafen.host;

import static org.junit.Assert.assertTrue;

import com.lorsarel.gtanx.common.controls.scenes.SceneSound;
import com.lorsarel.gtanx.common.loaders.social.event.EventSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The statistics job: the stars of a won level go to the statistics server (the loopback
 * stand-in that the hosts file names) over HTTP, and the event stays queued until answered.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Test
	public void levelStarsAreSentToTheStatisticsServer() {
		StatsServer.start();
		Device device = new Device(800, 480, System.out);
		device.start();
		assertTrue(device.framesUntil(SceneSound.class, 20));

		EventSystem.levelStars(2, 3);
		for (int i = 0; i < 200 && StatsServer.Last == null; i++) {
			device.frame();
		}
		assertTrue(String.valueOf(StatsServer.Last), String.valueOf(StatsServer.Last).contains("event=Stars Level"));
		device.quit();
	}
}
