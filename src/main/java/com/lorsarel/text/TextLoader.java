/*
 * Reads a count, that many short offsets, then UTF-8 bytes, and publishes the decoded characters
 * together with the offsets through TextData.
 */
package com.lorsarel.text;

import java.io.DataInputStream;

public class TextLoader {

  private TextLoader() {
  }

  public static void loadText(DataInputStream dis) throws Exception {
    int N = dis.readShort();

    short[] offsets = new short[N];
    for (int i = 0; i < N; ++i) {
      offsets[i] = dis.readShort();
    }

    // The byte length is twice the last offset, so a last offset of 40 reads 80 bytes.
    byte[] byteValues = new byte[offsets[N - 1] << 1];
    dis.readFully(byteValues);
    String strValue = new String(byteValues, "UTF-8");
    char[] textData = strValue.toCharArray();

    TextData.create(textData, offsets);
  }
}
