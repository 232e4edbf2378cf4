package com.lorsarel.gtanx.fonts;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.lorsarel.text.IFont;

/**
 * An IFont over an Android Typeface. UIWindowRenderer draws with Size, Font and Color; the
 * measurements come from a Paint set the same way.
 */
public class DeviceFont implements IFont
{
	public float Size;
	public Typeface Font;
	public int Color;
	
	private Paint paint	= new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public DeviceFont(Typeface font, float size, int color)
	{
		Font	= font;
		Color	= color;
		paint.setTypeface(font);
		setSize(size);
	}
	
	public int getWidth(char ch)
	{
		return getWidth(String.valueOf(ch));
	}
	
	public int getWidth(int codePoint)
	{
		return getWidth(new String(Character.toChars(codePoint)));
	}
	
	public int getWidth(String strValue)
	{
		return (int)Math.ceil(paint.measureText(strValue));
	}
	
	public int getWidth(char[] array, int offset, int len)
	{
		return (int)Math.ceil(paint.measureText(array, offset, len));
	}
	
	/**
	 * The line spacing of the font at its size.
	 */
	public int getHeight()
	{
		return paint.getFontMetricsInt(null);
	}
	
	/**
	 * A Typeface holds nothing to free.
	 */
	public void recycle()
	{
	}
	
	/**
	 * Every caller passes a size and a color, as in derive(getFontSize(20), 0xFFFFFFFF).
	 */
	public IFont derive(int size, int color)
	{
		return new DeviceFont(Font, size, color);
	}
	
	public IFont derive(int style, int size, int color)
	{
		return new DeviceFont(Typeface.create(Font, style), size, color);
	}
	
	public void setColor(int color)
	{
		Color	= color;
	}
	
	public void setSize(float size)
	{
		Size	= size;
		paint.setTextSize(size);
	}
}
