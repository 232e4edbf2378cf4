package com.lorsarel.gtanx.common.interfaces.ui;

/**
 * Interface for the Upgrade screen listener 
 */
public interface IUIUpgradeListener {
    /**
     * Called when tank has been upgraded
     */
    public void onUpgrade();
}
