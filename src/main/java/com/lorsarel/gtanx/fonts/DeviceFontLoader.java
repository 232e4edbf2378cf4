package com.lorsarel.gtanx.fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.lorsarel.text.IFont;
import com.lorsarel.text.IFontLoader;

/**
 * Makes DeviceFonts from font files in the assets or from the platform's font families, at the
 * default size and color.
 */
public class DeviceFontLoader implements IFontLoader
{
	private AssetManager assets;
	
	public DeviceFontLoader(AssetManager assets)
	{
		this.assets	= assets;
	}
	
	public IFont loadCustomFont(String path) throws Exception
	{
		Typeface font	= Typeface.createFromAsset(assets, path);
		
		return new DeviceFont(font, IFont.DEFAULT_FONT_SIZE, IFont.DEFAULT_FONT_COLOR);
	}
	
	public IFont createSystemFont(String fontName) throws Exception
	{
		Typeface font	= Typeface.create(fontName, Typeface.NORMAL);
		
		return new DeviceFont(font, IFont.DEFAULT_FONT_SIZE, IFont.DEFAULT_FONT_COLOR);
	}
}
