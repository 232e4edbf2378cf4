/*
 * Keeps one shared GLCharacterDataBase in a public static field for renderer code to read:
 * initialize stores it, exists tells whether one is held, and destroy recycles it through the
 * given game renderer and then clears the field.
 */
package com.lorsarel.gtanx.renderer;

import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.opengl.sprite.GLCharacterDataBase;

public class CharacterDataAchievements
{
	//==============================================================================================
	public static GLCharacterDataBase Instance;

	//==============================================================================================
	public static void initialize(GLCharacterDataBase characterData)
	{
		// Overwrites any held instance without recycling it.
		Instance = characterData;
	}
	
	//==============================================================================================
	public static void destroy(IGameRenderer gameRenderer)
	{
		if (Instance != null)
		{
			Instance.recycle(gameRenderer);
			Instance = null;
		}
	}
	
	//==============================================================================================
	public static boolean exists()
	{
		return (Instance != null);
	}
}
