/*
 * Leaves a smoke trail behind a shot as a ring buffer of puffs, one slot per animation frame. Each
 * slot in Traces holds TAIL_COUNT floats: the puff's current frame, its X, its Y and its angle.
 * Every Duration ms (one frame's time), each live puff moves on one frame, puffs past the last
 * frame are cleared, and a new puff is written at Pointer while the shot still has a tail. The
 * effect ends once the shot has no tail and no puffs remain.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.opengl.sprite.GLAnimation;

import java.util.Arrays;

public class TailSmokeEffect extends SceneEffect {

    public static final int TAIL_COUNT = 4;
    public static final int TAIL_FRAME = 0;
    public static final int TAIL_X = 1;
    public static final int TAIL_Y = 2;
    public static final int TAIL_ANGLE = 3;

    private static final int EMPTY = -1;

    /**
     * A frame value of EMPTY (-1) marks a free slot; the other values of such a slot are ignored.
     */
    public float[] Traces;
    public RealShot Shot;
    public GLAnimation Animation;

    /**
     * Index in Traces of the slot to write next; always a multiple of TAIL_COUNT.
     */
    public int Pointer;

    public TailSmokeEffect(GLAnimation a, RealShot s) {
        super(1);
        Animation = a;
        Shot = s;
        int length = a.Frames.length;
        Traces = new float[length * TAIL_COUNT];
        Arrays.fill(Traces, EMPTY);
        // Time per frame, using integer division: a 600 ms animation with 6 frames gives 100 ms
        // per step and a buffer of 6 puffs.
        Duration = a.Length / length;
    }

    @Override
    public boolean update(int elapsedTime) {
        boolean res = false;
        Time += elapsedTime;
        // Steps at most once per update, and the timer restarts at 0, so any time beyond Duration
        // is dropped.
        if (Time >= Duration) {
            // Advancing first means the slot written is the oldest one; with 6 slots, Pointer goes
            // 0, 4, ..., 20, then back to 0.
            Pointer += TAIL_COUNT;
            float[] traces = Traces;
            int length = traces.length;
            if (Pointer >= length)
                Pointer = 0;
            // update current traces
            int lastIndex = length / TAIL_COUNT - 1;
            int actives = 0;
            for (int i = 0; i < length; i += TAIL_COUNT) {
                int frame = (int) traces[i + TAIL_FRAME];
                // A puff already on the last frame (lastIndex) is freed instead of advanced, so
                // each puff passes through frames 0 to lastIndex.
                if (frame >= lastIndex) {
                    traces[i + TAIL_FRAME] = EMPTY;
                } else if (frame != EMPTY) {
                    actives++;
                    traces[i + TAIL_FRAME]++;
                }
            }
            // add new trace
            if (Shot.hasTail()) {
                int p = Pointer;
                PointF trace = Shot.getTracePoint(0);
                // The new puff starts at frame 0, overwrites whatever the slot held and is not
                // counted in actives.
                traces[p + TAIL_FRAME] = 0;
                traces[p + TAIL_X] = trace.X;
                traces[p + TAIL_Y] = trace.Y;
                traces[p + TAIL_ANGLE] = Shot.ShotBody.Rotation;
            } else if (actives == 0) {
                // Returning false here ends the effect; Time is not reset on this path.
                return res;
            }
            // reset timer
            Time = 0;
        }
        return true;
    }

    @Override
    public boolean isActive() {
        return false;
    }

}
