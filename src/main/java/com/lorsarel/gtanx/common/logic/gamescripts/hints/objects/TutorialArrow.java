/*
 * Gives a tutorial arrow sprite an up-and-down bounce. MoveOffset moves between baseOffset and
 * baseOffset minus half the frame's height above its origin, with a 1000-unit cycle driven by
 * update deltas.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.objects;

import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLFrame;

public class TutorialArrow {

    public static final int ORIENTATION_DOWN = 0;

    public static final int ORIENTATION_UP = 1;

    public static final int ORIENTATION_RIGHT = 2;

    private static final int OFFSET_MOVE_TIME = 500;

    public GLFrame Frame;

    public int Orientation;

    public float MoveOffset;

    private int maxOffset;

    private int baseOffset;

    private int time;

    public TutorialArrow(int orientation) {
        Frame = CharacterDataGUI.Instance.Frames[171];
        // The cast applies to -Frame.Top before the shift, so a Top of -40 gives 40 >> 1 = 20.
        maxOffset = (int) -Frame.Top >> 1;
        Orientation = orientation;
    }

    public final void setBaseOffset(int offset) {
        baseOffset = offset;

        // Calling update with zero recomputes MoveOffset at once for the new base without
        // advancing the clock.
        update(0);
    }

    public final void update(int delta) {
        time += delta;

        int dt = time % (OFFSET_MOVE_TIME * 2);
        // maxOffset * dt is integer arithmetic divided before the float store, so with maxOffset
        // 20 and dt 250 offset is 10, shift is |20 - 10| = 10 and MoveOffset is baseOffset - 10.
        float offset = (maxOffset * dt) / OFFSET_MOVE_TIME;
        int shift = Math.abs(MathNative.round(maxOffset - offset));
        MoveOffset = baseOffset - shift;
    }
}
