package net.garmenia.raw;

import additional.common.utility.LinkedEntryList;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.math.Vector2f;

/**
 The world that contains the actual physical simulation. After created you can add
 static object and dynamic object and then update it with the time.
*/
public class World extends CollisionSpace
{
	public static float HIT_TOLERANCE = 8.0f;
	
	public static final float SHOT_UPDATE_TIME = (1/100.0f);
	public static final float EGG_UPDATE_TIME = (1/50.0f);
	public static final float BULLET_UPDATE_TIME = (1/200.0f);
	
	/**
	 * Damping factor of the world.
	 */
	public static final float DAMPING =  1f; 
	/**
	 * Gravity applied to weapons and objects, and the wind force
	 */
	private float weaponsGravity;
	private float objectsGravity;
	private float windForce;
	
	/**
	 * The time steps that the engine accumulated so far
	 */
	private float shotsUpdateDelta;

	/**
	 Create a new physical world
	 
	 @param _objectsGravity Force of landscape gravity.
	 @param _weaponsGravity Force of weapons gravity.
	 @param _width The width of the world's bounding box
	 @param _height The height of the world's bounding box
	 @param _cellWidth The width of a world cell
	 */
	public World(float _objectsGravity, float _weaponsGravity, int _width, int _height, int _cellWidth)
	{
		super(_width, _height, _cellWidth);
		windForce = 0.0f;
		objectsGravity = _objectsGravity;
		weaponsGravity = _weaponsGravity;
		shotsUpdateDelta = 0.0f;
	}
	
	/**
	 * Objects move once by timeX. Shots run fixed shotStep steps on timeX plus the carried
	 * leftover. With timeX 0.016, shotStep 0.01 and leftover 0.007, two shot steps run and 0.003
	 * is carried. shotStep must be positive or the loop never ends.
	 */
	public final strictfp void step(float timeX, float shotStep)	{
		//////////////// FIRST PHASE: OBJECTS STEP IN NORMAL ORDER ///////////////////////////////
		
		/* Start/previnit functions for all bodies */
		if(removeBodyListSize > 0) {
			// Queued removals happen first, so removed bodies never collide or integrate again.
			removeObjects(bodyList, bodyListSize, removeBodyList, removeBodyListSize);
			bodyListSize -= removeBodyListSize;
			removeBodyListSize = 0;
		}
		stepStart(bodyList, bodyListSize);
		collideObjects();
		
		// Compute and move bodies, for Objects (normal collision)
		step_internal(timeX, bodyList, bodyListSize, arbiterBodyList, objectsGravity);
		
		checkOutOfWorld(bodyList, bodyListSize);

		//////////////// SECOND PHASE: SHOTS STEP AS HAVE SHORTER DELTA, WHEN TIMEX BUFFER IS FULL ///////////////////////////////
		timeX += shotsUpdateDelta;
		//Run as many shot steps as the accumulated time allows; none if timeX < shotStep
		while(timeX >= shotStep)
		{
			if(removeShotListSize > 0) {
				removeObjects(shotList, shotListSize, removeShotList, removeShotListSize);
				shotListSize -= removeShotListSize;
				removeShotListSize = 0;
			}

			//Apply wind effect for shots
			float windForce = this.windForce * shotStep;
			Body[] bodyList = shotList;
			int bodyListSize = shotListSize;
			for(int i = 0; i < bodyListSize; i++) {
				Body b = bodyList[i];
				if(b.InvMass != 0 && b.HasWindInfluence) {
					b.Force.X += windForce;
				}
			}
			
			/* Start/previnit functions for all bodies */
			stepStart(shotList, shotListSize);

			//Check collisions for Shots (normal collision)
			collideShots();
			
			// Compute and move shots
			step_internal(shotStep, shotList, shotListSize, arbiterShotList, weaponsGravity);
			
			/* End funcations for all bodies */
			stepEnd(shotStep);
			
			// Whatever is left below shotStep is kept for the next call instead of being lost.
			timeX -= shotStep;
		}
		
		//Backup timeX as new shotsUpdateDelta
		this.shotsUpdateDelta = timeX;
		
		////////////// THIRD PHASE: END FUNCTIONS FOR SHOTS///////////////////
		checkOutOfWorld(shotList, shotListSize);
	}
	
	public strictfp void stepWeapons()
	{
		stepWeapons_internal(this.weaponsGravity);
	}
	
	public strictfp void stepEggs()
	{
		stepWeapons_internal(this.objectsGravity);
	}
	
	private strictfp void stepWeapons_internal(float gravity)
	{
		if(removeShotListSize > 0) {
			removeObjects(shotList, shotListSize, removeShotList, removeShotListSize);
			shotListSize -= removeShotListSize;
			removeShotListSize = 0;
		}
		//Apply wind from x
		float windForce = this.windForce * SHOT_UPDATE_TIME;
		Body[] bodyList = shotList;
		int bodyListSize = shotListSize;
		for(int i = 0; i < bodyListSize; i++) {
			Body b = bodyList[i];
			if(!b.IsResting) {
				b.addForce(b.Mass * windForce, 0);
			}
		}
		/* Start/previnit functions for all bodies */
		stepStart(shotList, shotListSize);

		//Check collisions for Shots (normal collision)
		collideShots();
		// Weapons and eggs share this fixed 1/100 step and differ only in the gravity passed in.
		step_internal(SHOT_UPDATE_TIME, shotList, shotListSize, arbiterShotList, gravity);
		/* End funcations for all bodies */
		stepEnd(SHOT_UPDATE_TIME);
		checkOutOfWorld(shotList, shotListSize);
	}
	
	public final strictfp void stepBulletOnly(Body b)
	{
		// Only the bullet's Cell1 is searched for hits, then the bullet moves by the fixed 1/200
		// step.
		WorldCell c = cellHolder.Cells[b.Cell1];
		Body[] objects = c.ObjectList;
		int objCount = c.ObjectCount;
		boolean state = checkShotWithObjectCollisions((BodyShot)b, objects, objCount, b.Cell1);
		if(state)
			removeUselessArbitters(arbiterShotList);
		float timeX = BULLET_UPDATE_TIME;
		Vector2f delta = b.Velocity;
		b.adjustPosition(delta, timeX);
		delta = b.BiasedVelocity;
		b.adjustPosition(delta, timeX);
		b.adjustRotation(timeX, 0);
		b.resetBias();
		b.stepEnd(timeX);
		b.checkOutOfWorld();
	}
	
	/** Start/init function for all objects */
	private strictfp void stepStart(Body[] bodyList, int bodyListSize)
	{
		for(int i = 0; i < bodyListSize; i++) {
			Body b = bodyList[i];
			if(!b.isStatic())
				b.startFrame();
		}
	}
	
	private strictfp void step_internal(float timeX, Body[] bodyList, int bodyListSize, LinkedEntryList<Arbiter> arbiterList, float gravity)
	{
		/* Calculate forces and re-calculate velocity */
		for(int i = 0; i < bodyListSize; i++) {
			Body b = bodyList[i];
			float invMass = b.InvMass;
			// Bodies without gravity get no gravity term, but their accumulated Force and
			// torque are still applied and reset here.
			if(invMass == 0) continue;
			float fx = 0.0f;
			// Gravity is added straight to velocity as an acceleration, while Force is scaled by
			// InvMass but not by timeX.
			float fy = b.HasGravity ? gravity * timeX : 0.0f;
			Vector2f bodyForce = b.Force;
			float bfx = bodyForce.X, bfy = bodyForce.Y;			
			if(bfx != 0.0f || bfy != 0.0f) {
				fx += bfx * invMass;
				fy += bfy * invMass;
				b.resetForce();
			}
			b.adjustVelocity(fx, fy);
			float torque = b.getTorque();
			if(torque != 0.0f) {
				b.adjustAngularVelocity(b.InvI * torque);
				b.setTorque(0.0f);
			}
		}
		
		/* Perform PreStep of collision pairs */
		Arbiter header = arbiterList.Header;
		Arbiter a = header.Next;
		while(a != header) {
			if(!a.hasRestingPair()) {
				if(a.Body1.isStatic()) a.preStepStatic(timeX);
				else a.preStepObjects(timeX);
			}
			a = a.Next;
		}
		
		// Each active arbiter is relaxed 5 times; resting pairs are skipped in both pre-step and
		// impulses.
		final int ITERATIONS = 5;
		
		/* Apply impulses */
		for(a = header.Next; a != header; a = a.Next)
			if(!a.hasRestingPair()) {
				boolean statik = a.Body1.isStatic();
				for(int j = 0; j < ITERATIONS; j++) {
					if(statik) a.applyImpulseStatic();
					else a.applyImpulseObjects();
				}
			}
		
		/* Integrate positions and reset accumulated force */
		for(int i = 0; i < bodyListSize; i++) {
			Body b = bodyList[i];
			if(b.InvMass != 0) {
				b.adjustPosition(b.Velocity, timeX);
				// The biased velocity moves the body only for this step and is cleared right
				// after.
				b.adjustPosition(b.BiasedVelocity, timeX);
				b.adjustRotation(timeX, 0);
				b.resetBias();
				if(b.IsRestingEnabled) {
					b.endFrame();
				}
			}
		}
	}
	
	/**
	 * Do some machinery that occurs when world object updates are done
	 *
	 */
	private strictfp void stepEnd(float timeX)
	{
		// Only shots get stepEnd, whatever list was just integrated.
		Body[] bodyList = shotList;
		int bodyListSize = shotListSize;
		for(int i = 0; i < bodyListSize; i++) {
			Body b = bodyList[i];
			b.stepEnd(timeX);
		}
	}
	
	@Override
	public strictfp void addObject(Body body)
	{
		// The world size must be set before the body is registered.
		body.initWorldSize(worldWidth, worldHeight);
		super.addObject(body);
	}
	
	@Override
	public strictfp void addShot(Body body)
	{
		body.initWorldSize(worldWidth, worldHeight);
		super.addShot(body);
	}
	
	public final strictfp void registerBody(Body body)
	{
		body.initWorldSize(worldWidth, worldHeight);
	}
	
	public strictfp void setWindForce(float force)
	{
		this.windForce = force;
	}
	
	public final strictfp void updateFlight(Body b, boolean wind)
	{
		float timeX = SHOT_UPDATE_TIME;
		// Velocity is updated before position. With weaponsGravity 10, vy rises by 0.1 per call. b
		// must be a BodyShot.
		float fy = weaponsGravity * timeX;
		float fx = (wind ? windForce * timeX : 0.0f);
		b.adjustVelocity(fx, fy);
		Vector2f vel = b.Velocity;
		Vector2f pos = b.Position;
		pos.X += vel.X * timeX;
		pos.Y += vel.Y * timeX;
		BodyShot shot = (BodyShot)b;
		shot.UpdateListener.onPhysicsTick(timeX);
	}
	
	public final strictfp void checkOutOfWorld(Body[] bodyList, int bodyListSize)
	{
		for(int i = 0; i < bodyListSize; i++) {
			Body b = bodyList[i];
			if(b.InvMass != 0 && b.IsActive) {
				b.checkOutOfWorld();
			}
		}
	}
}
