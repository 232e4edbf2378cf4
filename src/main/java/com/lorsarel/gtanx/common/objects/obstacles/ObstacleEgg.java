/*
 * Models an egg that counts turns until it hatches, takes damage from explosions and hurts tanks
 * it strikes fast enough. update runs each frame: it advances the teleport and egg engines, ends
 * the collided phase once its timer has run out and the egg has slowed, starts a teleport when the
 * egg engine reports one, and shows damage gathered over a short window as one popup.
 * collisionState and Engine together decide isResting. nextTurn and onUpdated form the turn cycle:
 * nextTurn advances the counter unless makeWaiting deferred it, and onUpdated asks the battle
 * listener for an egg warrior once isReady holds, then removes the egg from physics.
 */
package com.lorsarel.gtanx.common.objects.obstacles;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectEgg;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.objects.TeleportationEngine;
import com.lorsarel.gtanx.common.objects.ammo.engines.EggEngine;
import com.lorsarel.gtanx.common.objects.effects.top.LavaEffect;
import com.lorsarel.gtanx.common.objects.effects.ui.PopupTextEffect;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyEgg;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.MathHelper;
import net.garmenia.raw.math.PolygonCirclePenetration;
import net.garmenia.raw.math.Vector2f;

public class ObstacleEgg extends Obstacle {
    // flag: true if need to make one step more
    private boolean isWaiting;
    /**
     * Set by setCameraListener and cleared by stopCamera, so cameraStop is sent at most once for
     * each listener.
     */
    private ICameraListener cameraListener;
    /**
     * Turns passed so far; getTurns reports turns minus this, and isReady compares it with turns.
     */
    private int curTurn;
    private int turns;
    /**
     * Seconds left in the collided phase. It is set to 2.0 only on the first land contact after
     * launch and counted down in update.
     */
    private float collisionTime;
    /**
     * Damage summed within one popup window. Each hit restarts roundDamageTime at 0.25, so hits of
     * 10 and 15 landing 0.1 s apart show as one popup of 25.
     */
    private int roundDamage;
    private float roundDamageTime;
    /**
     * Health given to initialize, used as the denominator of the health share in onUpdated.
     */
    private int maxHealth;

    public GameObjectEgg EggObject;
    public float MaxShotSpeed;
    public TeleportationEngine Engine;
    public EggEngine EggEngine;
    protected float meterLength;

    /**
     * Holds one of the COLLISION_STATE values. While the body is active, any value other than NONE
     * keeps isResting false.
     */
    private int collisionState;

    private static final int COLLISION_STATE_NONE = 0;
    private static final int COLLISION_STATE_LAUNCHED = 1;
    private static final int COLLISION_STATE_COLLIDED = 2;

    private static final float OBSTACLES_TORQUE_COEFFICIENT = 0.0004f;
    private static final float OBSTACLES_ADDITIONAL_POWER = 0.5f;

    /**
     * If the egg engine reports it is not ripe, the egg starts launched, so its first land contact
     * arms the collided timer. Otherwise the state keeps its default of NONE.
     */
    public ObstacleEgg(GameObjectEgg eggInfo, int turns, float maxImpact, float maxSpeed, float meterLength) {
        super(4, 50);
        EggObject = eggInfo;
        this.turns = turns;
        MaxShotSpeed = maxSpeed;

        EggEngine = new EggEngine(maxImpact, eggInfo.MaxRadius, eggInfo.Duration);

        this.meterLength = meterLength;

        if (!EggEngine.IsRipe) collisionState = COLLISION_STATE_LAUNCHED;
    }

    @Override
    public void initialize(int fixId, int health, int money, int petName) {
        super.initialize(fixId, health, money, petName);
        maxHealth = health;
    }

    public final void makeWaiting() {
        this.isWaiting = true;
    }

    public final int getTurns() {
        return this.turns - this.curTurn;
    }

    public void setBody(Body body) {
        super.setBody(body);

        // The egg engine gets the same body, so its update and touchesTeleport act on this egg's
        // body.
        EggEngine.setBody(body);
    }

    public void update(float delta) {
        if (Engine != null) {
            // A teleport engine that returns false is dropped, which lets isResting become true
            // again.
            if (!Engine.update(delta)) {
                Engine = null;
            }
        }

        EggEngine.update(delta);

        if (collisionState == COLLISION_STATE_COLLIDED) {
            this.collisionTime -= delta;

            // The speed is compared squared against 15 * 15 to avoid a square root. If the egg is
            // still moving fast, the state stays COLLIDED, and since collisionTime stays at or
            // below zero the check repeats on every later frame.
            if (this.collisionTime <= 0) {
                Vector2f velocity = ObstacleBody.Velocity;

                final float speed = velocity.X * velocity.X + velocity.Y * velocity.Y;
                if (speed < 15 * 15) {
                    this.collisionState = COLLISION_STATE_NONE;
                }

                this.stopCamera();
            }
        }

        // The camera is released before teleporting. The new TeleportationEngine replaces any
        // teleport already running.
        TeleportObject teleport = this.EggEngine.touchesTeleport();
        if (teleport != null) {
            this.stopCamera();
            this.teleport(teleport);
        }

        if (this.roundDamage > 0) {
            this.roundDamageTime -= delta;

            // The gathered damage is shown once the 0.25 s window passes with no new hit, and then
            // the sum restarts from zero.
            if (this.roundDamageTime <= 0) {
                PopupTextEffect.createDamageEffect(this.roundDamage, this);
                this.roundDamage = 0;
            }
        }
    }

    private void stopCamera() {
        if (this.cameraListener != null) {
            this.cameraListener.cameraStop();
            this.cameraListener = null;
        }
    }

    public final void teleport(TeleportObject teleport) {
        Vector2f pos = this.ObstacleBody.Position;

        Engine = new TeleportationEngine(teleport, this.ObstacleBody, pos.X, pos.Y, 0, false, this.battleListener);
    }

    /**
     * A pending wait uses up one call without advancing the counter. With turns = 2, calling
     * makeWaiting and then nextTurn three times leaves curTurn at 2.
     */
    public final void nextTurn() {
        if (this.isWaiting) this.isWaiting = false;
        else this.curTurn++;
    }

    // checks if egg reached desired duration
    public final boolean isReady() {
        // IsValid must also hold, so the turn count alone does not make the egg ready.
        return this.curTurn >= this.turns && IsValid;
    }

    public final void onUpdated() {
        if (this.isReady()) {
            Vector2f pos = ObstacleBody.Position;

            // Share of health left at hatching. For example, Health 30 with maxHealth 120 gives
            // 0.25.
            float percentage = (float) this.Health / this.maxHealth;

            battleListener.createEggWarrior(percentage, EggObject.Bots, pos.X, pos.Y);

            this.removeFromPhysics();
        }
    }

    /**
     * A direct hit applies the explosion's full Damage. The push comes from how far the explosion
     * point penetrates the egg's polygon.
     */
    public void onHit(RealExplosion explosion) {
        collisionState = COLLISION_STATE_COLLIDED;

        if (Health > 0) {
            explodeEgg(explosion.Owner, explosion.Damage);

            if (explosion.HasImpact) {
                PolygonCirclePenetration pcp = MathHelper.getPolygonPointPenetration(ObstacleBody, explosion.X, explosion.Y);
                applyForce(explosion, pcp);
            }
        }
    }

    /**
     * Damage falls off linearly with distance from the egg's edge, not its centre. With Damage 40,
     * DamageRadius 50 and an edge distance of 10, the egg takes 32. At a distance of 1 or less it
     * takes the full damage, and beyond the radius it takes 0. collisionTime is not reset here, so
     * if it has already run out, the next update checks the speed straight away.
     */
    public void onExploded(RealExplosion explosion, PolygonCirclePenetration pcp) {
        collisionState = COLLISION_STATE_COLLIDED;

        Vector2f pos = ObstacleBody.Position;

        float dx = DistanceHelper.getDistance(pos.X, explosion.X);
        float dy = explosion.Y - pos.Y;
        float vlen = (float) MathNative.sqrt(dx * dx + dy * dy);
        float len = vlen - ObstacleBody.Shape.Radius;

        int value;
        if (len <= 1) value = explosion.Damage;
        else {
            float f = explosion.Damage * (explosion.DamageRadius - len) / explosion.DamageRadius;
            if (f < 0) value = 0;
            else value = MathNative.round(f);
        }

        if (Health > 0) {
            explodeEgg(explosion.Owner, value);

            if (explosion.HasImpact) applyForce(explosion, pcp);
        }
    }

    /**
     * The push acts along the penetration vector and scales with damage, mass, ForceDepth and 0.5.
     * For the spin, velo starts as the dot product of the lever arm with the force direction, and
     * its sign is then forced to match fx. For example, fx = -1 with velo = 3 becomes -3. The
     * result is then scaled by inertia, damage, TorqueDepth and 0.0004.
     */
    private void applyForce(Explosion explosion, PolygonCirclePenetration pcp) {
        float fx = pcp.VectorX;
        float fy = pcp.VectorY;

        final Body obstacleBody = ObstacleBody;
        Vector2f pos = obstacleBody.Position;

        float power = explosion.Damage * obstacleBody.Mass * pcp.ForceDepth * OBSTACLES_ADDITIONAL_POWER;
        obstacleBody.addForce(fx * power, fy * power);

        float distx = DistanceHelper.getDirectionDistance(pcp.PosX, pos.X);
        float disty = pos.Y - pcp.PosY;
        float velo = distx * fx + disty * fy;

        if ((velo > 0 && fx < 0) || (velo < 0 && fx > 0)) velo = -velo;

        float torque = obstacleBody.I * velo * explosion.Damage * pcp.TorqueDepth * OBSTACLES_TORQUE_COEFFICIENT;

        obstacleBody.setTorque(torque);
    }

    /**
     * The camera is released before the damage is applied, and onStopResting is called last.
     */
    private void explodeEgg(Warrior attacker, int value) {
        this.stopCamera();
        this.explodeObstacle(attacker, value);

        this.onStopResting();
    }

    protected void explodeObstacle(Warrior attacker, int value) {
        // show effect
        if (Health > 0) {
            this.roundDamage += value;
            this.roundDamageTime = 0.25f;
        }

        super.explodeObstacle(attacker, value);
    }

    protected void explodeObstacle(Warrior attacker, ExplosionType type) {
        super.explodeObstacle(attacker, type);

        // The achievement counts only when the attacker is the avatar held by BattleField.
        if (attacker != null) {
            if (attacker == BattleField.getInstance().getAvatar()) AchievementDataHolder.Instance.explodedEgg();
        }
    }

    public void onOutTheBorder() {
        this.stopCamera();

        super.onOutTheBorder();
    }

    @Override
    public void onCollision(ICollisionLand land, Contact contact) {
        // Only the first land contact after launch arms the timer. Later contacts in the COLLIDED
        // state leave it running as it is.
        if (this.collisionState == COLLISION_STATE_LAUNCHED) {
            this.collisionState = COLLISION_STATE_COLLIDED;
            this.collisionTime = 2.0f;
        }
    }

    /**
     * Hurts the tank only if the egg's own speed in meters exceeds MinSpeed and the warrior is
     * alive. The egg's and tank's velocities are then added, and dot is the cosine between that
     * sum and the direction from the egg to the contact point. For example, a summed speed of 300,
     * meterLength 30 and dot 0.8 give an applied speed of 8 meters. With MinSpeed 4 the excess is
     * 4, so the damage is sqrt(4) * Damage = 2 * Damage.
     */
    @Override
    public void onCollision(ICollisionTank tank, Contact contact) {
        Vector2f velo = ObstacleBody.Velocity;
        float velox = velo.X;
        float veloy = velo.Y;

        float veloLen = (float) MathNative.sqrt(velox * velox + veloy * veloy);
        float normalized = veloLen / this.meterLength;

        if (normalized <= this.EggObject.MinSpeed) return;

        // The cast expects every tank passed here to be a Warrior.
        Warrior warrior = ((Warrior) tank);
        if (warrior.HitPoints <= 0) return;

        Vector2f eggPos = ObstacleBody.Position;
        float dx = DistanceHelper.getDirectionDistance(eggPos.X, contact.PositionX);
        float dy = contact.PositionY - eggPos.Y;

        Vector2f tankVelo = warrior.WarriorBody.Velocity;
        velox += tankVelo.X;
        veloy += tankVelo.Y;

        float dot = (velox * dx + veloy * dy) / MathNative.sqrt((velox * velox + veloy * veloy) * (dx * dx + dy * dy));

        // A zero or negative cosine means the combined motion is not heading toward the contact
        // point, so nothing is applied.
        if (dot <= 0) return;

        float len2 = (float) MathNative.sqrt(velox * velox + veloy * veloy);
        float appliedVelo = (len2 * dot) / this.meterLength;
        float relativeVelo = appliedVelo - this.EggObject.MinSpeed;

        if (relativeVelo <= 0) return;

        float damage = (float) MathNative.sqrt(relativeVelo);

        float value = damage * EggObject.Damage;

        if (value > 0) warrior.applyExplosion(null, null, value, 3, false);
    }

    public boolean isResting() {
        // An inactive body always counts as resting, whatever the teleport engine or collision
        // state.
        return (this.Engine == null && this.collisionState == COLLISION_STATE_NONE) || !this.ObstacleBody.IsActive;
    }

    public void restingOccured(Body from, boolean isResting) {
        // Coming to rest while touching lava deals damage equal to the egg's remaining Health.
        // Leaving rest while the body still reports IsResting puts the egg back into the collided
        // state.
        if (isResting) {
            BodyEgg egg = (BodyEgg) ObstacleBody;

            if (egg.touchesLava()) {
                this.explodeObstacle(null, Health);
            }
        } else if (this.ObstacleBody.IsResting) this.collisionState = COLLISION_STATE_COLLIDED;

        super.restingOccured(from, isResting);
    }

    public boolean checkDrown(float worldHeight) {
        Body body = ObstacleBody;
        float cy = body.Position.Y;
        // Counts as drowned once the centre's y reaches worldHeight, and adds a lava effect at the
        // egg's x.
        if (cy >= worldHeight) {
            LavaEffect.addLavaEffect(body.Position.X);
            return true;
        } else return false;
    }

    public void addSceneEffectDamage(Warrior sender, int damage) {
        this.explodeObstacle(sender, damage);
        this.onStopResting();
    }

    /**
     * The listener must be non-null, since chaseEgg is called on it at once.
     */
    public final void setCameraListener(ICameraListener listener) {
        this.cameraListener = listener;
        listener.chaseEgg(this);
    }

    public PointF getPopupEffectAnchor() {
        Body body = ObstacleBody;
        Vector2f pos = body.Position;

        float radius = body.Shape.Radius;

        // The anchor sits at the body's position, shifted by the shape radius in negative y.
        PointF anchor = new PointF(pos.X, pos.Y - radius);
        return anchor;
    }

}
