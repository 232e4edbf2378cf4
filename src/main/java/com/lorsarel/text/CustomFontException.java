/*
 * Checked exception that carries only a message string.
 */
package com.lorsarel.text;

public class CustomFontException extends Exception {

  public CustomFontException(String message) {
    super(message);
  }
}
