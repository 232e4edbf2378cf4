/*
 * Checks that planet progress and tank upgrade state survive ResourceStorageSerializer's text
 * encoding and come back through the merge calls that apply saved data. The planet test encodes
 * one PlanetData, decodes the text and merges it into a fresh PlanetData. The upgrade test
 * registers a saved TankUpgrades with ObjectsDataManager and encodes what the manager holds. It
 * then registers a fresh set, decodes the text and merges into that set. serializeTankUpgrades
 * takes no arguments, so it must run while the saved set is still the registered one.
 */
package com.lorsarel.gtanx.common.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeData;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeLife;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeBranch;
import com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager.UpgradeResultManagerLoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Saved planets and tank upgrades come back from their Base64 text as the storage controller
 * merges them on load and on sync.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceStorageSerializerTest {

	@Test
	public void savedPlanetSurvivesEncodeAndDecode() {
		AchievementDataHolder.create(0, 0);
		PlanetInformation info = new PlanetInformation(0, 4);
		PlanetData saved = new PlanetData(4);
		// The expected star total of 9 is 3+5+1+0. The expected available level 3 is the index of
		// the first entry with no stars.
		saved.LevelsDone = new byte[] { 3, 5, 1, 0 };

		String text = ResourceStorageSerializer.serializePlanet(info, saved);
		PlanetData loaded = new PlanetData(4);
		// The decoded data is merged into a new PlanetData, so every value the asserts check has
		// passed through the text.
		int stars = loaded.merge(1, info, ResourceStorageSerializer.deserializePlanet(text));

		assertArrayEquals(saved.LevelsDone, loaded.LevelsDone);
		assertEquals(9, stars);
		assertEquals(3, info.LevelAvailable);
	}

	@Test
	public void tankUpgradesSurviveEncodeAndDecode() {
		TankUpgrades saved = upgrades();
		// Branch 0 takes its second slot, branch 1 its first, and branch 2 stays empty. The round
		// trip therefore has to keep each branch's slot choice and the untouched case.
		saved.Branches[0].upgrade(1);
		saved.Branches[1].upgrade(0);
		ObjectsDataManager.create(new int[0], new TanxMatter[0], new GarageTank[0], saved);
		// This reads the set registered on the line above, so it must come before the next create
		// replaces that set.
		String text = ResourceStorageSerializer.serializeTankUpgrades();

		TankUpgrades loaded = upgrades();
		ObjectsDataManager.create(new int[0], new TanxMatter[0], new GarageTank[0], loaded);
		byte[] data = ResourceStorageSerializer.deserializeTankUpgrades(text);

		assertTrue(ObjectsDataManager.mergeTankUpgrades(data, new UpgradeResultManagerLoad()));
		assertEquals(1, loaded.Branches[0].getUpgradedSlotId());
		assertEquals(0, loaded.Branches[1].getUpgradedSlotId());
		assertFalse(loaded.Branches[2].isUpgraded());
		assertEquals(saved.getStars(), loaded.getStars());
	}

	/**
	 * Builds three branches of two life upgrades each. Every call makes new objects, so the saved
	 * and loaded sets share no instances.
	 */
	private static TankUpgrades upgrades() {
		UpgradeBranch[] branches = new UpgradeBranch[3];
		for (int i = 0; i < branches.length; i++) {
			TankUpgrade[] slots = { new TankUpgradeLife(10), new TankUpgradeLife(20) };
			slots[0].initialize(new TankUpgradeData(1 + i, -1, -1));
			slots[1].initialize(new TankUpgradeData(4 + i, -1, -1));
			branches[i] = new UpgradeBranch(slots, false);
		}
		return new TankUpgrades(branches);
	}
}
