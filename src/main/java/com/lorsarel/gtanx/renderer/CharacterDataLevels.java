/*
 * Holds one GLCharacterDataBase together with the planet id it was stored for; checkPlanet
 * compares a requested id with that stored id, and destroy recycles the data and resets the id.
 */
package com.lorsarel.gtanx.renderer;

import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.opengl.sprite.GLCharacterDataBase;

public class CharacterDataLevels
{
	//==============================================================================================
	public static GLCharacterDataBase Instance;
	/**
	 * Starts at -1 and goes back to -1 on destroy; initialize overwrites it together with
	 * Instance.
	 */
	private static int planetId = -1;
	
	//==============================================================================================
	public static void initialize(int planetId, GLCharacterDataBase characterData)
	{
		Instance = characterData;
		CharacterDataLevels.planetId = planetId;
	}
	
	//==============================================================================================
	public static boolean checkPlanet(int planetId)
	{
		// True when the requested id differs from the stored one: for example, stored 2 and asked
		// 3 gives true, and after destroy any id other than -1 gives true.
		return (CharacterDataLevels.planetId != planetId);
	}
	
	//==============================================================================================
	public static void destroy(IGameRenderer gameRenderer)
	{
		if (Instance != null)
		{
			Instance.recycle(gameRenderer);
			Instance = null;
			planetId = -1;
		}
	}
}
