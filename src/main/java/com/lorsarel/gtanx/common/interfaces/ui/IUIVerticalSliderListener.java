package com.lorsarel.gtanx.common.interfaces.ui;

import com.lorsarel.gtanx.common.ui.buttons.UIButton;

/**
 * Interface for UIVerticalSlider listener
 */
public interface IUIVerticalSliderListener {
    /**
     * Updates position of the slider
     */
    public void updateSliderPos();
    
    /**
     * Sets slider buttons controllers
     */
    public void setButtonListeners(UIButton upButton, UIButton downButton, UIButton blockButton);
}
