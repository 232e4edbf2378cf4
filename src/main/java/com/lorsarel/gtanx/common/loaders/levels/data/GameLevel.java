/*
 * Holds every loaded attribute of one level as public fields with no logic of its own: world size
 * and cell grid, spawn points, level objects grouped by role, lava, weapons and ammo, boss banner
 * data, turn timing, star conditions and bonus drops. Nothing here sets defaults, so any array or
 * object the loader leaves unset stays null, and ints stay 0.
 */
package com.lorsarel.gtanx.common.loaders.levels.data;

import com.lorsarel.gtanx.common.loaders.levels.levelobjects.EggLevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.LevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.PlatformLevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.TeleportLevelObject;

public class GameLevel
{
	/* Basic data */
	public int Id;
    public int StarMoney;
    public int GroundId;
    public int BackgroundId;
    public int BackAnimationsId;
    public int SkyId;
    public int SkyExplosion;
    public int WorldWidth;
    public int WorldHeight;
    public int CellWidth;
    public int CellCount;
    public short[] SpawnPoints;

    /* Advanced data */
    public LevelObject Custom[];
    /**
     * Platforms, Teleports and Eggs use typed subclasses. Custom, Background, Effects, Weapons,
     * Bonuses, Fossils and Boss hold the base LevelObject.
     */
    public PlatformLevelObject Platforms[];
    public TeleportLevelObject Teleports[];
    public EggLevelObject Eggs[];

    /* Visual data */
    public LevelObject Background[];
    public LevelObject Effects[];

    /* Entertainment */
    public GameLevelLava GameLava;
    
    /* Weaponry data */
    public static final int AMMO_ID = 0;
    public static final int AMMO_QUANTITY = 1;
    /**
     * AMMO_COUNT equals the number of index constants before it, 0 and 1.
     */
    public static final int AMMO_COUNT = 2;

    public LevelObject Weapons[];
    public LevelObject Bonuses[];
    public LevelObject Fossils[];
    
    public int AmmoSet[];

    /* Boss banner data */
    public String VehicleName;
    public LevelObject Boss[];

    /* Special attributes */
    public int MeteorsDelay;
    public int TurnTime;
    public byte StarsConditions[];

    /* Bonus data */
    public GameLevelBonusData BonusData;
};
