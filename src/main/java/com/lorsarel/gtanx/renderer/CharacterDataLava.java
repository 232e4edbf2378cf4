package com.lorsarel.gtanx.renderer;

import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.opengl.sprite.GLCharacterDataBase;

/**
 * Static slot for one GLCharacterDataBase that cannot be instantiated: initialize assigns it, and
 * destroy recycles it through the game renderer, then clears it.
 */
public class CharacterDataLava
{
	//==============================================================================================
	public static GLCharacterDataBase Instance;

	//==============================================================================================
	private CharacterDataLava() { }
	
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
			// Nulling the field makes later destroy calls skip the recycle.
			Instance = null;
		}
	}
}
