package com.lorsarel.gtanx.common.interfaces.ui;

/**
 * Interface for Timer class listener
 */
public interface IUITimerButtonListener {
    /**
     * Called when time has passed
     * @param elapsed - time that passed after last update call
     */
    public void onTime(float elapsed);
    
    /**
     * Disables the object to which this listener belongs
     */
    public void disable();
}
