/*
 * Holds a story entry's level, start flag, icon and text values as given.
 */
package com.lorsarel.gtanx.common.objects;

public class Story 
{
	public int Icon;
	public int Level;
	public boolean Start;
	public int Text;

	public Story(int level, boolean start, int icon, int text) 
	{
		Level = level;
		Start = start;
		Icon = icon;
		Text = text;
	}
}
