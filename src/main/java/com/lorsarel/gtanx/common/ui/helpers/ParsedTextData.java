/*
 * Holds wrapped text: the characters, the aligned rows and the plate width used.
 */
package com.lorsarel.gtanx.common.ui.helpers;

public class ParsedTextData
{
	public char[] Text;
	public SplitRow[] Rows;
	public int MaxWidth;

	public ParsedTextData(char[] text, SplitRow[] rows, int maxWidth)
	{
		Text = text;
		Rows = rows;
		MaxWidth = maxWidth;
	}
}
