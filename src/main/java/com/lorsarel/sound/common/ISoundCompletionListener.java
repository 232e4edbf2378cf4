/*
 * Callback told which sound has finished playing.
 */
package com.lorsarel.sound.common;

public interface ISoundCompletionListener {
    
    void onCompleated(ISound sound);

}
