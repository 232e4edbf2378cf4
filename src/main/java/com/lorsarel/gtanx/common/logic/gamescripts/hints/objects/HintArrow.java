/*
 * Moves a hint arrow up and down above a point. Each update advances an internal clock and
 * recomputes X and Y from the shared position vector. The arrow is lifted by the base offset plus
 * a fixed margin, then by a triangle-wave displacement whose amplitude depends on the screen type.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.objects;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.opengl.sprite.GLFrame;

import net.garmenia.raw.math.Vector2f;

public class HintArrow {

    private static final int MINIMAL_OFFSET = 3;

    private static final int MOVE_PERIOD = 1000;

    private static final int MOVE_PERIOD_HALF = 500;

    private static final int MOVE_LENGTH_MEDIUM = 30;

    private static final int MOVE_LENGTH_SMALL = 20;

    public float X, Y;

    public GLFrame Frame;

    private float baseOffset;

    private Vector2f pos;

    private int time;

    public HintArrow(Vector2f pos, GLFrame frame, float offset) {
        // The vector is kept, not copied, so later changes to it move the arrow on the next
        // update.
        this.pos = pos;
        Frame = frame;
        baseOffset = offset;
    }

    public final void update(int delta) {
        time += delta;

        X = pos.X;
        Y = pos.Y - baseOffset - MINIMAL_OFFSET;

        float moveLength;
        if (Screen.ScreenType == 0) {
            moveLength = MOVE_LENGTH_SMALL;
        } else {
            moveLength = MOVE_LENGTH_MEDIUM;
        }

        // triangle wave: moves up and down once per period
        int timeInPeriod = time % MOVE_PERIOD;
        // dm falls from moveLength at the start of a period to 0 at its middle and rises again:
        // with moveLength 30, timeInPeriod 0 gives 30, 250 gives 15, 500 gives 0 and 750 gives 15.
        float dm = Math.abs((float) (timeInPeriod * moveLength) / MOVE_PERIOD_HALF - moveLength);

        Y -= dm;
    }
}
