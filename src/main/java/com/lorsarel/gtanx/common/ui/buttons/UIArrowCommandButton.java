/*
 * A command button with no icon that shows one of two frames, picked by changeState, and starts in
 * the visible frame. Its place only stores X and Y and leaves the touch bounds where they were.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.opengl.sprite.GLFrame;

public class UIArrowCommandButton extends UICommandButton {

    private GLFrame stateNormal;
    private GLFrame stateInvisible;

    public UIArrowCommandButton(GLFrame normal, GLFrame invisible, Rectangle r,
            boolean horMirror) {
        super(null, r, horMirror);
        stateNormal = normal;
        stateInvisible = invisible;
        changeState(true);
    }

    public final void changeState(boolean visible) {
        // The one-frame setStates uses the chosen frame for both up and down, so the button shows
        // no separate pressed look.
        setStates(visible ? stateNormal : stateInvisible);
    }

    @Override
    public void place(int x, int y) {
        X = x;
        Y = y;
    }
}
