package com.lorsarel.gtanx.common.interfaces.ui;

/**
 * Interface for the UIButtonListener 
 */
public interface IUIButtonListener {
    /**
     * Called when button has been pressed down
     * @param id identifier of the button
     */
    public void onDown(int id);
    
    /**
     * Called when button state has been changed from down to up 
     */
    public void onUp();
}
