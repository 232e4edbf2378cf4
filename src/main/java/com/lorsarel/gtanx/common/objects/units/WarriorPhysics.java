/*
 * Adds physics to the base unit: it binds a tank body, drives movement through a MoveEngine, and
 * manages resting, friction, kick-back and teleport checks. setBody must run before the other
 * methods, since nearly all of them use WarriorBody. update counts down restingDelay, KickBackTime
 * and frictionTime and re-enables resting and friction when they expire; the impulse methods raise
 * those timers. The body listener callbacks feed the same timers and movementCause.
 */
package com.lorsarel.gtanx.common.objects.units;

import additional.common.utility.RectangleF;

import com.lorsarel.gtanx.common.interfaces.listeners.IMoveEngineListener;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.logic.MoveEngine;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.PseudoBody;
import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.ShotPhysics;
import com.lorsarel.gtanx.common.objects.weapons.shapes.RectangleLogicShape;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.listeners.BodyListener;
import net.garmenia.raw.math.MathHelper;
import net.garmenia.raw.math.MathUtils;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.PolyShape;

public abstract class WarriorPhysics extends WarriorBase implements IMoveEngineListener, BodyListener, ICollisionTank
{
    public static final int DEATH_OCCASION_EXPLODED = 0;
    public static final int DEATH_OCCASION_DROWNED = 1;
    public static final int DEATH_OCCASION_SPIKED = 2;
    public static final int DEATH_OCCASION_EGGED = 3;
    public static final int DEATH_OCCASION_SMASHED = 4;
    public static final int DEATH_OCCASION_KAMIKAZE = 5;

    public BodyTankSimple WarriorBody;
    public float KickBackTime;
    public MoveEngine MoveEngine = new MoveEngine();

    /**
     * Set only when stopResting_internal gets a non-null warrior; cleared when the body comes to
     * rest.
     */
    protected Warrior movementCause;
    /**
     * Seconds during which resting stays disabled; update counts it down only while no action
     * runs.
     */
    protected float restingDelay;

    // Constants
    private static final float MIN_RESTING_DELAY = .5f;
    protected static final float ADDITIONAL_RESTING_DELAY = .5f;

    private static float KICK_BACK_TIME = .3f;

    private static final float MAX_IMPULSE = 150.0f;
    /**
     * Squared limits let speed checks skip a square root.
     */
    private static final float MAX_IMPULSEx2 = MAX_IMPULSE * MAX_IMPULSE;
    private static final float MAX_TANK_FORCE = 1200.0f;
    private static final float MAX_TANK_FORCEx2 = MAX_TANK_FORCE * MAX_TANK_FORCE;

    private static final float FRICTION_MIN_TIME = .15f;
    private static final float FRICTION_ADDITIONAL_TIME = .25f;
    private static final float FRICTION_ADDITIONAL_DAMAGE = 250;

    private static final float DEFAULT_KICKBACK_IMPULSE = 100;

    private static final float IMPULSE_AMPLIFIER = .6f;


    protected WarriorPhysics(int id, int type)
    {
        super(id, type);
    }

    public void setBody(BodyTankSimple tankBody)
    {
        WarriorBody = tankBody;

        initMovement();

        // Fallback only when initBase produced a zero visual radius: 1.2 times the shape radius,
        // so a radius of 10 gives 12.
        if (VisualRadius == 0f)
        {
            float newVisRadius = tankBody.Shape.Radius * 1.2f;
            tankBody.setVisual(newVisRadius);
            VisualRadius = newVisRadius;
        }

        // Resting is held off for 0.3 s so the newly bound body is not put to rest at once.
        disableResting_internal(.3f);
    }

    @Override
    public void setDirectionX(int value)
    {
        super.setDirectionX(value);

        changePhysicsDirection();
    }

    protected void initMovement()
    {
        // Acceleration and max speed are given per meter and scaled by MeterLength into physics
        // units.
        final float ms = Physics.Instance.MeterLength;
        MoveEngine.initialize(this, getAcceleration() * ms, TankMatter.MaxSpeed * ms);
    }

    @Override
    public float getY()
    {
        return WarriorBody.Position.Y;
    }

    public void place(float x, float y)
    {
        WarriorBody.setPosition(x, y);
        // stopResting acts only on a resting body whose TouchFlag is non-zero.
        stopResting(null);
    }

    public final void replace(float x, float y)
    {
        place(x, y);
        // Beyond place, this resets rotation and wakes any bodies touching this one.
        WarriorBody.Rotation = 0;

        Physics.wakeUpTouchingBodies(WarriorBody);
    }

    protected abstract void updateMoveAction(int moveTrigger);

    public final void move(float ms, int moveTrigger, float delta)
    {
        // Dead warriors ignore movement input.
        if (HitPoints <= 0) return;

        // A running action takes over movement. Otherwise a resting body is woken before the move
        // engine applies the input.
        if (Action != null)
            Action.move(moveTrigger, delta);
        else
        {
            if (WarriorBody.IsResting) stopResting(null);

            updateMoveAction(moveTrigger);
            MoveEngine.move(ms, moveTrigger, delta);
        }
    }

    protected abstract void useTeleport(TeleportObject teleport);

    protected final TeleportObject findTeleportIntersections()
    {
        // The checked point is raised by H2 above the body position
        BodyTankSimple body = WarriorBody;

        Vector2f pos = body.Position;
        float x = pos.X, y = pos.Y;
        // Half the shape radius serves as the touch radius.
        float radius = body.Shape.Radius / 2f;

        TeleportObject[] tps = BattleField.getInstance().Teleports;
        for (TeleportObject teleport : tps)
        {
            // The first active teleport that touches wins, so array order settles overlaps.
            if (teleport.IsActive && teleport.touches(x, y - H2, radius))
                return teleport;
        }

        return null;
    }


    @Override
    public final void onOutTheBorder()
    {
    }

    protected abstract void suddenDeath_internal(Warrior killer, int reason);


    // Physics listener interface implementation
    @Override
    public void restingOccured(Body body, boolean resting)
    {
        // Only the switch into resting matters here: the current action is stopped (and may be
        // cleared) and movementCause is forgotten.
        if (resting)
        {
            stopAction_internal();
            movementCause = null;
        }
    }

    protected final void stopResting(Warrior warrior)
    {
        // Since restingOccured reacts only to resting=true, the real effect here is clearing the
        // resting flag and recording the warrior.
        if (WarriorBody.TouchFlag != 0 && WarriorBody.IsResting)
        {
            restingOccured(null, false);
            WarriorBody.setIsResting(false);
            stopResting_internal(warrior);
        }
    }

    protected final void stopResting_internal(Warrior warrior)
    {
        if (warrior != null)
            movementCause = warrior;
    }

    protected final void onCollided_internal(float restDelay)
    {
        if (WarriorBody.IsResting)
        {
            stopResting(null);
            // The longer hold is applied only without an action, because update does not count
            // restingDelay down during an action.
            if (Action == null)
                disableResting_internal(MIN_RESTING_DELAY + restDelay);
        }
    }

    protected final void disableResting_internal(float delay)
    {
        // The delay is only ever extended, never shortened, but resting is disabled in both cases.
        if (delay > restingDelay)
            restingDelay = delay;

        WarriorBody.IsRestingEnabled = false;
    }

    public void update(float delta)
    {
        if (restingDelay > 0 && Action == null)
        {
            restingDelay -= delta;
            if (restingDelay <= 0)
                WarriorBody.IsRestingEnabled = true;
        }

        if (KickBackTime > 0)
            KickBackTime -= delta;

        if (frictionTime > 0)
        {
            frictionTime -= delta;
            // When the friction window ends, friction is restored. onCollided_internal(0) then
            // wakes a resting body and, with no action, holds resting off for 0.5 s.
            if (frictionTime <= 0)
            {
                WarriorBody.enableFriction();
                onCollided_internal(0);
            }
        }

        // Teleports are checked only for living, non-resting warriors.
        if (HitPoints > 0 && !WarriorBody.IsResting)
        {
            TeleportObject teleport = findTeleportIntersections();
            if (teleport != null)
                useTeleport(teleport);
        }
    }


    protected final void applyImpulse_internal(float forceX, float forceY, int damage)
    {
        BodyTankSimple body = WarriorBody;

        float length = MathNative.sqrt(forceX * forceX + forceY * forceY);


        // Friction and resting are disabled before any limit check, so these timers apply even
        // when no force ends up added.
        disableFrictionAndResting(damage);
        body.disableFriction();

        float directedForceX = forceX / length;
        float directedForceY = forceY / length;

        // For example, damage 100 gives impulse 60, further scaled by KickBack while touching
        // something.
        float impulse = (float) damage * IMPULSE_AMPLIFIER;

        if (isTouchingSomething())
        {
            impulse *= TankMatter.KickBack;
        }

        Vector2f velocity = body.Velocity;
        Vector2f force = body.Force;
        float invMass = body.InvMass;

        float fx = (impulse * directedForceX);
        float fy = (impulse * directedForceY);

        // Predicted velocity once the pending force and this impulse are applied.
        float vx2 = velocity.X + force.X * invMass + fx;
        float vy2 = velocity.Y + force.Y * invMass + fy;

        // the resulting velocity exceeds the tank force limit
        float fullPower = vx2 * vx2 + vy2 * vy2;
        // Past a speed of 1200 the impulse shrinks by the excess: predicted 1250 with impulse 60
        // leaves 10, and an excess of 60 or more adds nothing.
        if (fullPower > MAX_TANK_FORCEx2)
        {
            float excess = MathNative.sqrt(fullPower) - MAX_TANK_FORCE;
            if (excess >= impulse)
                return;
            impulse -= excess;
            fx = impulse * directedForceX;
            fy = impulse * directedForceY;
        }

        float mass = body.Mass;

        // Second limit: velocity plus pending force per unit mass, ignoring this impulse, must
        // stay under 150 or no force is added.
        float hx = force.X / mass;
        float hy = force.Y / mass;

        float vx = hx + velocity.X;
        float vy = hy + velocity.Y;

        // highest velocity of fixed direction
        if (vx * vx + vy * vy < MAX_IMPULSEx2)
        {
            // Scaled by mass to match the force*invMass form used in the prediction above.
            body.addForce(mass * fx, mass * fy);
        }
    }


    /**
     * Seconds left with friction disabled; counted down in update.
     */
    private float frictionTime;

    protected final void disableFrictionAndResting(int damage)
    {
        // 0.15 s plus up to 0.25 s scaled by damage: 0 gives 0.15 s, 250 gives 0.4 s, and 500
        // gives 0.65 s.
        float delay = FRICTION_MIN_TIME + FRICTION_ADDITIONAL_TIME * (float) damage / FRICTION_ADDITIONAL_DAMAGE;

        // A weaker hit never shortens a longer window that is still running.
        if (delay >= frictionTime)
        {
            frictionTime = delay;
            disableResting_internal(delay);
        }
    }

    public void applyImpulse(float forceX, float forceY, float impulse)
    {
        // The cast requires the current ammo's weapon to be a PowderWeapon.
        ShotPhysics physics = ((PowderWeapon) Ammo.Weapon).ShotPhysics;

        float minImp = physics.MinSpeed;

        // Shot speed maps linearly onto 0..100 damage and is truncated to int. With MinSpeed 10
        // and MaxSpeed 50, an impulse of 30 gives 50.
        float damage = ((float) DEFAULT_KICKBACK_IMPULSE * (impulse - minImp) / (physics.MaxSpeed - minImp));
        applyImpulse_internal(forceX, forceY, (int) damage);

        // Counted down in update.
        KickBackTime = KICK_BACK_TIME;
    }


    public final boolean isMoving()
    {
        return MoveEngine.isMoving();
    }

    public final boolean isTouchingSomething()
    {
        // While an action runs this is always false.
        return Action == null && MoveEngine.isTouchingSomething();
    }

    public final float getBodyAngle()
    {
        return WarriorBody.Rotation;
    }

    protected final void changePhysicsDirection()
    {
        ((PolyShape) WarriorBody.Shape).setFlipped(DirectionX < 0);
    }

    protected final float getDamageInternal(Explosion explosion)
    {
        // получим расстояние
        float expX = DistanceHelper.getRelativeX(explosion.X, WarriorBody.Position.X);
        // Only X is wrapped relative to the body; Y is used as is.
        float expY = explosion.Y;
        float dR = explosion.DamageRadius;

        float length = MathHelper.findClosestPointDistance(WarriorBody, expX, expY);

        if (length >= dR)
            return 0;
        else
        {
            // Under 1 unit the full damage applies; otherwise it falls off linearly. Damage 100,
            // radius 50 and distance 20 give 60.
            if (length < 1)
                return explosion.Damage;

            return explosion.Damage * (explosion.DamageRadius - length) / explosion.DamageRadius;
        }
    }

    public final boolean checkPseudoBodyIntersection(PseudoBody object)
    {
        boolean collided = false;

        RectangleLogicShape objRect = (RectangleLogicShape) object.Shape;
        float oX = object.X;
        // The width is truncated to int before halving, so 7.8 gives 3.
        float oW2 = (int) objRect.Width >> 1;

        // A cheap horizontal overlap test runs before computing the vertex bounds.
        if (W2 + oW2 >= Math.abs(WarriorBody.Position.X - oX))
        {
            RectangleF rect = MathUtils.getVerticesBounds(WarriorBody.getVertices());
            collided = MathUtils.checkLeftRightBorders(rect, oX, object.Y, objRect);
        }

        return collided;
    }

    public boolean isResting()
    {
        BodyTankSimple body = WarriorBody;
        // Inactive bodies count as resting.
        return !body.IsActive || body.IsResting;
    }

    protected final void turnInit_internal()
    {
        RoundShot = 0;
    }

    @Override
    public void onWoken()
    {
        // A woken body stays non-resting for at least 0.2 s.
        disableResting_internal(.2f);
    }
     
    @Override
    public final Warrior getMovementCause()
    {
        return movementCause;
    }

    @Override
    public void onRotationAdjusted()
    {
        // if rotation was adjusted, disable friction
        disableFrictionAndResting(0);
    }

    public void recycle()
    {
        // After this, move, isMoving and isTouchingSomething can no longer reach a move engine.
        MoveEngine = null;
    }
}
