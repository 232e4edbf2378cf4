package com.lorsarel.gtanx.common.interfaces.ui;

/**
 * Interface for UIComboBox class listener
 */
public interface IUIComboboxListener {
    /**
     * Called when combobox index has been changed
     * @param selected - value of selected element
     */
    public void onValueChanged(int selected);
}
