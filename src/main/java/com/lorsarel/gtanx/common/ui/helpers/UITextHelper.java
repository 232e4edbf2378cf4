/*
 * Word-wraps text to a pixel width using the font's per-character widths, either from a given char
 * array or from the shared TextData table. In that table, entry n spans TextData.Offsets[n] to
 * TextData.Offsets[n+1]. parseText returns a flat array of start and end index pairs, one pair per
 * row. splitTextInRows builds SplitRow objects made of SplitWords, and prepareAlignData then
 * widens the word widths for justified drawing. replaceFirst puts a number in place of a
 * placeholder run, and getString and getCharArray copy out one table entry.
 */
package com.lorsarel.gtanx.common.ui.helpers;

import com.lorsarel.text.IFont;
import com.lorsarel.text.TextData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class UITextHelper
{
	private final static int BUFFER_SIZE = 100;
	private final static float SIZE_FOR_ENLARGEMENT = 0.8f;
	private final static float WORDS_FOR_ENLARGEMENT = 2.0f;

	public static int[] parseText(IFont font, int textId, int plateWidth)
	{
		short[] arr = TextData.Offsets;
		return parseText(font, TextData.TextData, arr[textId], arr[textId + 1], plateWidth);
	}
	
	public static int[] parseText(IFont font, char[] text, int startIndex, int endIndex, int plateWidth)
	{
		// Rows are written as start and end pairs, so this buffer has room for 50 rows.
		int[] values = new int[BUFFER_SIZE];
		int pointer = 0;
		int spaceStart = startIndex;
		int spaceEnd = 0;
		int spaceWidthStart = 0;
		int rowWidth = 0;
		char lastC = ' ';

		int i, w;
		char c;

		for (i = startIndex; i < endIndex; i++)
		{
			c = text[i];
			w = font.getWidth(c);

			rowWidth += w;

			// A newline ends the row at its own index, which serves as the exclusive end.
			if (c == '\n')
			{
				values[pointer++] = spaceStart;
				values[pointer++] = i;

				spaceStart = i + 1;
				spaceEnd = i + 1;
				rowWidth = spaceWidthStart = 0;
			}
			else
			{
				if (c == ' ')
				{
					// A space at the start of a row is skipped, so leading spaces neither begin
					// the row nor count toward its width.
					if (rowWidth == w)
					{
						spaceStart = i + 1;
						rowWidth = 0;
					}
					else if (lastC != ' ')
					{
						// Marks the end of the last complete word and the row width up to it,
						// which is the break point used if the row overflows.
						spaceEnd = i;
						spaceWidthStart = rowWidth - w;
					}
				}
	
				// Breaking needs a space after the row start, so a single word wider than the
				// plate stays on one row.
				if (rowWidth > plateWidth && spaceEnd > spaceStart)
				{
					values[pointer++] = spaceStart;
					values[pointer++] = spaceEnd;
	
					// Correct width with space width
					rowWidth = rowWidth - spaceWidthStart - font.getWidth(' ');
					// Example: widths of 1 each, plate 10, text "aaaa bbbb cc": at the first 'c'
					// the width is 11, so the pair (0,9) is written and the row width drops to 1;
					// the final pair is (10,12).
					spaceStart = spaceEnd + 1;
				}
	
				lastC = c;
			}
		}

		// Emits whatever text remains after the last break.
		if (rowWidth > 0)
		{
			values[pointer++] = spaceStart;
			values[pointer++] = endIndex;
		}
		
		int[] parsedBlob = new int[pointer];
		System.arraycopy(values, 0, parsedBlob, 0, pointer);
		
		return parsedBlob;
	}
	
	public static char[] getCharArray(int textId)
	{
		short[] arr = TextData.Offsets;
		int start = arr[textId];
		int length = arr[textId + 1] - start;

		char[] res = new char[length];
		
		System.arraycopy(TextData.TextData, start, res, 0, length);

		return res;
	}

    public static String replaceFirst(int textId, char replaceSymbol, int replaceValue)
    {
		char[] values = TextData.TextData;
		short[] arr = TextData.Offsets;
		int startIndex = arr[textId];
		// This is the end offset of the entry, not a length.
		int length = arr[textId + 1];
		
		int replaceLength = 0;

		for (int i = startIndex; i < length; i++)
		{
			if (values[i] == replaceSymbol)
			{
				replaceLength++;
			}
			else
			{
				if (replaceLength > 0)
					replaceLength = 0;
			}

			// Three consecutive placeholder characters form the slot. Example: "Got ### coins"
			// with '#' and 42 gives "Got 42 coins".
			if (replaceLength == 3)
			{
				StringBuilder sb = new StringBuilder(length - startIndex + 10);
				sb.append(values, startIndex, i - 3 - startIndex + 1);
				sb.append(replaceValue);
				sb.append(values, i + 1, length - (i + 1));

				return sb.toString();
			}
		}

    	// Reached only when no run of three placeholders exists.
    	throw new RuntimeException("THIS IS BUG!");
    }

    public static String replaceFirst(String text, char replaceSymbol, int replaceValue)
    {
		char[] values = text.toCharArray();
		int length = values.length;
		
		int replaceLength = 0;

		for (int i = 0; i < length; i++)
		{
			if (values[i] == replaceSymbol)
			{
				replaceLength++;
			}
			else
			{
				if (replaceLength > 0)
					replaceLength = 0;
			}

			if (replaceLength == 3)
			{
				StringBuilder sb = new StringBuilder(200);
				sb.append(values, 0, i - 3 + 1);
				sb.append(replaceValue);
				sb.append(values, i + 1, length - (i + 1));

				return sb.toString();
			}
		}

    	throw new RuntimeException("THIS IS BUG!");
    }

	public static ParsedTextData parseAlignedText(IFont font, int textId, int plateWidth)
	{
		short[] arr = TextData.Offsets;
		return parseAlignedText(font, TextData.TextData, arr[textId], arr[textId + 1], plateWidth);
	}

	public static ParsedTextData parseAlignedText(IFont font, char[] text, int plateWidth)
	{
		return parseAlignedText(font, text, 0, text.length, plateWidth);
	}
	
	public static ParsedTextData parseAlignedText(IFont font, char[] text, int startIndex, int endIndex, int plateWidth)
	{
		SplitRow[] rows = splitTextInRows(font, text, startIndex, endIndex, plateWidth);
		
		return prepareAlignData(font, text, rows, plateWidth);
	}

	public static SplitRow[] getSplitRows(IFont font, int textId, int plateWidth)
	{
		short[] arr = TextData.Offsets;
		SplitRow[] rows = splitTextInRows(font, TextData.TextData, arr[textId], arr[textId + 1], plateWidth);
	
		return rows;
	}

	public static ParsedTextData prepareAlignData(IFont font, char[] text, SplitRow[] rows, int plateWidth)
	{
		int row, rowsCount = rows.length;

		for (row = 0; row < rowsCount; row++)
		{
			SplitRow rw = rows[row];
			alignRowText(font, rw, plateWidth, row >= rowsCount - 1);
		}

		return new ParsedTextData(text, rows, plateWidth);
	}

	public static int[] prepareSplitIndexes(SplitRow[] rows)
	{
		int totalRows = rows.length;
		// Each row takes two slots: the first word's start index and the last word's end index.
		int[] indexes = new int[totalRows << 1];
		
		for (int row = 0; row < totalRows; row++)
		{
			int rowIndex = row << 1;

			SplitRow rw = rows[row];
			SplitWord firstW, lastW; 

			// Rows from splitTextInRows always hold at least one word, so getFirst and getLast
			// succeed for them.
			firstW = rw.Words.getFirst();
			lastW = rw.Words.getLast();

			indexes[rowIndex] = firstW.StartIndex;
			indexes[rowIndex + 1] = lastW.EndIndex;
		}

		return indexes;
	}
	
	public static SplitRow[] splitTextInRows(IFont font, char[] text, int startIndex, int endIndex, int plateWidth)
	{
		ArrayList<SplitRow> newRows = new ArrayList<SplitRow>(BUFFER_SIZE);

		int i, w;
		char c, lastC = ' ';

		SplitRow row = new SplitRow();

		int spaceStart = startIndex;
		int spaceEnd = 0;
		int spaceWidthStart = 0;
		int rowWidth = 0;
		// rowWidth measures from the row start, while measureWidth measures only the current word.
		int measureWidth = 0;
		
		for (i = startIndex; i < endIndex; i++)
		{
			c = text[i];
			w = font.getWidth(c);

			rowWidth += w;
			measureWidth += w;

			if (c == '\n')
			{
				if (i - spaceStart > 0)
				{
					row.Words.add(new SplitWord(spaceStart, i, rowWidth - w));
				}

				// A row is added only if it holds words, so blank lines produce no row.
				if (row.Words.size() > 0)
				{
					row.Width = rowWidth - font.getWidth('\n');
					newRows.add(row);
					row = new SplitRow();
				}

				spaceStart = i + 1;
				spaceEnd = i + 1;
				rowWidth = measureWidth = spaceWidthStart = 0;
			}
			else
			{
				if (c == ' ')
				{
					if (i == spaceStart)
					{
						spaceStart = i + 1;
						// A space at the start of a word is skipped, and its width is taken back
						// off the row.
						rowWidth -= w;
					}
					else if (lastC != ' ')
					{
						// The word's width excludes the space that ends it.
						row.Words.add(new SplitWord(spaceStart, i, measureWidth - w));
						spaceEnd = i;
						spaceWidthStart = rowWidth - w;
						
						spaceStart = i + 1;
						measureWidth = 0;
					}
				}
				else
				{
					if (lastC == ' ')
						measureWidth = w;
				}
	
				// On overflow the row ends after its last completed word; the new row starts with
				// the width of the word in progress.
				if (rowWidth > plateWidth)
				{
					if (spaceWidthStart != 0)
					{
						row.Width = spaceWidthStart;
						newRows.add(row);
						row = new SplitRow();
	
						spaceStart = spaceEnd + 1;
						rowWidth = Math.min(measureWidth, rowWidth);
						spaceWidthStart = 0;
					}
				}
	
				lastC = c;
			}
		}

		if (rowWidth > 0)
		{
			row.Width = rowWidth;
			// The remaining text becomes the row's last word.
			row.Words.add(new SplitWord(spaceStart, endIndex, rowWidth));

			newRows.add(row);
		}
		
		SplitRow[] rows = new SplitRow[newRows.size()];
		return newRows.toArray(rows);
	}
	
	private static void alignRowText(IFont font, SplitRow row, int plateWidth, boolean lastRow)
	{
		LinkedList<SplitWord> words = row.Words;
		Iterator<SplitWord> iterator = words.iterator();
		SplitWord word;

		int wordCount = words.size();
		int width = row.Width;
		int widthFree = plateWidth - width;
		int counter = 0;
		int spaceWidth = font.getWidth(' ');

		boolean justify;
		
		// The last row is justified only when it is at least 80 percent full; other rows whenever
		// any width is free. Justifying also needs at least two words.
		if (lastRow && width >= plateWidth * SIZE_FOR_ENLARGEMENT ||
			!lastRow && widthFree != 0)
		{
			justify = wordCount >= WORDS_FOR_ENLARGEMENT;
		}
		else
		{
			justify = false;
		}

		// Widen every word but the last by a space and, when justifying, its share of the free width

		int increase;
		int spaceRest = 0;
		// Ceiling division of the free width over the gaps. Example: 7 free pixels and 3 words
		// give 4, so the gaps get 4 and then min(4, 3) = 3, which sums to exactly 7.
		int spaceInc = justify ? ((widthFree - 1) / (wordCount - 1)) + 1 : 0;

		while (iterator.hasNext())
		{
			counter++;

			// The last word is never widened, since no gap follows it.
			if (counter == wordCount)
			{
				break;
			}

			word = iterator.next();

			if (justify)
			{
				increase = Math.min(spaceInc, widthFree - spaceRest);
				spaceRest += increase;
			}
			else
			{
				increase = 0;
			}

			word.Width += spaceWidth + increase;
		}
	}
	
	public static String getString(int id)
	{
		short[] arr = TextData.Offsets;
		int startPos = arr[id];
		int endPos = arr[id + 1];
		
		// Copies entry id out of the table, from its offset up to the next entry's offset.
		return new String(TextData.TextData, startPos, endPos - startPos);
	}
}
