/*
 * Static store for the loaded text characters and their offsets; create replaces both arrays and
 * destroy sets them to null.
 */
package com.lorsarel.text;

public class TextData {

  public static char[] TextData;
  public static short[] Offsets;

  private TextData() {
  }

  public static void create(char[] textData, short[] offsets) {
    TextData = textData;
    Offsets = offsets;
  }

  public static void destroy() {
    TextData = null;
    Offsets = null;
  }

}
