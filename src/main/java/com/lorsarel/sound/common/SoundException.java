/*
 * Checked exception carrying a message for sound loading and parsing failures.
 */
package com.lorsarel.sound.common;

@SuppressWarnings("serial")
public class SoundException extends Exception { 
  public SoundException(String string) { 
    super(string); 
  }
}
