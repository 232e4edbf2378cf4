/*
 * Drives a boss back and forth above the field for three seconds of state time, then asks the
 * intention for the next state. prepare either keeps the boss's stored destination or draws a new
 * random one that stops short of the target. Each frame, moveBoss advances a fixed step along that
 * destination's unit direction. Once the boss has reached or passed the destination on both axes,
 * it draws a fresh destination, so the boss keeps weaving until time runs out.
 */
package com.lorsarel.gtanx.common.ai.states.move;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFightBoss;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateIntention;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import java.util.Random;

import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.math.Vector2f;

public class AIStateFly extends AIStateIntention
{
    /**
     * Target point, with X wrapped into the field width by DistanceHelper, plus the unit vector
     * (NX, NY) from the start position toward it. The destination is stored on the boss, so it
     * survives between fly states.
     */
    public static class BossMoveDestination {
        public float X;
        public float Y;
        public float NX;
        public float NY;

        BossMoveDestination(Vector2f pos, float dx, float dy)
        {
            X = DistanceHelper.getX(pos.X + dx, BattleField.getInstance().getWidth());
            Y = pos.Y + dy;

            // Normalising means moveBoss can scale NX and NY by a per-frame distance and move at
            // constant speed regardless of the leg's length.
            float len = MathNative.sqrt(dx * dx + dy * dy);
            NX = dx / len;
            NY = dy / len;
        }
    }

    private static final float MOVE_SPEED = 100f;
    private static final int VERTICAL_OFFSET = 40;
    private static final int VERTICAL_RANGE = 60;
    private static final float MIN_DISTANCE_BETWEEN = 50f;

    private static final int MAX_MOVE_X = 400;
    private static final int MIN_MOVE_X = 200;

    public AIStateFly(AIIntentionFightBoss intention)
    {
        super(intention);
    }

    @Override
    protected void prepare()
    {
        // Physics contact state for the boss body is cleared before flying starts.
        Physics.Instance.clearArbiters(warrior.WarriorBody);

        BossWarrior boss = (BossWarrior)warrior;
        BossMoveDestination destination = boss.MoveDestination;
        if (destination != null)
        {
            // The sign of NX recovers the leg's horizontal direction for the intersection test.
            int dir = destination.NX > 0 ? 1 : -1;
            // An existing destination is reused only if flying to it no longer brings the boss
            // within reach of the target.
            if (!intersectTarget(destination.X, dir))
            {
                return;
            }
        }

        makeNewDestination(boss);
    }

    @Override
    public AIState callIntent(AIIntention intent)
    {
        return intent.getNextState(this);
    }

    @Override
    public AIState update(float dt)
    {
        super.update(dt);

        AIState state;
        // Time is the state's elapsed seconds, advanced by the parent update, so the boss flies
        // until it passes 3.
        if (time <= 3f)
        {
            moveBoss(dt);
            state = null;
        }
        else
        {
            state = intention.changeState(this);
        }

        return state;
    }

    private void makeNewDestination(BossWarrior boss)
    {
        final BodyTankSimple body = boss.WarriorBody;
        // maxY is the vertical base for new legs: the boss's MinHeight, less its half height, plus
        // VERTICAL_OFFSET.
        final int maxY = boss.MinHeight - (int)boss.H2 + VERTICAL_OFFSET;
        final Random rnd = boss.Rnd;

        Vector2f pos = body.Position;
        int width = BattleField.getInstance().getWidth();

        float dx;
        boolean hasIntersection;
        // Keeps drawing horizontal legs until one that does not reach the target is found.
        do
        {
            int mx = (Randomizer.nextInt(rnd, MAX_MOVE_X - MIN_MOVE_X) + MIN_MOVE_X);
            // Maps a draw of 0 to -1 and a draw of 1 to +1, giving a random left or right heading.
            int dir = Randomizer.nextInt(rnd, 2) * 2 - 1;
            dx = mx * dir;

            hasIntersection = intersectTarget(DistanceHelper.getX(pos.X + dx, width), dir);
        } while (hasIntersection);

        // newY is maxY - 30 + (draw - 30). For example, with maxY 100 and a draw of 45, newDY is
        // 15 and newY is 85.
        int newDY = Randomizer.nextInt(rnd, VERTICAL_RANGE) - (VERTICAL_RANGE / 2);
        float newY = maxY - (VERTICAL_RANGE / 2) + newDY;
        float dy = newY - pos.Y;

        BossMoveDestination destination = new BossMoveDestination(pos, dx, dy);
        boss.setMoveDestination(destination);
    }

    /**
     * Reports whether travelling to destinationX would bring the boss within radius of the target.
     * Example: half widths 20 and 30 give a radius of 100. With the target 350 away and a move of
     * 300, 300 >= 250, so this returns true.
     */
    private boolean intersectTarget(float destinationX, int dirX)
    {
        final float wx = warrior.WarriorBody.Position.X;
        final AIIntentionFightBoss intention = (AIIntentionFightBoss)this.intention;
        final Warrior target = intention.Target;
        final float tx = target.WarriorBody.Position.X;

        final float radius = warrior.W2 + target.W2 + MIN_DISTANCE_BETWEEN;

        final float moveDist = DistanceHelper.getDistance(wx, destinationX);
        final float tarDist = DistanceHelper.getDirectionDistance(wx, tx, dirX);

        return moveDist >= Math.abs(tarDist) - radius;
    }

    private void moveBoss(float dt)
    {
        final BossWarrior boss = (BossWarrior)warrior;
        final BossMoveDestination destination = boss.MoveDestination;

        // At 100 units per second, a 0.016 s frame moves the boss 1.6 units. A zero or negative dt
        // does nothing.
        float dist = MOVE_SPEED * dt;
        if (dist <= 0)
        {
            return;
        }

        float nx = destination.NX;
        float ny = destination.NY;

        float dx = nx * dist;
        float dy = ny * dist;

        Vector2f pos = boss.WarriorBody.Position;
        boss.moveBoss(dx, dy);

        float newDX = DistanceHelper.getDirectionDistance(destination.X, pos.X);
        float newDY = pos.Y - destination.Y;
        // Both remaining offsets share the heading's sign (or are zero) only when the boss has
        // reached or passed the destination on each axis, which triggers a new leg.
        if (newDX * nx >= 0 && newDY * ny >= 0) // cross
        {
            makeNewDestination(boss);
        }
    }
}
