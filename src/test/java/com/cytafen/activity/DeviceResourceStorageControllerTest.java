/*
 * Tests the cloud sync of the player's data under Robolectric. Each test starts the storage
 * service, calls its onBind, and loads the game resources before running; afterwards it calls
 * onUnbind. The first test fetches with no remote data, then submits, and reads what the submit
 * wrote into the session user's context. The second feeds a higher-revision SyncData straight to
 * onSyncData and checks how it merged.
 */
package com.cytafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cytafen.ironcrusade.ResourceStorageService;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.loaders.GeneralResourcesLoader;
import com.lorsarel.gtanx.device.loaders.ResourceLoader;
import com.scoreloop.client.android.core.model.Session;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Cloud sync of the player's data through the controller that the storage service's onBind
 * creates, with the game data loaded as SceneLoading loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceResourceStorageControllerTest {

	private ResourceStorageService service;

	@Before
	public void bindAndLoad() throws Exception {
		// Clearing the user context first means a non-null context later can only come from a
		// submit made in this test.
		Session.getCurrentSession().getUser().setContext(null);
		service = Robolectric.buildService(ResourceStorageService.class).create().get();
		// No client binds here, so onBind is called by hand; unbind() matches it with onUnbind.
		service.onBind(new Intent());
		new GeneralResourcesLoader(new ResourceLoader(service)).loadResources();
		ResourceStorageController.loadResources();
	}

	@After
	public void unbind() {
		// Joins the sync thread: returns only once it has ended.
		service.onUnbind(new Intent());
	}

	@Test
	public void syncRoundWithNoRemoteDataKeepsLocalDataAndFinishes() throws Exception {
		// These changes and the local save give the fetch local values that it must keep.
		ResourceStorageController.buyTank(PlayerResources.TANK_WHEEL, 5);
		ResourceStorageController.getPlanetData(0).LevelsDone[1] = 3;
		ResourceStorageController.onDoneLevel();
		ResourceStorageController.saveGameDataLocally();

		ResourceStorageController.syncGetGameData();
		// The have_ever_sync_1 flag in the MainResources preferences is set once the fetch ends;
		// the checks after it show that the local values survived.
		runUntil(() -> service.getSharedPreferences("MainResources", 0).getBoolean("have_ever_sync_1", false));
		assertEquals(20, ResourceStorageController.getCrystals());
		assertEquals(PlayerResources.TANK_WHEEL, ResourceStorageController.getBoughtTanks() & PlayerResources.TANK_WHEEL);
		assertEquals(3, ResourceStorageController.getPlanetData(0).LevelsDone[1]);

		ResourceStorageController.syncGameData();
		// A submit fills the cleared context, so a non-null context shows the data was sent.
		runUntil(() -> userContext() != null);
		// MONEY_NEW holds the crystal count, which is 20 here.
		assertEquals(20, userContext().get(DeviceResourceStorageController.MONEY_NEW));
		assertEquals(ResourceStorageController.getRevision(), userContext().get(DeviceResourceStorageController.REVISION));

		// The submit's answer ends the sync, so the next change is sent too.
		ResourceStorageController.increaseCrystals(10);
		ResourceStorageController.saveGameDataLocally();
		Session.getCurrentSession().getUser().setContext(null);
		// syncGameData is called on every round, so the test keeps asking until a submit goes out
		// and fills the context cleared just above.
		runUntil(() -> {
			ResourceStorageController.syncGameData();
			return userContext() != null;
		});
		// The 20 sent before, plus the 10 added, gives 30.
		assertEquals(30, userContext().get(DeviceResourceStorageController.MONEY_NEW));
	}

	@Test
	public void remoteDataOfHigherRevisionMergesPlanetsAndMoney() {
		ResourceStorageController.increaseCrystals(75);
		ResourceStorageController.saveGameDataLocally();
		byte[] planet = { 1, 4, 2, 2 };

		// onSyncData is called directly, with no fetch; the remote record's higher revision makes
		// its values win, so the crystals become the 300 it carries rather than the local total.
		DeviceResourceStorageController.onSyncData(new SyncData(1, new byte[][] { planet },
				PlayerResources.TANK_TRAIN, 300, null, 500, 0, 7, 1));

		assertEquals(300, ResourceStorageController.getCrystals());
		assertEquals(4, ResourceStorageController.getPlanetData(0).LevelsDone[1]);
		assertEquals(2, ResourceStorageController.getPlanetData(0).LevelsDone[2]);
		assertEquals(6, ResourceStorageController.getStars());
		assertEquals(500, ResourceStorageController.getBoughtMoney());
		assertEquals(PlayerResources.TANK_TRAIN, ResourceStorageController.getBoughtTanks() & PlayerResources.TANK_TRAIN);
		// The merged revision 7 and one local save.
		assertEquals(8, ResourceStorageController.getRevision());
	}

	/**
	 * Returns null until a submit fills it, because each test clears it first.
	 */
	private static Map<String, Object> userContext() {
		return Session.getCurrentSession().getUser().getContext();
	}

	/** Runs the main looper while the sync thread works, until the condition holds. */
	private static void runUntil(Callable<Boolean> done) throws Exception {
		// Up to 500 rounds of about 10 ms each, some five seconds in all; each round idles the
		// main looper so the work posted to it runs.
		for (int i = 0; i < 500 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// Checking once more makes a timeout fail the test.
		assertTrue(done.call());
	}
}
