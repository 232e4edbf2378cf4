/*
 * A base for physical projectiles. It keeps the firing warrior, a random source and bonus damage
 * from setData, and adds an engine or smoke-tail effect at weapon init. It also spawns trace
 * animations at randomised intervals and turns impacts into explosions on the battlefield.
 * createExplosion builds the explosion while the camera holder is still attached, then stops the
 * camera and removes the shot from physics. update advances Time, drives the camera holder and
 * counts down the trace timer. ricochet rolls against the weapon's chance and, on success, sends
 * the body off along the contact normal.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;
import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.ammo.Shot;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.RocketEngine;
import com.lorsarel.gtanx.common.objects.effects.battle.TailSmokeEffect;
import com.lorsarel.gtanx.common.objects.effects.ui.PopupBonusEffect;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ShotEffect;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

import java.util.Random;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.body.BodyShotSingleTouch;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;

abstract public class RealShot extends Shot {
	/**
	 * Null when no camera listener was given or after stopCamera; update and createExplosionOnly
	 * check for null before using it.
	 */
	protected RealShotCameraHolder cameraListener;
	
	protected Warrior owner;
	/**
	 * Passed unchanged to every explosion's initialize call in createExplosionOnly.
	 */
	private int additionalDamage;
	protected Random random;
	
	/**
	 * spawnTime is the nominal gap between trace effects, and zero turns traces off; traceTime
	 * counts down to the next trace.
	 */
	protected float spawnTime;
	protected float traceTime;
	/**
	 * Reused by getTracePoint, so every call returns the same mutable object and overwrites the
	 * previous result.
	 */
	private PointF tracePoint;
	
	/**
	 * Sum of all timeSteps seen by update; getAnimationFrame turns it into milliseconds to pick a
	 * frame.
	 */
	public float Time;
	public boolean PhysicsActive;
	
	/**
	 * Copied into IsImmediate of every explosion this shot creates.
	 */
	private boolean immediateShot = false;
	public boolean HasNoCrit;
	
	public static final int SHOT_TYPE_SHELL = 0;
	public static final int SHOT_TYPE_GRENADE = 1;
	public static final int SHOT_TYPE_MINE = 2;
	public static final int SHOT_TYPE_BOUNCER = 3;
	public static final int SHOT_TYPE_DRONE_OBJECT = 4;
	public static final int SHOT_TYPE_STICK_MINE = 5;
	
	public int ShotType;
	public boolean DrawDirection;
	
	public RealShot(int type) {
		ShotType = type;
		PhysicsActive = false;
		autoRotation = true;
		DrawDirection = true;
	}
	
	/**
	 * owner, random and additionalDamage are read later by explosions, trace timing and ricochet
	 * rolls, so this must run before those happen.
	 */
	public final void setData(Warrior owner, Random random, int additionalDamage) {
		this.owner = owner;
		this.random = random;
		
		this.additionalDamage = additionalDamage;
	}
	
	public final Warrior getOwner()
	{
		return owner;
	}
	
	public final void setImmediate() {
		immediateShot = true;
	}
	
	@Override
	protected void initWeapon(){
		super.initWeapon();
		if (PowderWeapon != null){
			ShotEffect effect = EffectManager.getShotEffect(PowderWeapon.EffectId);
			int engineType = effect.EngineType;
			// 0 - rocket engine, 1 - smoke tail
			if (engineType == 0) {
				RocketEngine engine = new RocketEngine(effect.EngineAnim, this);
				BattleField.getInstance().addBattleEffect(engine);
			} else if (engineType == 1) {
				TailSmokeEffect tail = new TailSmokeEffect(
						CharacterDataGame.Instance.Animations[effect.EngineAnim],
						this);
				BattleField.getInstance().addBattleEffect(tail);
			}
			
			// A positive SpawnTime turns on traces; the first delay is randomised here so update
			// has a countdown to run.
			if (effect.SpawnTime > 0){
				spawnTime = effect.SpawnTime;
				initTraceTime();
			}
		}
	}
	
	protected void initTraceTime() {
		// traceTime = spawnTime * (1 + 0.6 * (r - 0.5)); if r lies in [0, 1), the gap stays
		// between 0.7 and 1.3 times spawnTime. For example, spawnTime 0.1 and r 0.75 give 0.1 *
		// 1.15 = 0.115.
		traceTime = (1.0f + 2 * TRACE_ERROR * (Randomizer.nextFloat(random) - 0.5f)) * spawnTime;
	}
	
	@Override
	public BodyShot createBody(IShapeCreator shapeCreator, float mass) {
		return new BodyShotSingleTouch(createShape(shapeCreator), mass, this, this);
	}
	
	/**
	 * Explodes at the contact point rather than the body centre, using the weapon's explosion
	 * type.
	 */
	protected void addExplosion(ICollisionObject collisionObject, Contact contact){
		createExplosion(PowderWeapon.ExplType, collisionObject, contact.PositionX, contact.PositionY, contact);
	}
	
	/**
	 * Uses the body position and passes no contact, for explosions that happen without a
	 * collision.
	 */
	protected final RealExplosion addExplosion(ICollisionObject collisionObject){
		Vector2f position = ShotBody.Position; 
		return createExplosion(PowderWeapon.ExplType, collisionObject, position.X, position.Y, null);
	}
	
	/**
	 * Builds and adds the explosion but neither stops the camera nor removes the shot from
	 * physics, so the shot keeps flying.
	 */
	protected RealExplosion createExplosion_internal(ExplosionType explosionType,
			ICollisionObject icObject, 
			float x,
			float y,
			Contact contact){
		RealExplosion explosion = createExplosionOnly(explosionType, icObject, x, y, contact);
		addExplosionToScene_internal(explosion);
		return explosion;
	}

	/**
	 * Configures an explosion without adding it to the scene. It copies the immediate and no-crit
	 * flags, hands over the camera listener and aims it along the body velocity.
	 */
	protected RealExplosion createExplosionOnly(ExplosionType explosionType, ICollisionObject icObject, float x, float y, Contact contact) {
		RealExplosion explosion = explosionType.createExplosion(contact);
		explosion.initialize(icObject, listener, owner, additionalDamage);
		explosion.setPosition(x, y);
		explosion.madeByShot(this);
		// In createExplosion this runs before stopCamera, so the listener is still attached here.
		if (cameraListener != null) {
			explosion.setCameraListener(cameraListener.CameraListener);
		}
		
		if (immediateShot)
			explosion.IsImmediate = true;
		
		if (HasNoCrit)
			explosion.HasNoCrit = true;
		
		setExplosionDirection(explosion);
		return explosion;
	}

	protected final void addExplosionToScene_internal(RealExplosion explosion) {
		BattleField.getInstance().addExplosion(explosion);
	}
	
	public RealExplosion createExplosion(ExplosionType explosionType,
			ICollisionObject icObject, 
			float x,
			float y,
			Contact contact)
	{
		// The order is needed: building first lets the explosion receive the camera listener,
		// which stopCamera then releases.
		RealExplosion explosion = createExplosion_internal(explosionType, icObject, x, y, contact);
		
		stopCamera();
		removeFromPhysics();
		return explosion;
	}

	protected void setExplosionDirection(RealExplosion explosion) {
		// The raw velocity is passed, not a unit vector.
		Vector2f velocity = ShotBody.Velocity;
		explosion.setDirection(velocity.X, velocity.Y);
	}
	
	protected final void stopCamera(){
		if (cameraListener != null) {
			// Nulling the holder after stopping makes repeated calls do nothing.
			cameraListener.cameraStop();
			cameraListener = null;
		}
	}
	
	@Override
	public void onForcedExplosion() {
		// With no collision object and no contact, the explosion goes off at the body centre.
		addExplosion(null);
	}
	
	protected void updateCamera(float timeStep) {
		// Callers must check cameraListener for null first, as update does.
		cameraListener.update(timeStep);
	}
	
	public boolean update(float timeStep){
		if (cameraListener != null) {
			updateCamera(timeStep);
		}
		
		Time += timeStep;
		
		// spawnTime is zero when traces are off or after ReflectiveShot hits something, so the
		// countdown is skipped.
		if (spawnTime > 0) {
			traceTime -= timeStep;
			// The interval is re-rolled before the effect is made; even a large timeStep yields at
			// most one trace per update.
			if (traceTime <= 0) {
				initTraceTime();
				createAnimEffect();
			}
		}
		
		// IsValid is returned as the keep-alive flag for the caller.
		return IsValid;
	}

	protected final void createAnimEffect() {
		ShotEffect effect = EffectManager.getShotEffect(PowderWeapon.EffectId);
	
		BattleField battleField = BattleField.getInstance();
		
		float offset = 1;
		
		// The trace sits one unit inside the rear edge of the body's shape radius.
		PointF tracePoint = getTracePoint(ShotBody.Shape.Radius - offset);
		
		SceneEffect shotEffect = createTraceShot(effect, tracePoint);
		battleField.addBattleEffect(shotEffect);
	}

	protected SceneEffect createTraceShot(ShotEffect effect, PointF tracePoint) {
		return  new AnimationEffect(effect.TraceAnim, tracePoint.X, tracePoint.Y, false, false);
	}	
	
	/**
	 * Returns the point bodyOffset units behind the body, opposite its rotation. For example,
	 * position (100, 50), rotation 0 and offset 4 give (96, 50). An offset of zero returns the
	 * position itself.
	 */
	public final PointF getTracePoint(float bodyOffset) {
		Body body = ShotBody;
		Vector2f bodyPosition = body.Position;
		
		if (tracePoint == null)
			tracePoint = new PointF();
		
		PointF point = tracePoint;
		if (bodyOffset == 0)
		{
			point.X = bodyPosition.X;
			point.Y = bodyPosition.Y;
		}
		else
		{
			float rotation = body.Rotation;
			float rotatinCos = MathNative.cos(rotation);
			float rotatinSin = MathNative.sin(rotation);
			
			float offsetX = bodyOffset * rotatinCos;
			float offsetY = bodyOffset * rotatinSin;
			
			point.X = bodyPosition.X - offsetX;
			point.Y = bodyPosition.Y - offsetY;
		}
		return point;
	}
	
	public boolean hasTail() {
		return IsValid;
	}
	
	public final void setCameraListener(ICameraListener cameraListener, float shotPower, boolean instantChase) {
		if (cameraListener != null) {
			this.cameraListener = RealShotCameraHolder.create(cameraListener, shotPower, this, instantChase);
		}
	}
	
	public GLFrame getFrame() {
		ShotEffect effect = EffectManager.getShotEffect(PowderWeapon.EffectId);
		// A non-negative ProjectileFrame selects a static frame; otherwise the frame comes from
		// the animation, timed by Time.
		return effect.ProjectileFrame >= 0 ? 
				CharacterDataGame.Instance.Frames[effect.ProjectileFrame] :
				getAnimationFrame(effect.ProjectileAnimation);
	}
	
	protected final GLFrame getAnimationFrame(int drawId){
		GLAnimation anim = CharacterDataGame.Instance.Animations[drawId];
		int totalTime = anim.Length;
		// Frame index = frames * (ms % Length) / Length, so Length must be positive. For example,
		// Time 1.25 s, Length 400 and 8 frames give 1250 % 400 = 50, then 8 * 50 / 400 = frame 1.
		int currentTime = ((int)(Time * 1000)) % totalTime;
		int frameNumber = anim.Frames.length * currentTime / totalTime;
		return anim.Frames[frameNumber];
	}

	public void onUnitExploded(Explosion explosion) {
	}
	
	/**
	 * Rolls only when the weapon has a positive Ricochet chance and a contact exists; a passed
	 * roll can still return false if makeRicochet finds zero speed.
	 */
	protected final boolean ricochet(ICollisionTank target, Contact contact){
		boolean ricochet = false;
		if (PowderWeapon.Ricochet > 0 && contact != null){
			float randomF = Randomizer.nextFloat(random);
			ricochet = randomF <= PowderWeapon.Ricochet;
			
			if (ricochet)
				ricochet = makeRicochet(target, contact);
		}
		
		return ricochet;
	}

	protected boolean makeRicochet(ICollisionTank target, Contact contact) {
		return makeRicochet_internal(target, contact, true);
	}
	
	/**
	 * Damage is round(0.05 * speed), and the new speed is 0.65 * speed clamped to 60..150. Speed
	 * 200 gives 10 damage and 130; speed 300 gives 150; speed 50 gives 60. Without calculateDamage
	 * the full speed is kept, unclamped, with no damage.
	 */
	protected boolean makeRicochet_internal(ICollisionTank target, Contact contact,
			boolean calculateDamage) {
		Vector2f velocity = ShotBody.Velocity;
		float vX = velocity.X;
		float vY = velocity.Y;
		float absVel = MathNative.sqrt(vX * vX + vY * vY);
		
		// A stationary shot has no speed to reflect, so there is no ricochet.
		if (absVel == 0){
			return false;
		}
		else
		{
			// The target is assumed to be a Warrior; any other ICollisionTank would fail this
			// cast.
			Warrior warrior = (Warrior) target;
			
			float restitutionVel = absVel;
			
			if (calculateDamage){
				int dmg = MathNative.round(RICOCHET_DAMAGE_K * absVel);
				if (dmg > 0){
					warrior.addSceneEffectDamage(getOwner(), MathNative.round(dmg));
				}
				
				restitutionVel *= RICOCHET_RESTITUTION;
				if (restitutionVel > RICOCHET_MAX_SPEED)
					restitutionVel = RICOCHET_MAX_SPEED;
				else if (restitutionVel < RICOCHET_MIN_SPEED)
					restitutionVel = RICOCHET_MIN_SPEED;
			}
			
			// The new direction is the contact normal itself, not a mirror of the incoming
			// velocity.
			ShotBody.setVelocity(contact.NormalX * restitutionVel, contact.NormalY * restitutionVel);
			addRicochetEffect(warrior);
			adjustRotation();
		}
		return true;
	}

	/**
	 * Shows a popup on the hit warrior and plays the reflection sound.
	 */
	protected void addRicochetEffect(Warrior warrior) {
		PopupBonusEffect.createRicochetEffect(warrior);
		SoundPlayer.playSound(Sounds.Reflection);
	}
	
	private static final float RICOCHET_RESTITUTION = 0.65f;
	private static final float RICOCHET_MIN_SPEED = 60.0f;
	private static final float RICOCHET_MAX_SPEED = 150.0f;
	private static final float RICOCHET_DAMAGE_K = 0.05f;
	private static final float TRACE_ERROR = 0.3f;
	
}
