/*
 * Holds the player's selection state, scroll offsets and garage tutorial progress in one
 * reference-counted singleton. bind() creates it on first use and counts each caller, and unbind()
 * lowers the count and clears Instance once it reaches zero, so each bind needs a matching unbind.
 * Setters raise HasChanges only when a value actually differs. Tank ids are bit flags tested
 * against the bought-tank mask from ResourceStorageController.
 */
package com.lorsarel.gtanx.common.data;

public class PlayerResources {
	public static PlayerResources Instance;
	
	public int LevelOffset;
	public int WeaponOffset;
	public int TankOffset;
	public int PlanetOffset;

    public static final int GARAGE_TUTORIAL_SHOW_TANK = 0;
    public static final int GARAGE_TUTORIAL_SHOW_WEAPON = 1;
    public static final int GARAGE_TUTORIAL_DONE = 2;
    public int GarageTutorial;

	public static final int TANK_HELMET = 1;
    public static final int TANK_TRAIN = 2;
    public static final int TANK_WHEEL = 4;
	public static final int TANK_CRUSADER = 8;
	public static final int TANK_HEDONIST = 16;

    public static final int TANK_TREE = 32;
    public static final int TANK_MEAT = 64;
    public static final int TANK_SPECIAL = TANK_TREE | TANK_MEAT; //96

    /**
     * All seven flags combined: 1+2+4+8+16+32+64 = 127.
     */
    public static final int TANK_ALL = TANK_SPECIAL | TANK_HELMET | TANK_TRAIN | TANK_WHEEL | TANK_CRUSADER | TANK_HEDONIST;

	public static final int TANK_DEFAULT = TANK_HELMET;
	public int ActiveTank;
    /**
     * Raised by setActiveTank and cleared by markActiveTankChange once the change has been
     * handled.
     */
    public boolean ActiveTankChanged = false;
	
	public int ActivePlanet;
	public PlanetInformation[] PlanetsInformation;
	
	public boolean HasChanges;
	public boolean HasLevelChanges;
	
	public static final int TANK_UNLOCKED_DEFAULT = 0; //always 0;

    private int refCounter;
	
	private PlayerResources()
	{
		
	}
	
	public static PlayerResources bind() {
		if (Instance == null) {
			Instance = new PlayerResources();
		}

        Instance.bind_internal();

		return Instance;
	}
	
	public static void unbind() {
		if (Instance != null) {
			if (Instance.unbind_internal()) {
				Instance = null;
			}
		}
	}

    private void bind_internal() {
        refCounter++;
    }

    private boolean unbind_internal() {
        refCounter--;
        // Returns true at zero or below, so an extra unbind still clears Instance.
        return (refCounter <= 0);
    }

	public final void setActiveTank(int tankId)
	{
		if (tankId != ActiveTank)
		{
			ActiveTank = tankId;
            ActiveTankChanged = true;
		}
	}

    public final void markActiveTankChange() {
        ActiveTankChanged = false;
    }
	
	/**
	 * Static and dereferences Instance directly, so bind() must have run first. An active planet
	 * past the new array end, e.g. 5 with three planets, is reset to -1.
	 */
	public static void setPlanetsInformation(PlanetInformation [] planetInformations) 
	{
		Instance.PlanetsInformation = planetInformations;
		
		if (Instance.ActivePlanet >= planetInformations.length)
		{
			Instance.setActivePlanet(-1);
		}
	}
	
	public final void setActivePlanet(int planet)
	{
		if (planet != ActivePlanet)
		{
			// Switching planets resets the level offset to 0 before the planet changes.
			setLevelOffset(0);
			ActivePlanet = planet;		
			HasChanges = true;
		}
	}
	
	public final void setLevelOffset(int offset)
	{
		if (offset != LevelOffset) {
			LevelOffset = offset;
			HasChanges = true;
		}
	}
	
	public final void setWeaponOffset(int offset) {
		if (offset != WeaponOffset) {
			WeaponOffset = offset;
			HasChanges = true;
		}
	}

	public final void setTankOffset(int offset) {
		if (offset != TankOffset) {
			TankOffset = offset;
			HasChanges = true;
		}
	}

	public final void setPlanetOffset(int offset) {
		if (PlanetOffset != offset) {
			PlanetOffset = offset;
			HasChanges = true;
		}
	}
	
	/**
	 * Valid only while ActivePlanet indexes PlanetsInformation; after finishPlanet sets it to -1,
	 * this throws ArrayIndexOutOfBoundsException.
	 */
	public final PlanetInformation getActivePlanetInfo()
	{
		return PlanetsInformation[ActivePlanet];
	}

	public final void finishPlanet() 
	{
		setActivePlanet(-1);
	}
	
	public final int getPlanetsCount() 
	{
		return PlanetsInformation.length;
	}

	public final void onStoredResourcesLoaded() {
		int bought = ResourceStorageController.getBoughtTanks();
		// Tests the active tank's flag against the bought mask: active 8 with bought 3 gives 0, so
		// the helmet tank is selected.
		if ( (ActiveTank & bought) == 0 ) {
			//then in not bought active tank: change active tank
			setActiveTank(TANK_HELMET);
		}
	}

    /**
     * Tutorial states advance only in order: buying a tank moves 0 to 1, and upgrading a weapon
     * moves 1 to 2; calls in any other state change nothing.
     */
    public static void enterBuyTank() {
        if (Instance.GarageTutorial == GARAGE_TUTORIAL_SHOW_TANK) {
            Instance.changeGarageTutorialState(GARAGE_TUTORIAL_SHOW_WEAPON);
        }
    }

    public static void enterUpgradeWeapon() {
        if (Instance.GarageTutorial == GARAGE_TUTORIAL_SHOW_WEAPON) {
            Instance.changeGarageTutorialState(GARAGE_TUTORIAL_DONE);
        }
    }

    private void changeGarageTutorialState(int newState) {
        GarageTutorial = newState;
        HasChanges = true;
    }

    /**
     * Only level 0 of planet 0 counts as the tutorial.
     */
    public final boolean isTutorialLevel(int levelId) {
        int curPlanetTutorial = 0;
        return (ActivePlanet == curPlanetTutorial && levelId == 0);
    }
}
