/*
 * Converts planet results, tank upgrades and ammo counts to and from Base64 strings for the
 * controller's property storage. Decode failures print the stack trace and return null.
 */
package com.lorsarel.gtanx.common.data;

import additional.common.utility.Base64;

import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.WeaponAmmunition;

public class ResourceStorageSerializer {

	public static byte[] deserializePlanet(String text) {
		byte[] cache = null;

		try {
			cache = Base64.decode(text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cache;
	}

	/**
	 * Stores each level as an (index, stars) byte pair, so three levels with stars 2, 0, 1 give
	 * 0,2,1,0,2,1. Indexes above 127 wrap when cast to byte.
	 */
	public static String serializePlanet(PlanetInformation info, PlanetData data) {
		byte[] cache;

		byte[] stars = data.LevelsDone;

		int levelsCount = info.LevelsCount;
		
		cache = new byte[levelsCount * 2];

		int pos = 0;
		for (int i = 0; i < levelsCount; i++) {
			cache[pos] = (byte) i;
			cache[pos + 1] = stars[i];

			pos += 2;
		}

		return Base64.encodeBytes(cache);
	}

	public static String serializeTankUpgrades() {
		TankUpgrades tankUpgrades = ObjectsDataManager.getTankUpgrades();
		byte[] blob = tankUpgrades.serialize();
		return Base64.encodeBytes(blob);
	}

	public static byte[] deserializeTankUpgrades(String text) {
		byte[] cache = null;

		try {
			cache = Base64.decode(text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cache;
	}

	/**
	 * Bytes are widened with their sign, and serializeWeaponsNew keeps only the low eight bits.
	 * Counts therefore survive the round trip only within -128..127.
	 */
	public static int[] deserializeWeaponsNew(String text) {
		byte[] data;

		try {
			data = Base64.decode(text);
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}

		int count = data.length;
		int[] result = new int[count];

		for (int i = 0; i < count; i++) {
			result[i] = data[i];
		}

		return result;
	}

	public static String serializeWeaponsNew() {
		WeaponAmmunition ammunition = WeaponManager.getAmmunition();

		int[] ammo = ammunition.Ammo;
		int count = ammo.length;

		byte[] blob = new byte[count];

		for (int i = 0; i < count; i++) {
			blob[i] = (byte) ammo[i];
		}

		return Base64.encodeBytes(blob);
	}
}
