/*
 * A button whose hit test uses a rectangle. The rectangle is mirrored at construction if asked,
 * copied into TouchBounds, and TouchBounds is then moved along with the window by place and move.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

public abstract class UIBoundsButton extends UIButton {

    protected Rectangle bounds;

    public Rectangle TouchBounds;
    public boolean Flipped;

    public UIBoundsButton(Rectangle rect, boolean horMirror) {
        bounds = rect;
        // rect is the same object as bounds, so flipping it also flips the stored bounds.
        if (horMirror)
            rect.flipHorizontal();
        TouchBounds = new Rectangle(rect);
        Flipped = horMirror;
    }

    @Override
    public boolean contains(int GUIx, int GUIy) {
        return TouchBounds.contains(GUIx, GUIy);
    }

    @Override
    public void place(int GUIx, int GUIy) {
        /* touch bounds */
        this.TouchBounds.set(this.bounds);
        this.TouchBounds.move(GUIx, GUIy);
        super.place(GUIx, GUIy);
    }

    @Override
    public void move(int GUIdx, int GUIdy) {
        TouchBounds.move(GUIdx, GUIdy);
        super.move(GUIdx, GUIdy);
    }
}
