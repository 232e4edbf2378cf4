package com.lorsarel.gtanx.common.interfaces.ui;

/**
 * Listener that receives the new volume each time a sound slider changes.
 */
public interface ISoundSliderListener {
    /**
     * Called when volume has been changed 
     * @param value - value of volume
     */
    public void onValueChandes(float value);
}
