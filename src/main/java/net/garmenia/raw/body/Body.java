package net.garmenia.raw.body;

import com.lorsarel.gtanx.statistics.FlurryManager;

import java.util.LinkedList;

import net.garmenia.config.RestingData;
import net.garmenia.raw.World;
import net.garmenia.raw.WorldCellHolder;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.listeners.BodyListener;
import net.garmenia.raw.math.MathHelper;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Shape;

/**
 * Represents a body within a specific physics model You can add forces to a body and
 * restrict its movement
 */
abstract public class Body {
	
	/**
	 * Sentinel for immovable bodies. setMass treats any mass at or above it as infinite, giving
	 * zero inverse mass and zero inverse inertia.
	 */
	public static final float INFINITE_MASS = 3.4028235E+38f;

	/** The identifier for the next body created */
	private static int NEXT_ID = 0;

	/** The body's position */
	public Vector2f Position = new Vector2f();

	/** The body's linear velocity */
	public Vector2f Velocity = new Vector2f();
	
	/** for collision detection this is needed */
	protected Vector2f lastVelocity = new Vector2f();

	/** The body's biased linear velocity */
	public Vector2f BiasedVelocity = new Vector2f();

	/** The bodys current force within this frame */
	public Vector2f Force = new Vector2f();

	/** The coefficient of restitution */
	public float Restitution = 0.0f;
	
	/** The previous position */
	public Vector2f OldPosition = new Vector2f();

	/** True if the object is resting upon some other surface */
	public boolean IsResting = false;
	
	/** Whether this body may come to rest */
	public boolean IsRestingEnabled = true;	

	public BodyListener BodyListener;

	protected SleepDrug sleepDrug;

	/** The shape of this body */
	public Shape Shape;

	/** The rotation of the shape in radians */
	public float Rotation;

	/** The body's rotational velocity */
	public float AngularVelocity;

	/** The angular velocity before the last adjustment */
	protected float lastAngularVelocity;

	/** The body's biased angular velocity */
	public float BiasedAngularVelocity;

	/** The torque accumulated in this frame */
	protected float torque;

	/** The friction coefficient between the objects surface and others */
	public float Friction;

	/** The mass of the object */
	public float Mass;

	public float originalMass;

	/** The inverted mass of the object */
	public float InvMass;

	/** The moment of inertia */
	public float I;

	/**
	 * The invert moment of inertia It is frequently easier to keep track of the invert moment of
	 * inertia than the primary moment of inertia
	 */
	public float InvI;
	
	/** if hit by another object this flag is set to true, else false */
	public boolean HitByAnother;
	
	/** In case of increasing of this variable up and up body will be resting */
	public int HitCount;

	public boolean IsActive;

	public int TouchFlag = -1;

	/** field with information which body is touching this one. (can be land, wall, shot etc.) */
	public LinkedList<Body> TouchingList;

	/**
	 * Cell indices and slots are maintained by WorldCellHolder. Cell2 starts at -1, meaning no
	 * second cell.
	 */
	public int Cell1, Cell2 = -1, Cell1Position, Cell2Position;
	
	public boolean CellTypeObject = true;
	
	/**
	 * Index given in makeRegistred; -1 until then.
	 */
	public int StoredPos = -1;
	
	protected WorldCellHolder cellHolder;
	
	protected float worldWidth;
	
	protected float worldHeight;

	protected float hitTolerance;

	public boolean RotationEnabled = true;
	
	public boolean HasWindInfluence = true;
	
	public boolean HasGravity = true;
	
	public int Id;

	// main constructor
	protected Body(Shape shape, float m) {
		// Ids come from a shared counter and are what equals compares.
		this.Id = NEXT_ID++;
		this.RotationEnabled = true;
		this.HasGravity = true;
		this.IsRestingEnabled = true;
		
		this.AngularVelocity = 0.0f;
		this.torque = 0.0f;
		this.Friction = 0.2f;
		this.Mass = INFINITE_MASS;
		this.InvMass = 0.0f;
		this.I = INFINITE_MASS;
		this.InvI = 0.0f;
		
		// set replaces the infinite mass above with m via setMass.
		this.set(shape, m);
	}
	
	/**
	 * Detaches the body from its holder, list and listener. Cell indices, position and velocities
	 * keep their values.
	 */
	public void recycle() {
		this.BodyListener = null;
		this.cellHolder = null;
		this.TouchingList = null;
		this.IsActive = false;
		this.sleepDrug = null;
	}

	/**
	 * @param bodyListener
	 *            The bodyListener to set.
	 */
	public final void setBodyListener(BodyListener bodyListener) {
		this.BodyListener = bodyListener;
	}

	/**
	 * Start particular world tick (for particular body)
	 */
	public void startFrame() {
		// OldPosition holds the position at the start of the tick.
		Vector2f position = this.Position;
		Vector2f oldPosition = this.OldPosition;
		oldPosition.X = position.X;
		oldPosition.Y = position.Y;
		this.HitByAnother = false;
		this.HitCount = 0;
	}

	public void collided(Body body, float dx, float dy) {
		// 1. Check if not already to rigid
		// 2. Check hit power
		// 3. Made rigid bodies

		if (body instanceof BodyFakeShot || body instanceof BodyShotSingleTouch) {
			// Fake shots and single-touch shots never wake the body or count as hits.
			return;
		}

		// We check for tough bang
		boolean isResting = IsResting;
		// A resting body is woken at most once per frame, and only when the other body's push
		// power exceeds hitTolerance. hitTolerance is HIT_TOLERANCE times this body's original
		// mass, so heavier bodies need harder hits.
		if (isResting) {
			if (!HitByAnother) {
				boolean isImpactBang = body.getPushPower() > hitTolerance;
				if (isImpactBang) {
					// Booom !
					this.HitByAnother = true;
					if (BodyListener != null) {
						BodyListener.restingOccured(body, false);
					}
					this.setMass(this.originalMass);
					IsResting = false;
				}
			}
		}

		if (!IsResting) {
			// HitCount counts contacts while awake; endFrame asks the SleepDrug only when it is
			// above zero.
			HitCount++;
		}
	}

	/**
	 * Ends the world tick for this body
	 */
	public void endFrame() {
		// Keeps a body awake if it was unpinned during this frame.
		if (this.IsResting) {
			if (this.HitByAnother) { // the ball was unpinned by a tough impact
				this.IsResting = false;
			}
		} else {
			if (HitCount > 0 && sleepDrug != null) {
				sleepDrug.checkIfSleeps(this);
			}
		}
	}

	/**
	 * Mass times squared speed: mass 2 at velocity (3, 4) gives 2 * 25 = 50.
	 */
	protected float getPushPower() {
		Vector2f velocity = this.Velocity;
		float ms = velocity.lengthSquared();
		float mvv = Mass*ms;
		return mvv;
	}

	public final void sleep() {
		// Infinite mass makes the body immovable while it sleeps. All motion and accumulated force
		// are cleared.
		this.IsResting = true;
		this.setMass(INFINITE_MASS);
		this.Velocity.X = 0.0f;
		this.Velocity.Y = 0.0f;
		this.BiasedVelocity.X = 0.0f;
		this.BiasedVelocity.Y = 0.0f;
		this.AngularVelocity = 0.0f;
		this.BiasedAngularVelocity = 0.0f;
		this.Force.X = 0.0f;
		this.Force.Y = 0.0f;
		this.torque = 0.0f;
		if (BodyListener != null) {
			BodyListener.restingOccured(null, true); // null argument because everything is asleep
		}
	}
	
	abstract public boolean isMovingLand();
	
	public boolean isStatic() {
		return false;
	}

	/**
	 * Sets the resting state, restoring the original mass when woken
	 */
	public void setIsResting(boolean isResting) {
		// Mass is restored only on the resting-to-awake transition, and not while TouchFlag is 0.
		// disablePhysics sets that value, and enablePhysics restores the mass instead.
		if (this.IsResting && !isResting) {
			if (TouchFlag != 0) {
				setMass(originalMass);
			}
		}
		this.IsResting = isResting;
	}
	
	public void wakeUp() {
		setIsResting(false);
		if (sleepDrug != null) {
			sleepDrug.onWoken();
		}
	}

	/**
	 * Get the inertia for the body - primarily used in resolution
	 * 
	 * @return The moment of inertia
	 */
	public final float getI() {
		return this.I;
	}

	/** <code>setRestitution</code>. */
	public final void setRestitution(float restitution) {
		this.Restitution = restitution;
	}
	
	public float getRestitution(Body other) {
		// Product of both coefficients: 0.5 and 0.4 give 0.2.
		return this.Restitution * other.Restitution;
	}

	protected final void set(Shape shape, float m) {
		this.Rotation = 0.0f;
		this.Velocity.X = 0.0f;
		this.Velocity.Y = 0.0f;
		this.AngularVelocity = 0.0f;
		this.Force.X = 0.0f;
		this.Force.Y = 0.0f;
		this.torque = 0.0f;
		this.Friction = 0.2f;
		this.initShape(shape, m);
	}
	
	protected final void initShape(Shape shape, float m) {
		// originalMass is the mass that waking restores. Shape is assigned before setMass, which
		// reads its surface factor.
		this.originalMass = m;
		this.hitTolerance = World.HIT_TOLERANCE*m;
		this.Shape = shape;
		this.setMass(m);
	}

	public final void setShape(Shape shape) {
		this.Shape = shape;
	}

	public final void setMass(float mass) {
		this.Mass = mass;
		if (mass < INFINITE_MASS) {
			this.InvMass = 1f/mass;
			// Example: surface factor 120 and mass 2 give I = 20 and InvI = 0.05.
			this.I = (Shape.getSurfaceFactor() *  mass)/12f;
			this.InvI = 1f/this.I;
		} else {
			this.InvMass = 0.0f;
			this.I = INFINITE_MASS;
			this.InvI = 0.0f;
		}
	}

	/**
	 * Set the friction coefficient
	 * 
	 * @param friction
	 *            The friction coefficient
	 */
	public void setFriction(float friction) {
		this.Friction = friction;
	}

    /**
     * Sets the position of the body
     *
     * @param x The new x coordinate
     * @param y The new y coordinate
     */
    public void setPosition(float x, float y) {
        // x is wrapped by a single world width, so it must lie within one width of the world: -10
        // in a 1000-wide world becomes 990.
        if(x < 0) {
           x += worldWidth;
        } else if (x >= worldWidth) {
        	x -= worldWidth;
        }
    	Vector2f position = this.Position;
    	position.X = x;
    	position.Y = y;
		// OldPosition is set too, so the previous position equals the new one.
		position = this.OldPosition;
		position.X = x;
		position.Y = y;
        // Update cells
        if (cellHolder != null) {
    		// Cells are updated only after makeRegistred has set the holder.
    		this.cellHolder.checkCells(this);
        }
    }

	/**
	 * Get the velocity of this body before the last velocity adjustment
	 * 
	 * @return the lastVelocity
	 */
	public final Vector2f getLastVelocity() {
		return this.lastVelocity;
	}

	/**
	 * Get the angular velocity of this body before the last adjustment
	 * 
	 * @return the last angular velocity
	 */
	public final float getLastAngularVelocity() {
		return this.lastAngularVelocity;
	}

	/**
	 * Get the change of the angular velocity since the last adjustment
	 * 
	 * @return the angular velocity delta
	 */
	public final float getAngularVelocityDelta() {
		return this.AngularVelocity - this.getLastAngularVelocity();
	}

	/**
	 * Adjust the position of this body
	 * 
	 * @param delta The amount to change the position by
	 * @param timeStepInv The factor applied to delta
	 */
	public final void adjustPosition(Vector2f delta, float timeStepInv) {
		
		if (Float.isInfinite(timeStepInv * delta.X) || Float.isInfinite(timeStepInv * delta.Y)) {
			System.out.println(System.currentTimeMillis());
		}

		// x is wrapped once as in setPosition, but OldPosition is left unchanged here.
		Vector2f workVector = this.Position;

		float x = workVector.X + delta.X * timeStepInv;
		float y = workVector.Y + delta.Y * timeStepInv;
        if (x < 0) {
        	x += worldWidth;
        } else if (x >= worldWidth) {
        	x -= worldWidth;
        } 
        workVector.X = x;
		workVector.Y = y;
        if (cellHolder != null) {
        	this.cellHolder.checkCells(this);
        }
	}

	public final void adjustPosition(float deltaX, float deltaY) {
		Vector2f workVector = this.Position;
		float x = workVector.X + deltaX;
        if (x < 0) {
        	x += worldWidth;
        } else if (x >= worldWidth) {
        	x -= worldWidth;
        }
		workVector.X = x;
		workVector.Y += deltaY;
        if (cellHolder != null) {
        	this.cellHolder.checkCells(this);
        }
	}

	/**
	 * Offset the position of this body
	 * 
	 * @param deltaX The amount to change the position by
	 * @param deltaY The amount to change the position by
	 */
	protected void setDeltaOffset(float deltaX, float deltaY) {
		this.adjustPosition(deltaX, deltaY);
	}

	/**
	 * Adjust the rotation of this body
	 * 
	 * @param timeStep
	 * @param cellPos
	 */
	public void adjustRotation(float timeStep, int cellPos) {
		if (this.RotationEnabled) {
			// Both the normal and the biased angular velocity advance the rotation.
			float delta = (timeStep * this.AngularVelocity);
			this.Rotation += delta;
			delta = (timeStep * this.BiasedAngularVelocity);
			this.Rotation += delta;
		}
	}
	
	public void setRotation(float rotation) {
		this.Rotation = rotation;
	}

	/**
	 * Set the torque accumulated upon this body this frame
	 * 
	 * @param torque
	 *            The accumulated torque
	 */
	public final void setTorque(float torque) {
		this.torque = torque;
	}

	/**
	 * Adjust the angular velocity of this body
	 * 
	 * @param deltaAngularVelocity The amount to change the angular velocity by
	 */
	public void adjustAngularVelocity(float deltaAngularVelocity) {
		if (this.RotationEnabled) {
			// When rotation is disabled, neither the last nor the current value changes.
			this.lastAngularVelocity = this.AngularVelocity;
			this.AngularVelocity += deltaAngularVelocity;
		}
	}

	/**
	 * Gets the force which has been accumulated by the body
	 * 
	 * @return the current acumulated force
	 */
	public final Vector2f getForce() {
		return this.Force;
	}

	/**
	 * Gets the torque which has been accumulated by the body
	 * 
	 * @return the current acumulated torque
	 */
	public final float getTorque() {
		return this.torque;
	}
	
	/**
	 * Add a force through the center of mass of this object If this force is not directed through
	 * the center of mass then the object will also most likely rotate around its center
	 * 
	 * @param x
	 *            The x component of the force added
	 * @param y
	 *            The y components of the force added
	 */
	public final void addForce(float x, float y) {
		this.Force.X += x;
		this.Force.Y += y;

		if (Float.isInfinite(Force.X) || Float.isInfinite(Force.Y) || Float.isNaN(Force.X) || Float.isNaN(Force.Y)) {
			System.out.println("sDF SDF ");
		}
	}

	/**
	 * @see Object#toString()
	 */
	public String toString() {
		return "[Body --  Id: " + Id + 
				   " pos: "+Position +
		           " vel: " + this.Velocity + 
		           " (" + this.AngularVelocity + ")" +
		           "]";
	}

	/**
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object other) {
		// Bodies are equal only with the same runtime class and Id. other must be non-null.
		if(other.getClass() == this.getClass()) {
			return ((Body) other).Id == this.Id;
		}
		return false;
	}

	abstract public void callCollisionListener(Body landBody, Contact contact);
	
	/**
	 * Adjust the biased angular velocity of this body
	 * 
	 * @param deltaAngularVelocity The amount to change the biased angular velocity by
	 */
	public void adjustBiasedAngularVelocity(float deltaAngularVelocity) {
		if (this.RotationEnabled) {
			this.BiasedAngularVelocity += deltaAngularVelocity;
		}
	}
	
	public void resetBias() {
		Vector2f biasedVelocity = this.BiasedVelocity;
    	biasedVelocity.X = 0;
		biasedVelocity.Y = 0;
		this.BiasedAngularVelocity = 0;
	}

	public void adjustVelocity(float deltaX, float deltaY) {
		
		if (Float.isInfinite(deltaX) || Float.isInfinite(deltaY)) {
			System.out.println(System.currentTimeMillis());
		}
		
		// The velocity before this change is kept in lastVelocity.
		Vector2f lastVelocity = this.lastVelocity;
		Vector2f velocity = this.Velocity;
    	lastVelocity.X = velocity.X;
    	lastVelocity.Y = velocity.Y;
    	
    	velocity.X += deltaX;
    	velocity.Y += deltaY;
    }

    public final void setVelocity(float x, float y) {
    	this.Velocity.X = x;
    	this.Velocity.Y = y;
    }

	/**
	 * Adjust the biased velocity of this body
	 * 
	 * @param deltaX The amount to change the biased velocity by
	 * @param deltaY The amount to change the biased velocity by
	 */
	public final void adjustBiasedVelocity(float deltaX, float deltaY) {
		this.BiasedVelocity.X += deltaX;
		this.BiasedVelocity.Y += deltaY;
	}

	/**
	 * @param worldWidth the worldWidth to set
	 * @param worldHeight the worldHeight to set
	 */
	public final void initWorldSize(float worldWidth, float worldHeight) {
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
	}
	
	public void checkOutOfWorld() {
		final Vector2f position = this.Position;
		float y = position.Y;
		final float radius = this.Shape.Radius;
		// Reports only when Y minus the radius is beyond worldHeight, and needs BodyListener to be
		// set.
		float bottomY = y - radius;
		if (bottomY > this.worldHeight) {
			this.BodyListener.onOutTheBorder();
		}
	}

	public final void resetForce() {
		this.Force.X = 0;
		this.Force.Y = 0;
	}

    public boolean isTouching(Body other) {
    	Vector2f vi = this.Position;
    	Vector2f vj = other.Position;

    	float x1 = vi.X;
    	// Horizontal distance is taken the short way around the wrapped world: x 10 and 990 in a
    	// 1000-wide world are 20 apart.
    	float dx = Math.abs(vj.X - x1);
    	if (dx >= worldWidth/2) {
    		dx = worldWidth - dx;
    	}

    	float dy = vj.Y - vi.Y;
    	float r = dx*dx + dy*dy;

    	// Squared distances are compared, so no square root is needed; touching edges count.
    	float r2 = this.Shape.Radius + other.Shape.Radius;
    	r2 *= r2;

    	return r2 >= r;
    }

    public final void makeRegistred(WorldCellHolder cellHolder, int storePos) {
		this.IsActive = true;
		this.cellHolder = cellHolder;
		this.StoredPos = storePos;

		Vector2f position = this.Position;
		
		// wrap the x position into the world width
		float dx = position.X;
		// X is wrapped once, but cells are not updated here.
		if (dx < 0) {
			position.X += worldWidth;
		} else if (dx >= worldWidth) {
        	position.X -= worldWidth;
		}
		if (sleepDrug != null) {
			sleepDrug.initialize();
		}
    }
    
    public final void initResting(RestingData restingData) {
    	// Without a SleepDrug, endFrame, wakeUp and makeRegistred skip sleep handling.
    	this.sleepDrug = new SleepDrug(restingData);
    }

	public void stepEnd(float timeStep) {}

	public final void enableRotation(boolean enable) {
		RotationEnabled = enable;
	}

	public final void removeTouchable(Body obstacle) {
		// TouchingList must be non-null here, unlike in removeTouching.
		this.TouchingList.remove(obstacle);
	}

	public final BodyPlatform getTouchingPlatform() {
		// A null list is reported as an error and treated as touching no platform.
		if (this.TouchingList == null) {
			IllegalArgumentException e = new IllegalArgumentException("!!! IMPOSSIBLE !!");
			FlurryManager.error(e);
			return null;
		} else if (this.TouchingList.size() == 0) {
			return null;
		} 
		float tankX = this.Position.X;
		for (Body touchingBody: this.TouchingList) {
			if (touchingBody instanceof BodyPlatform) {
				final BodyPlatform platform = (BodyPlatform) touchingBody;
				final float halfW = platform.W2;
				final float platformCenterX = platform.Position.X;
				final float platformLeft = platformCenterX - halfW;
				final float platformRight = platformCenterX + halfW;
				// Returns the first platform whose horizontal span, edges included, contains the
				// body's X.
				if (platformLeft <= tankX && platformRight >= tankX) {
					return platform;
				}
			}
		}
		return null;
	}

	private int tempTouchFlag;

	public final void disablePhysics() {
		// Acts only when the mass is the original one, so repeated calls do not overwrite the
		// saved TouchFlag.
		if (this.Mass == this.originalMass) {
			tempTouchFlag = TouchFlag;
			TouchFlag = 0;
			setMass(INFINITE_MASS);
			Velocity.X = 0;
			Velocity.Y = 0;
			IsResting = true;
		}
	}

	public final void enablePhysics() {
		// Acts only while the mass is infinite, which is also true of a sleeping body.
		if (this.Mass == INFINITE_MASS) {
			TouchFlag = tempTouchFlag;
			IsResting = false;
			setMass(this.originalMass);
		}
	}

	public void underLand() {
		// Default reaction reports an error; subclasses override it.
		Exception exception = new RuntimeException(getClass().getName());
		FlurryManager.error(exception);
		exception.printStackTrace();
	}

	public final void removeTouching(Body land) {
		if (TouchingList != null) {
			TouchingList.remove(land);
		}
	}

	public final void enableGravity() {
		HasGravity = true;
	}

	public final void disableGravity() {
		HasGravity = false;
	}

	public boolean hasPlatformTouch(Body platform, float dx, float dy) {
		return MathHelper.hasBodyCollisionEdge(platform, dx, dy, 0);
	}

	public void platformOffset(Body platform, float x, float y) {
		// A resting body is woken before it moves with the platform, and the listener is told
		// which platform woke it.
		if (this.IsResting) {
			this.setIsResting(false);
			if (BodyListener != null) {
				BodyListener.restingOccured(platform, false);
			}
		}
		this.setDeltaOffset(x, y);
	}

}
