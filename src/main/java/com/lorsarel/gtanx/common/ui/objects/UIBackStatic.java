/*
 * Star sprite that stays where it was placed, apart from the shared offset, and finishes after one
 * pass of its animation, once time reaches Length.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.opengl.sprite.GLAnimation;

public class UIBackStatic extends UIBackAnimation {
    public UIBackStatic(GLAnimation animation, float x, float y) {
        super(animation, x, y);
    }

    @Override
    public boolean isFinished() {
        return time >= animation.Length;
    }
}
