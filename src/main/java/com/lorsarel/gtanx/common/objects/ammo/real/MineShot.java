/*
 * Fires a mine that is thrown, settles on land, and is then run by a MineEngine until something
 * sets it off. setBody creates and initializes the engine and stops the body from resting for half
 * a second so it can slide into place. update counts that delay down and ticks the engine.
 * restingOccured tells the engine where the mine came to rest. The mine can explode through a tank
 * collision, the engine's trigger callback, or a nearby explosion. Each path first reassigns owner
 * so damage is credited to whoever caused it.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.interfaces.listeners.IExplodedListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IMineListener;
import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.ammo.engines.BlinkMineEngine;
import com.lorsarel.gtanx.common.objects.ammo.engines.MineEngine;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.shapes.BoxLogicShape;
import com.lorsarel.opengl.sprite.GLFrame;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.body.BodyShotMine;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.PolygonCirclePenetration;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Shape;

public class MineShot extends ReflectiveShot implements IMineListener, IExplodedListener {
    private static final float MINE_SLEEP_DISABLE_DURATION = 0.5f;
    /**
     * Compared against squared speed in onCollision, so it acts as a speed of 5.
     */
    private static final float MIN_SPEED_TO_DISABLE_SLEEP = 25f;
    private static final float MIN_WAKE_SPEED = 5f;

    private boolean isResting = false;
    private float restingDelay;

    /**
     * Created in setBody, so getFrame, update and waitTurn need setBody to have run first.
     */
    public MineEngine Engine;

    public MineShot() {
        this(2);
    }

    protected MineShot(int type) {
        super(type);

        PhysicsActive = true;
        DrawDirection = false;
        autoRotation = false;
    }

    @Override
    public void setBody(BodyShot body) {
        super.setBody(body);

        body.disableWind();

        // Built through an overridable factory so subclasses can supply a different engine; the
        // default blinks.
        Engine = createMineEngine_internal();
        Engine.initialize(PowderWeapon, body, ShotBody.Shape.Radius);

        disableSlip();
    }

    protected MineEngine createMineEngine_internal() {
        return new BlinkMineEngine(this);
    }

    @Override
    public boolean update(float dt) {
        // The base update is not called here, so the mine's per-frame work is limited to the
        // resting delay and the engine.
        if (IsValid) {
            if (restingDelay > 0) {
                restingDelay -= dt;
                if (restingDelay <= 0) {
                    // Resting is re-enabled only once the delay set by disableSlip has fully
                    // elapsed.
                    ShotBody.IsRestingEnabled = true;
                }
            }
            Engine.update(dt);
        }
        return IsValid;
    }

    @Override
    public void onCollision(ICollisionTank unit, Contact contact) {
        // Credit goes to whatever made the tank move into the mine, not to the mine's thrower.
        owner = unit.getMovementCause();
        addExplosion(null, contact);
    }

    public void onCollision(ICollisionLand land, Contact contact) {

        Vector2f vel = ShotBody.Velocity;
        float velX = vel.X;
        float velY = vel.Y;

        float absSpeedSqr = velX * velX + velY * velY;
        // Example: velocity (3, 4) gives 25, which restarts the half-second no-rest window. A
        // slower landing lets the body settle as usual.
        if (absSpeedSqr >= MIN_SPEED_TO_DISABLE_SLEEP) {
            disableSlip();
        }

        super.onCollision(land, contact);
    }

    // Keeps the body from resting for a short while so it can slide into place
    private void disableSlip() {
        restingDelay = MINE_SLEEP_DISABLE_DURATION;
        ShotBody.IsRestingEnabled = false;
    }

    @Override
    public boolean waitTurn() {
        // The turn waits while the mine is still moving or while its engine has been triggered.
        return !isResting && !Engine.IsTriggered;
    }

    @Override
    public void restingOccured(Body body, boolean isResting) {
        // Acts only on the change from moving to resting, so repeated resting notifications do not
        // re-arm the engine.
        if (isResting && !this.isResting) {
            if (IsValid) {
                Body b = ShotBody;
                Vector2f pos = b.Position;
                Engine.update(pos.X, pos.Y, true);
            }
        }
        this.isResting = isResting;
    }

    @Override
    public void onMineExploded(Warrior triggerCause) {
        owner = triggerCause;
        addExplosion(null);
    }

    @Override
    public BodyShot createBody(IShapeCreator shapeCreator, float mass) {
        return new BodyShotMine(createShape(shapeCreator), mass, this, null);
    }

    @Override
    protected void setExplosionDirection(RealExplosion explosion) {
    }

    @Override
    public void onExploded(RealExplosion explosion, PolygonCirclePenetration circlePenetration) {
        // A nearby explosion sets this mine off, and damage is credited to that explosion's owner.
        owner = explosion.Owner;
        addExplosion(null);
    }

    @Override
    public void onHit(RealExplosion explosion) {
        throw new RuntimeException("Not supported");
    }

    @Override
    public PointF getPopupEffectAnchor() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public Shape createShape(IShapeCreator shapeCreator) {
        Shape shape;
        ILogicShapeWielder logicShape = PowderWeapon.Shape;
        // A box logic shape gets a complex box physics shape; any other shape falls back to the
        // base implementation.
        if (logicShape instanceof BoxLogicShape) {
            BoxLogicShape bls = (BoxLogicShape) logicShape;
            shape = shapeCreator.createComplexBoxShape(bls);
        } else {
            shape = super.createShape(shapeCreator);
        }
        return shape;
    }

    @Override
    public GLFrame getFrame() {
        return Engine.getFrame();
    }

    @Override
    public void onUnitExploded(Explosion explosion) {
        // Passes itself back to the explosion, so the explosion handles this mine as an exploded
        // unit.
        explosion.onUnitExploded(this, null);
    }


}
