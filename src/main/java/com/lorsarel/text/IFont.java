/*
 * Contract for measuring text width by char, code point, string or char range, for reporting
 * height, and for deriving new instances by style, size and optional color. Style values are bit
 * flags, so BOLD_ITALIC equals BOLD | ITALIC.
 */
package com.lorsarel.text;

public interface IFont {

  public static final int DEFAULT_FONT_SIZE = 12;
  public static final int DEFAULT_FONT_COLOR = 0xffffffff;

  public static final int FONT_STYLE_NORMAL = 0x00000000;
  public static final int FONT_STYLE_BOLD = 0x00000001;
  public static final int FONT_STYLE_ITALIC = 0x00000002;
  public static final int FONT_STYLE_BOLD_ITALIC = 0x00000003;

  public static final int SYSTEM = 0;
  public static final int CUSTOM = 1;

  int getWidth(char ch);
  int getWidth(int codePoint);
  int getWidth(String strValue);
  int getWidth(char[] array, int offset, int len);

  int getHeight();

  void recycle();

  // derive

  IFont derive(int style, int size);
  IFont derive(int style, int size, int color);

  // set values

  void setColor(int color);
  void setSize(float size);

}
