package com.lorsarel.gtanx.common.interfaces.ui;

/**
 * Interface for the control of the UIButton 
 */
public interface IUIButtonControl {
    /**
     * Enables the button
     * @param enable - new state of the button
     */
    public void enable(boolean enable);
    /**
     * Sets the new visible state of the button
     * @param visible if true then button will be visible and invisible otherwise 
     */
    public void setVisible(boolean visible);
    
    /**
     * Forces the button into the up state
     */
    public void forceUp();
}
