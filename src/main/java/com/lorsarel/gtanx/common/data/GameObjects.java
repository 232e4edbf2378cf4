package com.lorsarel.gtanx.common.data;

import com.lorsarel.gtanx.common.loaders.data.SkyElement;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObject;

/**
 * The game object definitions that levels place by index, read once from files/objects.xml by
 * GameObjectsLoader. Instance is null before create() and after destroy().
 */
public class GameObjects {
	public static GameObjects Instance;

	// Indexed by LevelObject.GameObjectId
	public GameObject[] GameObjects;
	// Indexed by the ids of level bonuses and of random bonus data
	public GameObject[] GameBonuses;
	// [0] is the egg that egg weapons lay
	public GameObject[] GameEggs;
	// Indexed by GameLevel.SkyId
	public SkyElement[] SkyElements;

	public static GameObjects create(GameObject[] objects, GameObject[] bonuses, GameObject[] eggs, SkyElement[] skyElements) {
		Instance = new GameObjects();
		Instance.GameObjects = objects;
		Instance.GameBonuses = bonuses;
		Instance.GameEggs = eggs;
		Instance.SkyElements = skyElements;
		return Instance;
	}

	public static void destroy() {
		Instance = null;
	}
}
