/*
 * Runs a jump as a small per-frame phase machine. It first turns the warrior toward DestinationX
 * if it faces away and waits half a second. It then fires the jump once with the values set by
 * initJump and stays airborne while the listener reports flight, applying adjustJump corrections.
 * When the listener reports the body has stopped, it asks the intention for the next state. The
 * listener defaults to this state but can be replaced.
 */
package com.lorsarel.gtanx.common.ai.states.move;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperJump;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateIntention;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJump;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

public class AIStateJump extends AIStateIntention implements IJumpListener
{
    /**
     * Decides when flight and landing end. Defaults to this object, whose checks read the
     * warrior's action and physics state.
     */
    private IJumpListener jumpListener;

    /**
     * Phases run in order: NONE, then optionally PREPARE, then JUMP, FLY and STOP.
     */
    private final static int STATE_NONE = 0;
    private final static int STATE_PREPARE = 1;
    private final static int STATE_JUMP = 2;
    private final static int STATE_FLY = 3;
    private final static int STATE_STOP = 4;

    private int state;

    public float DestinationX;
    private float vecY;
    private float jumpLen;

    public float VecX;
    public int Direction;
    public boolean Flight;

    public AIStateJump(float desX, int dirX, AIIntention intention)
    {
        super(intention);
        DestinationX = desX;
        Direction = dirX;
        jumpListener = this;
    }

    public final void setJumpListener(IJumpListener listener)
    {
        jumpListener = listener;
    }

    /**
     * Must be called before the JUMP phase runs. Otherwise warrior.jump gets zero velocity and
     * length, because the fields keep their Java defaults.
     */
    public final void initJump(float vx, float vy, float len, boolean flight)
    {
        VecX = vx;
        vecY = vy;
        jumpLen = len;
        Flight = flight;
    }

    @Override
    protected void prepare()
    {
    }

    @Override
    public AIState update(float dt)
    {
        super.update(dt);

        switch (state)
        {
            case STATE_NONE:
                // Setup direction and move
                float distX = DistanceHelper.getDirectionDistance(warrior.WarriorBody.Position.X, DestinationX);
                // A negative product means the warrior faces away from the destination. For
                // example, facing +1 with the target 50 units to the left gives -50.
                float angle = warrior.DirectionX * distX;
                if (angle < 0)
                {
                    warrior.changeDirection();
                    state = STATE_PREPARE;
                    // Resetting time lets PREPARE measure the turn delay from this frame.
                    time = 0;
                }
                else
                {
                    state = STATE_JUMP;
                }
                break;

            case STATE_PREPARE:
                if (time >= 0.5f)
                {
                    state = STATE_JUMP;
                }
                break;

            case STATE_JUMP:
                warrior.jump(VecX, vecY, jumpLen);
                // Time restarts at takeoff, so flight-phase checks such as the 1.1-second upward
                // rule count from the jump itself.
                time = 0;
                state = STATE_FLY;
                break;

            case STATE_FLY:
                if (!jumpListener.isFlying())
                {
                    state = STATE_STOP;
                }
                else
                {
                    adjustJump(dt);
                }
                break;

            // Reached only in STATE_STOP. It waits for the body to settle before leaving the
            // state.
            default:
                if (jumpListener.hasStopped())
                {
                    return intention.changeState(this);
                }
                break;
        }

        return null;
    }

    protected void adjustJump(float dt)
    {
        AIHelperJump.adjustJump(this, dt);
    }

    @Override
    public AIState callIntent(AIIntention intent)
    {
        return intent.getNextState(this);
    }

    @Override
    public boolean isFlying()
    {
        // Airborne while the warrior's current action is a jump action.
        return warrior.Action != null && warrior.Action instanceof TankActionJump;
    }

    @Override
    public boolean hasStopped()
    {
        // Stopped once the warrior's physics is no longer active.
        return !warrior.isPhysicsActive();
    }
}
