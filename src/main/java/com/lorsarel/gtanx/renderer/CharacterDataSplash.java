/*
 * Holds one GLCharacterDataBase in a static field and cannot be instantiated; initialize stores
 * the data, and destroy recycles it through the renderer and nulls the reference.
 */
package com.lorsarel.gtanx.renderer;

import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.opengl.sprite.GLCharacterDataBase;

public class CharacterDataSplash
{
	//==============================================================================================
	public static GLCharacterDataBase Instance;
	
	//==============================================================================================
	private CharacterDataSplash() { }
	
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
			Instance = null;
		}
	}
}
