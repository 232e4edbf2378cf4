/*
 * Value holder that pairs an achievement frame with integer screen coordinates; it has no behavior
 * of its own.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.opengl.sprite.GLFrame;

public class UISmallAchievement {
    public int X, Y;
    public GLFrame Achievement;

    public UISmallAchievement(GLFrame achievement, int x, int y) {
        Achievement = achievement;
        X = x;
        Y = y;
    }
}
