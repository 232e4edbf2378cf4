package com.lorsarel.gtanx.common.interfaces.ui;

/**
 * This interface allows to control time displaying. It also controls crystals display
 */
public interface IUITimeWindow {
    /**
     * Updates crystals (during the game action)
     */
    public void updateCrystals(int crystals);
    
    /**
     * Updates time count (during the game action)
     */
    public void updateTime(float elapsedTime);
}
