/*
 * One word as a character index range, with a width that alignment later widens.
 */
package com.lorsarel.gtanx.common.ui.helpers;

public class SplitWord
{
	public int StartIndex, EndIndex;
	public int Width;
	
	public SplitWord(int start, int end, int width)
	{
		StartIndex = start;
		EndIndex = end;
		Width = width;
	}
}
