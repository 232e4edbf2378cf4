/*
 * Wraps an Android Bitmap as an ITexture; the width and height given go to the base, and recycle
 * frees the bitmap and clears Image.
 */
package com.lorsarel.gtanx.device.loaders;

import android.graphics.Bitmap;

import com.lorsarel.gtanx.common.interfaces.loader.ITexture;

public class DeviceTexture extends ITexture
{
	public Bitmap Image;
	
	public DeviceTexture(Bitmap image, int width, int height)
	{
		super(width, height);
		
		Image = image;
	}

	@Override
	public void recycle()
	{
		Image.recycle();
		Image = null;
	}
}
