/*
 * One wrapped row: its words in order and the row's width.
 */
package com.lorsarel.gtanx.common.ui.helpers;

import java.util.LinkedList;

public class SplitRow
{
	public LinkedList<SplitWord> Words;
	public int Width;

	public SplitRow()
	{
		Words = new LinkedList<SplitWord>();
	}
}
