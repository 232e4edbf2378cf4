/*
 * A button with no bounds rectangle, hit-tested against X, Y, Width and Height and drawn from side
 * and center subimages for the up, down and disabled states.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLSubimage;

public class UIStretchedButton extends UIButton {

    /* down offset */
    public int DownOffset;

    /* width and height */
    public int Width, Height;

    /* side states */
    public GLSubimage SidePartUp, SidePartDown, SidePartDisabled;

    /* center states */
    public GLSubimage CenterPartUp, CenterPartDown, CenterPartDisabled;

    public UIStretchedButton(int downOffset, int width, int height) {
        DownOffset = downOffset;
        Width = width;
        Height = height;
    }

    /**
     * The four-argument form leaves the disabled parts as they were, and they start out null.
     */
    public final void setStates(GLSubimage sideUp, GLSubimage centerUp,
            GLSubimage sideDown, GLSubimage centerDown) {
        SidePartUp = sideUp;
        CenterPartUp = centerUp;
        SidePartDown = sideDown;
        CenterPartDown = centerDown;
    }

    public final void setStates(GLSubimage sideUp, GLSubimage centerUp,
            GLSubimage sideDown, GLSubimage centerDown, GLSubimage sideDisabled,
            GLSubimage centerDisabled) {
        setStates(sideUp, centerUp, sideDown, centerDown);
        SidePartDisabled = sideDisabled;
        CenterPartDisabled = centerDisabled;
    }

    @Override
    public boolean contains(int GUIx, int GUIy) {
        int dx = X;
        int dy = Y;

        // The test includes the top-left edge but not the far edges. With X 10 and Width 100, x
        // from 10 to 109 hits.
        return ((GUIx >= dx) && (GUIx < (dx + Width))) && ((GUIy >= dy) && (GUIy < (dy + Height)));
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int offsetX, int offsetY) {
        renderer.draw(this, offsetX, offsetY);
    }
}
