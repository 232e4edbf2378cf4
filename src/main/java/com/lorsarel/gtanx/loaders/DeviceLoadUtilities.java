package com.lorsarel.gtanx.loaders;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes image assets into Bitmaps for the device loaders.
 */
public class DeviceLoadUtilities
{
	/**
	 * Throws when the asset is missing; gives null when it is no image.
	 */
	public static Bitmap loadImage(AssetManager assets, String path) throws Exception
	{
		InputStream is	= assets.open(path);
		Bitmap bmp;
		
		try
		{
			bmp	= BitmapFactory.decodeStream(is);
		}
		finally
		{
			is.close();
		}
		
		return bmp;
	}
}
