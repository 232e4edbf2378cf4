/*
 * Turns anchor bit flags into pixel offsets for placing text. Horizontal flags give zero, half or
 * one less than the text width. Vertical flags give zero, half or one less than the font height.
 * Left and bottom are the zero values, so they apply when no bit is set.
 */
package com.lorsarel.text;

public final class TextAlignmentHelper {


  public static final int ANCHOR_HORIZONTAL_LEFT = 0;
  public static final int ANCHOR_HORIZONTAL_CENTER = 0x00000001;
  public static final int ANCHOR_HORIZONTAL_RIGHT = 0x00000002;

  public static final int ANCHOR_VERTICAL_CENTER = 0x00000004;
  public static final int ANCHOR_VERTICAL_TOP = 0x00000008;
  public static final int ANCHOR_VERTICAL_BOTTOM = 0;

  public static final int ANCHOR_CENTER = ANCHOR_HORIZONTAL_CENTER | ANCHOR_VERTICAL_CENTER;

  private TextAlignmentHelper() {
  }

  public static int getVerticalOffset(IFont font, int anchor) {
    // Center wins if both vertical bits are set; a height of 15 gives 7 centered and 14 for top.
    if ((anchor & ANCHOR_VERTICAL_CENTER) != 0) {
      return font.getHeight() >> 1;
    } else if ((anchor & ANCHOR_VERTICAL_TOP) != 0) {
      return font.getHeight() - 1;
    } else {
      return 0;
    }
  }

  public static int getHorizontalOffset(IFont font, String text, int anchor) {
    // Center wins over right; a width of 101 gives 50 centered and 100 right-aligned.
    if ((anchor & ANCHOR_HORIZONTAL_CENTER) != 0) {
      return font.getWidth(text) >> 1;
    } else if ((anchor & ANCHOR_HORIZONTAL_RIGHT) != 0) {
      return font.getWidth(text) - 1;
    } else {
      return 0;
    }
  }

  public static int getHorizontalOffset(IFont font, char[] array, int offset, int len, int anchor) {
    if ((anchor & ANCHOR_HORIZONTAL_CENTER) != 0) {
      return font.getWidth(array, offset, len) >> 1;
    } else if ((anchor & ANCHOR_HORIZONTAL_RIGHT) != 0) {
      return font.getWidth(array, offset, len) - 1;
    } else {
      return 0;
    }
  }

}
