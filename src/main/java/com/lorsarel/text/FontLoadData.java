/*
 * Holder that bundles character, Symbol and picture-byte arrays with three integer metrics into
 * one object. Each argument is stored exactly as passed in.
 */
package com.lorsarel.text;

public class FontLoadData {
  public char[] Signs;
  public Symbol[] Symbols;
  public byte[] PicData;

  public int Size;
  public int Height;
  public int TopSpan;

  public FontLoadData(char[] signs,
                      Symbol[] symbols,
                      byte[] picData,
                      int size,
                      int height,
                      int topSpan) {
    Signs = signs;
    Symbols = symbols;
    PicData = picData;
    Size = size;
    Height = height;
    TopSpan = topSpan;
  }
}
