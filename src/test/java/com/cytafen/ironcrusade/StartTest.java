package com.cytafen.ironcrusade;

import static org.junit.Assert.assertTrue;

import com.cytafen.host.Device;
import com.lorsarel.gtanx.common.controls.scenes.SceneMainMenu;
import com.lorsarel.gtanx.common.controls.scenes.SceneSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start job on the device stand-in: on empty saved data the game loads, asks about sound,
 * and Yes leads on to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void loadsAsksForSoundAndYesLeadsToTheMainMenu() {
		Device device = new Device(800, 480, System.out);
		device.start();
		assertTrue(device.framesUntil(SceneSound.class, 20));
		// Touches are skipped for 400 ms after a scene switch.
		device.frames(5);

		assertTrue(device.tapButton("YesButtonListener"));
		assertTrue(device.framesUntil(SceneMainMenu.class, 100));
		device.quit();
	}
}
