/*
 * Keeps an array of GLCharacterDataBase slots: create allocates it and add fills one slot. One
 * destroy overload recycles every filled slot and drops the array, and the other recycles and
 * empties a single slot.
 */
package com.lorsarel.gtanx.renderer;

import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.opengl.sprite.GLCharacterDataBase;

public class CharacterDataTankArray
{
	//==============================================================================================
	public static GLCharacterDataBase[] Instance;
	
	//==============================================================================================
	public static void create(int count)
	{
		// All slots start null; calling create again replaces the array without recycling what it
		// held.
		Instance = new GLCharacterDataBase[count];
	}
	
	//==============================================================================================
	public static void add(int position, GLCharacterDataBase data)
	{
		// Requires create to have run and position to lie in 0 to count-1; otherwise the array
		// access throws.
		Instance[position] = data;
	}
	
	//==============================================================================================
	public static void destroy(IGameRenderer gameRenderer)
	{
		if (Instance != null)
		{
			for (GLCharacterDataBase data : Instance)
			{
				if (data != null)
				{
					data.recycle(gameRenderer);
				}
			}
			
			Instance = null;
		}
	}
	
	//==============================================================================================
	public static void destroy(int position, IGameRenderer gameRenderer)
	{
		// Needs the array to exist; an empty slot is left alone, and the array itself is kept.
		GLCharacterDataBase data = Instance[position];
		
		if (data != null)
		{
			data.recycle(gameRenderer);
			Instance[position] = null;
		}
	}
}
