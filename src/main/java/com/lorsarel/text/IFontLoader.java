/*
 * Creates a font either from a path or from a system font name; both methods may throw.
 */
package com.lorsarel.text;

public interface IFontLoader {
  IFont loadCustomFont(String path) throws Exception;
  IFont createSystemFont(String fontName) throws Exception;
}
