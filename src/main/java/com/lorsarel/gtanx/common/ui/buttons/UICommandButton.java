/*
 * A frame button that also carries an icon frame, which may be null, and hands itself to the
 * renderer as a command button.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UICommandButton extends UIFrameButton {

    /* icon */
    public GLFrame Icon;

    public UICommandButton(GLFrame icon, Rectangle rect, boolean horMirror) {
        super(rect, horMirror);
        Icon = icon;
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int offsetX, int offsetY) {
        // The override is needed so the renderer's overload for this static type is chosen, since
        // Java picks overloads at compile time.
        renderer.draw(this, offsetX, offsetY);
    }
}
