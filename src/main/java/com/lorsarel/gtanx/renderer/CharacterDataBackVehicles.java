/*
 * Static holder for one GLCharacterDataBase: initialize puts it in Instance, and destroy recycles
 * it with the passed renderer and resets Instance to null.
 */
package com.lorsarel.gtanx.renderer;

import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.opengl.sprite.GLCharacterDataBase;

public class CharacterDataBackVehicles
{
	//==============================================================================================
	public static GLCharacterDataBase Instance;

	//==============================================================================================
	public static void initialize(GLCharacterDataBase characterData)
	{
		Instance = characterData;
	}

	//==============================================================================================
	public static void destroy(IGameRenderer gameRenderer)
	{
		if (Instance != null)
		{
			Instance.recycle(gameRenderer);
			// Clearing after recycling stops a second destroy from recycling the same object
			// twice.
			Instance = null;
		}
	}
}
