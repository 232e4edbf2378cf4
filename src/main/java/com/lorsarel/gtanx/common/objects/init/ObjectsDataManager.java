/*
 * Process-wide store of tank configs, garage tanks and tank upgrades, reached through static
 * getters on one instance. create() must run before any getter, since each dereferences that
 * instance. The constructor builds a mask with bit TankPos set for each garage tank. It also
 * builds a UniqueId-to-tank map, so getGarageTankPos and getGarageTankId convert between a tank's
 * id and its garage array index.
 */
package com.lorsarel.gtanx.common.objects.init;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager.UpgradeResultManager;

import java.util.HashMap;

public class ObjectsDataManager {
	private static ObjectsDataManager instance;

	private TanxMatter[] tanks;
	private int[] tankParamsNames;
	private TankUpgrades tankUpgrades;

	private int garageTanksFrag;
	private GarageTank[] garageTanks;

	private HashMap<Integer, GarageTank> tankHash;

	private ObjectsDataManager(int[] tankParamsNames, TanxMatter[] tanks, GarageTank[] garageTanks, TankUpgrades tankUpgrades) {
		this.tankParamsNames = tankParamsNames;
		this.tanks = tanks;
		this.garageTanks = garageTanks;
		this.tankUpgrades = tankUpgrades;
		garageTanksFrag = 0;

		for (GarageTank tank : garageTanks){
            // For example, garage tanks at TankPos 0 and 3 give a mask of 0b1001 = 9.
            int id = 1<<tank.TankPos;
            garageTanksFrag |= id;
        }

        prepareTankHash(garageTanks);
	}
	
	/**
	 * Each call replaces the previous instance; getters read whichever instance was created last.
	 */
	public static void create(int[] tankParamsNames, TanxMatter[] tanks, GarageTank[] garageTanks, TankUpgrades tankUpgrades) {
		instance = new ObjectsDataManager(tankParamsNames, tanks, garageTanks, tankUpgrades);
	}

	public static int getTankCount() {
		return instance.tanks.length;
	}
	
	public static TanxMatter getTank(int pos) {
		return instance.tanks[pos];
	}
	
	public static TankUpgrades getTankUpgrades(){
		return instance.tankUpgrades;
	}
	
	public static int[] getTankParamsNames() {
		return instance.tankParamsNames;
	}

	public static int getGarageTanksFlag() {
		return instance.garageTanksFrag;
	}
	
	public static int getGarageTanksCount() {
		return instance.garageTanks.length;
	}
	
	public static GarageTank getGarageTank(int pos) {
		return instance.garageTanks[pos];
	}

	/**
	 * Upgrade changes are applied only when deserialization reports success, and that success
	 * value is returned to the caller.
	 */
	public static boolean mergeTankUpgrades(byte[] upgradesData, UpgradeResultManager resultManager){
		boolean res = instance.tankUpgrades.deserialize(upgradesData);
		if (res) {
			instance.tankUpgrades.applyChanges(null, resultManager);
		}
		return res;
	}

	private void prepareTankHash(GarageTank[] tanks) {
        int count = tanks.length;
        tankHash = new HashMap<>(count);
        for (int i = 0; i < count; i++) {
            GarageTank tank = tanks[i];
            // A duplicate UniqueId makes the later tank replace the earlier one in the map.
            tankHash.put(tank.UniqueId, tank);
        }
    }

	public static int getGarageTankPos(int garageTankId) {
        GarageTank tank = instance.tankHash.get(garageTankId);
        // An id that matches no garage tank raises a RuntimeException instead of returning a
        // position.
        if (tank ==null){
            throw new RuntimeException("THIS IS BUG!");
        }
		return tank.GarageTankPos;
	}

	public static int getGarageTankId(int garageTankPos) {
        // The position indexes the array directly, so an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        GarageTank tank = instance.garageTanks[garageTankPos];
		return tank.UniqueId;
	}
}
