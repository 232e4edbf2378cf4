/*
 * Texture base storing width and height; subclasses implement how recycle releases it.
 */
package com.lorsarel.gtanx.common.interfaces.loader;

public abstract class ITexture
{
	public int Width;
	public int Height;
	
	protected ITexture(int aWidth, int aHeight)
	{
		Width = aWidth;
		Height = aHeight;
	}
	
	public abstract void recycle();
}
