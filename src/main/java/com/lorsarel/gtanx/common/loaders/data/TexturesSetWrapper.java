/*
 * Holds an array of textures together with three integer sizes, and can release every texture at
 * once.
 */
package com.lorsarel.gtanx.common.loaders.data;

import com.lorsarel.gtanx.common.interfaces.loader.ITexture;

public class TexturesSetWrapper {
	public ITexture[] Textures;
	public int SplitWidth, Width, Height;
	
	public TexturesSetWrapper(ITexture[] textures, int splitWidth, int width, int height) {
		Textures = textures;
		SplitWidth = splitWidth;
		Width = width;
		Height = height;
	}
	
	/**
	 * Calls recycle on each texture and then sets Textures to null, so the wrapper cannot be used
	 * or recycled again afterwards.
	 */
	public final void recycle() {
		for (ITexture texture : Textures) {
			texture.recycle();
		}
		
		Textures = null;
	}
}
