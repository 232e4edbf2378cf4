package com.lorsarel.gtanx.common.ui.buttons;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;

/**
 * Button that draws nothing and takes touches inside its rectangle at X, Y of the given size.
 */
public class UIInvisibleButton extends UIButton {

    private int width, height;

    public UIInvisibleButton(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean contains(int GUIx, int GUIy) {
        // Half-open bounds, as in UIStretchedButton.
        return ((GUIx >= X) && (GUIx < (X + width))) && ((GUIy >= Y) && (GUIy < (Y + height)));
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int offsetX, int offsetY) {
    }
}
