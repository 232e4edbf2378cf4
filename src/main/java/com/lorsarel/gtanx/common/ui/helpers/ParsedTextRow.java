/*
 * Holds one row as a start and end character index plus its width.
 */
package com.lorsarel.gtanx.common.ui.helpers;

public class ParsedTextRow
{
	public int StartIndex, EndIndex, Width;

	public ParsedTextRow(int start, int end, int width)
	{
		StartIndex = start;
		EndIndex = end;
		Width = width;
	}
}
