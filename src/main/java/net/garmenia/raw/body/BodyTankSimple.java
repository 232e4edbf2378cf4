/*
 * Wraps a tank in a physics body that switches between a fighting shape and a death shape, keeps a
 * list of the platforms and tanks it touches, and passes per-frame movement hints to a movement
 * listener. The constructor sets only the fighting shape, so initBody must follow it to set the
 * id, tank, listener, touch list and touch flag that later calls use. During a frame the check
 * methods raise two flags and collided fills the touch list and may smash the tank. endFrame then
 * hands both flags to the listener and clears them.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.units.PlayerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import java.util.LinkedList;

import net.garmenia.raw.collide.IntersectionGatherer;
import net.garmenia.raw.collide.SortableIntersection;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.listeners.MovementListener;
import net.garmenia.raw.math.MathHelper;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.PolyShape;
import net.garmenia.raw.shapes.PolygonTank;
import net.garmenia.raw.shapes.Shape;

public strictfp class BodyTankSimple extends Body {

    public ICollisionTank tank;
    private int id;
    private Shape fightShape;
    private Shape deathShape;
    /**
     * Set from the warrior's visual radius plus one; checkOutOfWorld disables physics once the
     * body is this far past the world height.
     */
    private float visualRadius;
    /**
     * Last value given to setFriction, restored by enableFriction and stopJump after the live
     * friction was zeroed.
     */
    private float defaultFriction;
    /**
     * Per-frame flags raised by the check methods and cleared by endFrame right after they are
     * reported.
     */
    private boolean canMoveObstacles = false;
    private boolean canMoveLand = false;
    /**
     * Stops checkDrown from being asked again once it has returned true; revive clears it.
     */
    private boolean isDrowned = false;
    private MovementListener movementListener;

    public BodyTankSimple (PolygonTank fightShape, float mass) {
        super (fightShape, mass);
        this.fightShape = fightShape;
    }

    public void initBody(int id, Shape deathShape, ICollisionTank tank, MovementListener movementListener) {
        this.id = id;
        this.deathShape = deathShape;
        this.tank = tank;
        this.movementListener = movementListener;

        if (this.tank != null) {
            // The tank must be a Warrior for this cast; its visual radius plus one becomes the
            // distance past the world height at which physics stops.
            this.setVisual(((Warrior)this.tank).VisualRadius + 1.0F);
        }

        // Created here rather than in the constructor, which is why setDeltaOffset checks for a
        // null list.
        this.TouchingList = new LinkedList<Body>();

        this.setWarriorFlag();
    }

    public final void setVisual(float visual) {
        visualRadius = visual;
    }

    private void setWarriorFlag() {
        final int TOUCH_FLAG = 0x46003F;
        // Joins the per-id bit with the fixed flag bits; die clears only the low 24 bits, so the
        // id bit survives and revive calls this to restore the rest.
        this.TouchFlag = this.getIdMask(this.id) | TOUCH_FLAG;
    }

    // The tank id selects one bit above the low 24 flag bits
    protected final int getIdMask(int id) {
        // Only ids 0 to 7 give a bit above the flag bits, and id 7 lands on the sign bit.
        return 1 << (id + 24);
    }

    public void callCollisionListener(Body body, Contact c) {
        // The other body's listener receives this body's tank, not this body.
        body.BodyListener.onCollision(this.tank, c);
    }

    public final void checkPolyMovement(IntersectionGatherer fpl, boolean leftIntersections) {
        if (this.hasPolyMovement(fpl, leftIntersections)) {
            canMoveObstacles = true;
        }
    }

    public final void checkLandMovement(IntersectionGatherer fpl) {
        if (this.hasPolyMovement(fpl, false)) {
            canMoveLand = true;
        }
    }

    /**
     * True as soon as one gathered intersection lies on edge 0 or on one of the last two edges of
     * this polygon; leftIntersections chooses whether edgeA or edgeB is read. With six vertices,
     * edges 0, 4 and 5 qualify.
     */
    private boolean hasPolyMovement(IntersectionGatherer fpl, boolean leftIntersections) {
        final int numIntersects = fpl.NumIntersections;
        SortableIntersection[] intersects = fpl.Intersections;

        // The cast throws if the current shape, for example the death shape, is not a PolyShape.
        final PolyShape thisPolyShape = (PolyShape)this.Shape;
        final int numEdges = thisPolyShape.getVerticesCount();

        for (int i = 0; i < numIntersects; ++i) {
            final int edge = (leftIntersections) ? intersects[i].edgeA : intersects[i].edgeB;

            if (edge == 0 || (numEdges - 2) <= edge) {
                return true;
            }
        }

        return false;
    }

    public final void checkCircleMovement() {
        canMoveObstacles = true;
    }

    public boolean isMovingLand() {
        final boolean isReallyMovingLand = this.movementListener.isMovingLand();
        // Land movement counts only while the tilt is under a quarter turn either way, so a body
        // on its side reports false even when the listener says yes.
        return (isReallyMovingLand && (Math.abs(this.Rotation) < Math.PI / 2));
    }

    public final Vector2f[] getVertices() {
        Vector2f pos = this.Position;
        // Vertices are built from the current position and rotation, so each call gives a fresh
        // set.
        return ((PolyShape)this.Shape).getVertices(pos.X, pos.Y, this.Rotation);
    }

    public void checkOutOfWorld() {
        // Remove from world if outside
        float distance = this.Position.Y - this.worldHeight;

        // The drown check starts once the body is within one shape radius of the world height or
        // past it (worldHeight 100 and radius 10 give Y above 90), and it repeats on every call
        // until checkDrown returns true.
        if (! isDrowned && distance > -this.Shape.Radius) {
            if (this.tank.checkDrown (this.worldHeight)) {
                isDrowned = true;
            }
        }

        // Physics stops only once the body is a whole visual radius past the world height, and by
        // then the drown check above has already run in the same call.
        if (distance >= this.visualRadius) {
            this.disablePhysics();
        }
    }

    public void setFriction(float mu) {
        defaultFriction = mu;
        super.setFriction(mu);
    }

    public void collided(Body body, float x, float y) {
        // Fake shots are dropped before the base collision handling runs.
        if (body instanceof BodyFakeShot)
            return;

        super.collided(body, x, y);

        if (body instanceof BodyPlatform) {
            // Edge test 0 decides whether the platform is a contact worth remembering; otherwise a
            // shifting platform, either this one or one already touched, lets the edge 2 test
            // smash the tank.
            boolean hasTouched = MathHelper.hasBodyCollisionEdge(body, x, y, 0);
            LinkedList<Body> touchingList = this.TouchingList;

            if (hasTouched) {
                if (! touchingList.contains(body))
                    touchingList.add(body);
            }
            else {

                boolean hasHit = ((BodyPlatform)body).isShifting();

                if (! hasHit && touchingList.size() > 0) {
                    for (Body bBody : touchingList) {
                        if (bBody instanceof BodyPlatform && ((BodyPlatform)bBody).isShifting()) {
                            hasHit = true;
                            break;
                        }
                    }
                }

                if (hasHit) {
                    boolean smashed = MathHelper.hasBodyCollisionEdge(body, x, y, 2);

                    if (smashed)
                        this.tank.smash();
                }
            }
        }
        else if (body instanceof BodyTank && ! this.TouchingList.contains(body)) {
            // Other tanks are remembered once, so setDeltaOffset can wake them.
            this.TouchingList.add(body);
        }
    }

    public final void die() {
        this.Shape = this.deathShape;
        // Clears the low 24 flag bits and keeps the id bit set by setWarriorFlag.
        this.TouchFlag &= ~0xFFFFFF;
    }

    public final void revive() {
        this.Shape = this.fightShape;
        this.isDrowned = false;
        // Resets tilt and drown state so the fighting shape starts upright with physics running
        // again.
        this.Rotation = 0;
        this.enablePhysics();
        this.setWarriorFlag();
    }

    public final void enableFriction() {
        this.Friction = this.defaultFriction;
    }

    public final void disableFriction() {
        this.Friction = 0.0f;
    }

    public final void prepareJump() {
        super.setIsResting(false);
        super.enableRotation(false);
        // Calls super.setFriction so the override does not overwrite defaultFriction with zero;
        // stopJump restores the remembered value.
        super.setFriction(0);
        this.AngularVelocity = 0;
        this.IsRestingEnabled = false;
    }

    public final void stopJump() {
        super.enableRotation(true);
        super.setFriction(this.defaultFriction);
        this.IsRestingEnabled = true;
    }

    public float getRestitution(Body other) {
        float result = 0;

        // Boss static bodies bounce fully, and other tanks never bounce. Static bodies bounce zero
        // while rotation is enabled; during a jump, when rotation is off, they fall back to the
        // base restitution.
        if (other instanceof BodyBossStatic) {
            result = 1;
        } else if ((other.isStatic() && this.RotationEnabled) || (other instanceof BodyTank)) {
            result = 0;
        } else {
            result = super.getRestitution(other);
        }

        return result;
    }

    public void wakeUp() {
        super.wakeUp();
        this.tank.onWoken();
    }

    @Override
    protected void setDeltaOffset(float x, float y) {
        // Before moving, wakes every resting body in the touch list and tells its listener, so
        // bodies in contact do not stay asleep while this one shifts.
        if (this.TouchingList != null) {
            for (Body body : this.TouchingList) {
                if (body.IsResting) {
                    body.setIsResting(false);

                    if (body.BodyListener != null)
                        body.BodyListener.restingOccured(this, false);
                }
            }
        }

        super.setDeltaOffset(x, y);
    }

    public void endFrame() {
        // Each flag is reported and then reset, so a check method must raise it again within the
        // next frame for the listener to see true.
        this.movementListener.touchObstacles(this.canMoveObstacles);
        this.canMoveObstacles = false;
        this.movementListener.touchLand(this.canMoveLand);
        this.canMoveLand = false;
        super.endFrame();
    }

    public final boolean mayCollideStickMine() {
        return this.tank instanceof PlayerWarrior;
    }

    public void recycle() {
        // Drops the tank and listener; initBody must run again before wakeUp, endFrame or
        // checkOutOfWorld, which dereference them.
        this.tank = null;
        this.movementListener = null;
        super.recycle();
    }
}
