/*
 * Abstract tank unit layered on WarriorPhysics that turns contacts, explosions, healing and turn
 * events into hit-point changes, animation state and popup effects. Every damage path
 * (applyExplosion, addSceneEffectDamage, onDrowned) ends in addDamage_internal, which lowers
 * HitPoints at once but adds the amount to roundDamage and arms a short timer. When the timer runs
 * out, update shows one popup, badge, camera move and death effect for the whole batch. The
 * animation fields are advanced in update and reset to looping idle by stopAnimation. Death runs
 * die_internal, then suddenDeath_internal, which notifies both listeners, so setListeners must run
 * before any damage or turn event.
 */
package com.lorsarel.gtanx.common.objects.units;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;
import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IExplodedListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IWarriorStateListener;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.shots.TankShot;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.HealEffect;
import com.lorsarel.gtanx.common.objects.effects.top.LavaEffect;
import com.lorsarel.gtanx.common.objects.effects.ui.PopupBonusEffect;
import com.lorsarel.gtanx.common.objects.effects.ui.PopupTextEffect;
import com.lorsarel.gtanx.common.objects.effects.ui.PopupWeaponryEffect;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.init.TankVitals;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleBase;
import com.lorsarel.gtanx.common.objects.units.actions.TankAction;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJump;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionTeleportation;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.TankAnimation;
import com.lorsarel.gtanx.common.renderer.TankVisual;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import java.util.Random;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyTank;
import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.PolygonCirclePenetration;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.PolygonTank;

public abstract class Warrior extends WarriorPhysics implements IExplodedListener
{
    /**
     * Animation indices, used both as PlayAnimation values and as indices into
     * TankMatter.Animations; PLAY_ACTION_COUNT is one past the highest.
     */
    public final static int PLAY_ANIMATION_SHOOT = 0;
    public final static int PLAY_ANIMATION_DAMAGE = 1;
    public final static int PLAY_ANIMATION_DEATH = 2;
    public final static int PLAY_ANIMATION_MOVE = 3;
    public final static int PLAY_ANIMATION_IDLE = 4;
    public final static int PLAY_ANIMATION_JUMP = 5;
    public final static int PLAY_ANIMATION_SHOOTING = 6;
    public final static int PLAY_ANIMATION_END_SHOT = 7;

    public final static int PLAY_ACTION_COUNT = 8;

    /**
     * Tint states set by changeColorState for COLOR_STATE_DEFAULT_TIME seconds, after which update
     * sets ColorState back to NONE.
     */
    public final static int COLOR_STATE_NONE = 0;
    public final static int COLOR_STATE_CRIT = 1;
    public final static int COLOR_STATE_DAMAGE = 2;
    public final static int COLOR_STATE_HEAL = 3;
    public final static int COLOR_STATE_SHIELD = 4;

    /**
     * Crit kinds are bit values because addDamage_internal ORs them into critType; a batch holding
     * both kinds ends as 3, which update treats as not CRIT_DAMAGE and so shows the reflect badge.
     */
    protected final static int CRIT_NONE = 0;
    protected final static int CRIT_DAMAGE = 1;
    protected final static int CRIT_SHIELD = 2;

    /**
     * Seconds that hits are gathered before one combined damage popup is shown.
     */
    public final static float DAMAGE_DISPLAY_DELAY = 0.25f;

    private static final float COLOR_STATE_DEFAULT_TIME = 0.5f;
    /**
     * Compared against squared speed in the onCollision handlers, so it matches a relative speed
     * of 15 (15 * 15 = 225).
     */
    protected static final float MIN_WAKE_SPEED = 225.0f;
    protected static final int MIN_FALL_SPEED = 70;
    /**
     * Squared form, 70 * 70 = 4900, so it can be compared with squared speeds without a square
     * root.
     */
    protected static final int MIN_FALL_SPEEDx2 = MIN_FALL_SPEED * MIN_FALL_SPEED;
    /**
     * Milliseconds of wall-clock time that changeDirection() requires between two flips.
     */
    private static final int DELAY_AFTER_DIRECTION_CHANGING = 300;

    public int PlayAnimation;
    public boolean AnimationLoop;
    /**
     * Both in milliseconds; update adds deltaTime * 1000, truncated to int, each frame.
     */
    public int AnimationDuration;
    public int AnimationTime;
    public TankShot TankShot;
    public boolean IsVisible;
    public int ColorState = COLOR_STATE_NONE;

    /**
     * Negative means no damage popup is pending; addDamage_internal sets it to
     * DAMAGE_DISPLAY_DELAY and update counts it down.
     */
    private float roundDamageTime = -1.0f;
    /**
     * Sum of the damage taken since the current batch opened, cleared when update flushes it.
     */
    private int roundDamage;
    private HealEffect healEffect;
    /**
     * OR of the crit kinds in the current batch; applyExplosion(RealExplosion, ...) has a local of
     * the same name that hides it.
     */
    private int critType;
    /**
     * Value of System.currentTimeMillis() at the last flip.
     */
    public long LastDirectionChanged;

    private float colorStateTime;

    protected IBattleListener battleListener;
    protected IWarriorStateListener warStateListener;

    protected Warrior(int id, int shapeType)
    {
        super(id, shapeType);
    }

    protected abstract void gotVictim(Warrior victim);

    public abstract int getSortFlag();

    @Override public void initBase(TanxMatter tankMatter, TankVitals vitals, Random rand)
    {
        super.initBase(tankMatter, vitals, rand);
        stopAnimation();
    }

    @Override public void initialize()
    {
        super.initialize();
        stopAnimation();
    }

    /**
     * Restarts the tint timer even when the same state is set again, so repeated hits keep the
     * tint on.
     */
    private void changeColorState(int type)
    {
        ColorState = type;
        colorStateTime = COLOR_STATE_DEFAULT_TIME;
    }

    public final void setListeners(IBattleListener battleListener, IWarriorStateListener warStateListener)
    {
        this.battleListener = battleListener;
        this.warStateListener = warStateListener;
    }

    public void setCannonAngle(float angle)
    {
        GunAngle = correctCannonAngle(angle);
    }

    /**
     * Clamps into [MinAngle, MaxAngle]; with MinAngle -0.2 and MaxAngle 1.0, an input of 1.3 gives
     * 1.0 and -0.5 gives -0.2.
     */
    public float correctCannonAngle(float angle)
    {
        final TanxMatter tm =  TankMatter;
        if (angle <= tm.MinAngle)
        {
            angle = tm.MinAngle;
        }
        else if (angle >= tm.MaxAngle)
        {
            angle = tm.MaxAngle;
        }
        return angle;
    }

    /**
     * Returns true whenever the requested direction differs, even if no flip happens. A flip is
     * tried only when speed along the current facing is under 5: with DirectionX 1 and Velocity.X
     * 40 the speed is 40 and nothing flips; with DirectionX -1 it is -40, so changeDirection()
     * runs.
     */
    @Override public boolean changeDirection(int direction)
    {
        boolean test = false;
        if (direction != DirectionX)
        {
            final float speed = DirectionX * WarriorBody.Velocity.X;
            if (speed < 5)
            {
                changeDirection();
            }
            test = true;
        }

        return test;
    }

    @Override public int getDirection()
    {
        return DirectionX;
    }

    /**
     * Flips only if the body is tilted by less than pi/2 and the throttle delay has passed;
     * returns whether the flip happened.
     */
    public boolean changeDirection()
    {
        boolean test = false;
        float absAngle = WarriorBody.Rotation;
        if (absAngle < 0.0f)
        {
            absAngle = -absAngle;
        }

        // Tilted by a right angle or more: no turning
        if (absAngle >= 1.5707964f)
        {
            return test;
        }

        // Wall-clock time makes the throttle independent of the simulation's deltaTime.
        final long curTm = System.currentTimeMillis();
        if (curTm - LastDirectionChanged >= DELAY_AFTER_DIRECTION_CHANGING)
        {
            DirectionX = -DirectionX;
            LastDirectionChanged = curTm;
            changePhysicsDirection();
            test = true;
        }

        return test;
    }

    /**
     * Starts the looping move animation when movement begins from any other animation, and returns
     * to idle when movement stops during the move animation; every other case leaves the animation
     * as it is.
     */
    @Override protected final void updateMoveAction(int direction)
    {
        if (PlayAnimation != PLAY_ANIMATION_MOVE)
        {
            if (direction != 0)
            {
                playAnimation(PLAY_ANIMATION_MOVE, true);
            }
            return;
        }

        if (direction == 0)
        {
            stopAnimation();
        }
    }

    @Override public void onCollision(ICollisionShot shot, Contact contact)
    {
    }

    /**
     * Uses squared relative velocity: me at (0,0) and the other tank at (10,20) gives 500, which
     * is at least 225, so the contact counts, but it is below 4900, so no stamp damage is checked.
     */
    @Override public void onCollision(ICollisionTank tank, Contact contact)
    {
        final Warrior w = (Warrior) tank;
        final Vector2f velW = w.WarriorBody.Velocity;
        final Vector2f shServ = WarriorBody.Velocity;

        final float velWX = velW.X;
        final float velWY = velW.Y;
        final float velMeX = shServ.X;
        final float velMeY = shServ.Y;

        final float diffSpeadX = velWX - velMeX;
        final float diffSpeadY = velWY - velMeY;
        final float diffSpeadL = diffSpeadX * diffSpeadX + diffSpeadY * diffSpeadY;

        if (diffSpeadL >= MIN_WAKE_SPEED)
        {
            if (diffSpeadL >= MIN_FALL_SPEEDx2)
            {
                checkStampDamage(w, diffSpeadL, contact.PositionX, contact.PositionY);
            }

            // Tank and land contacts run stopAction_internal before onCollided_internal; obstacle
            // contacts only run the latter.
            stopAction_internal();
            onCollided_internal(0.5f);
        }
    }

    /**
     * Empty hook here; subclasses decide whether a fast tank-on-tank contact harms the victim.
     */
    protected void checkStampDamage(Warrior victim, float diffSpeadL, float contactPositionX, float contactPositionY)
    {
    }

    /**
     * Land has no velocity of its own, so only this body's speed is squared.
     */
    @Override public void onCollision(ICollisionLand land, Contact contact)
    {
        final Vector2f velM = WarriorBody.Velocity;
        final float diffSpeadX = velM.X;
        final float diffSpeadY = velM.Y;
        final float diffSpeadL = diffSpeadX * diffSpeadX + diffSpeadY * diffSpeadY;

        if (diffSpeadL >= MIN_WAKE_SPEED)
        {
            stopAction_internal();
            onCollided_internal(0.5f);
        }
    }

    /**
     * Speed is taken relative to the obstacle body's velocity, so a moving obstacle hitting a
     * still tank also counts.
     */
    @Override public void onCollision(ICollisionObstacle obs, Contact contact)
    {
        final ObstacleBase ob = (ObstacleBase) obs;
        final Vector2f velO = ob.ObstacleBody.Velocity;
        final Vector2f velM = WarriorBody.Velocity;
        final float diffSpeadX = velO.X - velM.X;
        final float diffSpeadY = velO.Y - velM.Y;
        final float diffSpeadL = diffSpeadX * diffSpeadX + diffSpeadY * diffSpeadY;

        if (diffSpeadL >= MIN_WAKE_SPEED)
        {
            onCollided_internal(0.5f);
        }
    }

    /**
     * Scales by vitals.Heal and caps at missing health: health 30 with Heal 1.5 gives 45, but at
     * 90 of 100 HP only 10 is added. The popup shows the capped value, which is 0 at full health.
     * A heal effect that is still running is prolonged instead of a second one being added.
     */
    @Override public void addHealth(int health)
    {
        int toHeal = MathNative.round(health * vitals.Heal);
        final int max = MaxHealth - HitPoints;
        toHeal = Math.min(toHeal, max);

        HitPoints += toHeal;
        changeColorState(COLOR_STATE_HEAL);
        PopupTextEffect.createHealthEffect(toHeal, this);

        if (healEffect != null && !healEffect.isFinished())
        {
            healEffect.prolongDuration();
        }
        else
        {
            healEffect = new HealEffect(this);
            BattleField.getInstance().addBattleEffect(healEffect);
        }
    }

    @Override public void addWeaponryBonus(Weapon weapon, int quantity)
    {
        // No popup unless Weaponry exists and addWeapon returns a weapon.
        if (Weaponry != null)
        {
            final Weapon wep = Weaponry.addWeapon(weapon, quantity);
            if (wep != null)
            {
                PopupWeaponryEffect.createEffect(wep, this);
            }
        }
    }

    /**
     * Moves from the body position along the rotated centroid offset, then up by H2; checkDrown
     * uses the same Y formula.
     */
    @Override public PointF getPopupEffectAnchor()
    {
        final Vector2f pos = WarriorBody.Position;
        final float rot = WarriorBody.Rotation;

        final TanxMatter tm = TankMatter;
        final float co = tm.CentroidOffset;
        final float positionX = pos.X - (MathNative.sin(rot) * co);
        final float positionY = (pos.Y + (MathNative.cos(rot) * co)) - H2;

        return new PointF(positionX, positionY);
    }

    /**
     * looseTurn and reload both only clear TankShot, which lets isResting report true again.
     */
    public final void looseTurn()
    {
        TankShot = null;
    }

    public final void reload()
    {
        TankShot = null;
    }

    /**
     * The shot is stored before initialize, so the shot is already reachable as TankShot while it
     * initializes.
     */
    public final void onMadeShot(TankShot shot)
    {
        TankShot = shot;
        TankShot.initialize(this, battleListener);
    }

    /**
     * Order per frame: tint timer, current action, animation clock, damage-batch flush,
     * heal-effect cleanup, then the physics update in super.
     */
    @Override public void update(float deltaTime)
    {
        if (colorStateTime > 0)
        {
            colorStateTime -= deltaTime;
            if (colorStateTime <= 0)
            {
                ColorState = COLOR_STATE_NONE;
            }
        }

        if (Action != null)
        {
            // An action that reports it is done is dropped; a teleport also tells the listener it
            // has ended.
            if (!Action.update(deltaTime))
            {
                if (Action instanceof TankActionTeleportation)
                {
                    battleListener.onTeleportDeactivated(this);
                }
                Action = null;
                onCollided_internal(0.5f);
            }
        }

        // Non-looping animations fall back to idle once their time reaches the duration; looping
        // ones keep counting up.
        if (!AnimationLoop && AnimationTime >= AnimationDuration)
        {
            stopAnimation();
        }
        else
        {
            AnimationTime += (int) (deltaTime * 1000f);
        }

        // Flushes the damage batch. suddenDeath_internal sets the timer to 0, so the next frame
        // flushes at once, and because HitPoints is then 0 the death effect also plays.
        if (roundDamageTime >= 0.0f)
        {
            roundDamageTime -= deltaTime;
            if (roundDamageTime <= 0.0f)
            {
                final PopupTextEffect damageEffect = PopupTextEffect.createDamageEffect(roundDamage, this);

                if (critType != CRIT_NONE)
                {
                    if (critType == CRIT_DAMAGE)
                    {
                        PopupBonusEffect.createCritEffect(this, damageEffect);
                    }
                    else
                    {
                        PopupBonusEffect.createReflectEffect(this, damageEffect);
                    }
                }

                moveCameraToWarrior();

                if (HitPoints <= 0)
                {
                    showDeathEffect();
                }

                // Resetting all three fields lets the next hit open a fresh batch.
                roundDamage = 0;
                roundDamageTime = -1.0f;
                critType = CRIT_NONE;
            }
        }
        if (healEffect != null && healEffect.isFinished())
        {
            healEffect = null;
        }

        super.update(deltaTime);
    }

    /**
     * Shows an explosion animation at the body position only when the tank's visual defines a
     * non-negative ExplosionEffect index.
     */
    protected void showDeathEffect()
    {
        final TankVisual tv = EffectManager.getTankVisual(TankMatter.Id);
        if (tv.ExplosionEffect >= 0)
        {
            final Vector2f pos = WarriorBody.Position;
            final AnimationEffect effect = new AnimationEffect(tv.ExplosionEffect, pos.X, pos.Y, false, false);
            BattleField.getInstance().addBattleEffect(effect);
        }
    }

    protected void moveCameraToWarrior()
    {
    }

    /**
     * A direct hit uses the explosion's own Damage and allows a direct crit unless HasNoCrit is
     * set.
     */
    @Override public void onHit(RealExplosion expl)
    {
        applyExplosion(expl.Damage, expl, true);
    }

    /**
     * Area damage is computed by getDamageInternal from the explosion, and direct crit is never
     * allowed.
     */
    @Override public void onExploded(RealExplosion expl, PolygonCirclePenetration pcp)
    {
        final float damage = getDamageInternal(expl);
        applyExplosion(damage, expl, false);
    }

    /**
     * Pushes along the explosion's DirX/DirY for a direct hit with a non-zero direction, otherwise
     * from the blast point to the body. If the body sits exactly on the blast point, no impulse is
     * applied and the method returns after life steal. Every path gives the owner stealLife once;
     * at 0 damage that heals nothing.
     */
    protected final void applyExplosion(float damage, RealExplosion expl, boolean direct)
    {
        final Warrior pusher = expl.getOwner();
        final boolean allowDirectCrit = direct && !expl.HasNoCrit;

        int realDamage = applyExplosion(expl, pusher, damage, 0, allowDirectCrit);

        if (realDamage > 0)
        {
            if (expl.HasImpact)
            {
                float directionX = 0;
                float directionY = 0;
                if (direct && (expl.DirX != 0 || expl.DirY != 0))
                {
                    directionX = expl.DirX;
                    directionY = expl.DirY;
                }
                else
                {
                    final Vector2f pos = WarriorBody.Position;
                    directionX = DistanceHelper.getDirectionDistance(expl.X, pos.X);
                    directionY = pos.Y - expl.Y;

                    if (directionX == 0 && directionY == 0)
                    {
                        if (pusher != null)
                        {
                            pusher.stealLife(realDamage);
                        }
                        return;
                    }
                }

                applyImpulse_internal(directionX, directionY, realDamage);
            }
            else
            {
                // Explosions without impact do not push, but disableFrictionAndResting still gets
                // the damage amount.
                disableFrictionAndResting(realDamage);
            }
        }

        if (pusher != null)
        {
            pusher.stealLife(realDamage);
        }
    }

    /**
     * Crit is rolled only while alive and with a known source. Crit 0.5 turns 40 damage into 60
     * (CRIT_DAMAGE); crit -0.3 turns it into 28 (CRIT_SHIELD), capped at HitPoints - 1, so at 20
     * HP it becomes 19.
     */
    public final int applyExplosion(RealExplosion expl, Warrior source, float damage, int occasion, boolean allowDirectCrit)
    {
        stopResting(source);

        int critType = CRIT_NONE;
        if (HitPoints > 0 && source != null)
        {
            final float crit = getCrit(expl, source, allowDirectCrit);

            if (crit != 0)
            {
                damage *= (1 + crit);
                if (crit > 0)
                {
                    critType = CRIT_DAMAGE;
                }
                else
                {
                    // A shield never lets the hit be lethal
                    critType = CRIT_SHIELD;
                    if (damage > HitPoints - 1)
                    {
                        damage = HitPoints - 1;
                    }
                }
            }
        }

        // The returned value is taken before the SpareOnHit clamp, so the HP actually removed can
        // be less than the value used for impulse and life steal.
        final int realDamage = getRealDamage(damage);
        addDamage_internal(expl, source, realDamage, occasion, critType);

        return realDamage;
    }

    protected abstract float getCrit(RealExplosion expl, Warrior source, boolean allowDirectCrit);

    /**
     * Predicts damage from an explosion without applying it, crits excluded.
     */
    public final int getDamage(Explosion expl)
    {
        final float dmg = getDamageInternal(expl);
        return getRealDamage(dmg);
    }

    /**
     * Scene damage bypasses crits and getRealDamage; the caller passes the final integer.
     */
    public void addSceneEffectDamage(Warrior source, int damage)
    {
        addDamage_internal(null, source, damage, 0, CRIT_NONE);
    }

    /**
     * Ignored once dead. SpareOnHit leaves at least 1 HP. A shield hit is recorded even at 0
     * damage, so the reflect badge still appears. Any crit value other than the three kinds
     * throws.
     */
    protected void addDamage_internal(RealExplosion expl, Warrior source, int damage, int occasion, int crit)
    {
        if (HitPoints > 0)
        {
            int realDamage = damage;
            if (expl != null)
            {
                if (expl.ExplosionType.SpareOnHit)
                {
                    realDamage = Math.min(realDamage, HitPoints - 1);
                }
            }

            if (realDamage > 0 || crit == CRIT_SHIELD)
            {
                HitPoints -= realDamage;
                roundDamage += realDamage;

                critType |= crit;
                roundDamageTime = DAMAGE_DISPLAY_DELAY;

                if (crit == CRIT_NONE)
                {
                    changeColorState(COLOR_STATE_DAMAGE);
                }
                else if (crit == CRIT_DAMAGE)
                {
                    changeColorState(COLOR_STATE_CRIT);
                }
                else if (crit == CRIT_SHIELD)
                {
                    changeColorState(COLOR_STATE_SHIELD);
                }
                else
                {
                    throw new RuntimeException("Not supported");
                }

                // Lethal damage kills at once with the given occasion; otherwise the damage
                // animation plays, replacing only the idle animation.
                if (HitPoints <= 0)
                {
                    die_internal(source, occasion);
                }
                else
                {
                    // Only the idle animation is replaced by the damage animation
                    if (PlayAnimation == PLAY_ANIMATION_IDLE)
                    {
                        playAnimation(PLAY_ANIMATION_DAMAGE, false);
                    }
                }
            }
        }
    }

    /**
     * Rounds positive damage with a floor of 1: 0.3 rounds to 0 and becomes 1, 2.6 becomes 3, and
     * zero or negative damage gives 0.
     */
    private int getRealDamage(float damage)
    {
        int realDamage = 0;
        if (damage > 0)
        {
            realDamage = MathNative.round(damage);
            if (realDamage <= 0)
            {
                realDamage = 1;
            }
        }
        return realDamage;
    }

    public void onStopResting()
    {
        stopResting(null);
    }

    /**
     * Runs the death bookkeeping first, then the death animation, then credits the killer through
     * gotVictim.
     */
    protected void die_internal(Warrior source, int occasion)
    {
        suddenDeath_internal(source, occasion);
        playAnimation(PLAY_ANIMATION_DEATH, false);
        if (source != null)
        {
            source.gotVictim(this);
        }
    }

    /**
     * The action is cleared only if forceStop agrees, and resting is stopped only when no action
     * remains. DeathOffset keeps the low 12 bits of the clock, 0 to 4095. Both listeners are
     * called last and must be set.
     */
    @Override protected void suddenDeath_internal(Warrior source, int occasion)
    {
        HitPoints = 0;
        roundDamageTime = 0;

        if (Action != null)
        {
            if (Action.forceStop())
            {
                Action = null;
            }
        }

        MoveEngine.stopMovement();

        Physics.Instance.clearArbiters(WarriorBody);
        WarriorBody.die();
        if (Action == null)
        {
            stopResting(null);
        }

        long dump = System.currentTimeMillis();
        DeathOffset = (int) (dump & 0x0FFF);

        if (TankShot != null)
        {
            TankShot.disrupt();
        }

        battleListener.warriorDies(this, source);
        warStateListener.onDeath(this);
    }

    public void onEndTurn()
    {
        // Ammo flagged for removal is replaced by weapon slot 0 before movement stops.
        if (Ammo != null && Ammo.needsRemoval())
        {
            Ammo = Weaponry.getAmmo(0);
        }

        stopMovement();
    }

    public final void stopMovement()
    {
        MoveEngine.stopMovement();

        // Skips stopAnimation when already idle, so the randomized idle clock is not restarted.
        if (PlayAnimation != PLAY_ANIMATION_IDLE)
        {
            stopAnimation();
        }
    }

    public boolean isPhysicsActive()
    {
        return !WarriorBody.IsResting;
    }

    public abstract WarriorControl createControl();

    @Override public boolean isVisible()
    {
        return IsVisible;
    }

    /**
     * The jump action comes from the subclass and is initialized before being handed to
     * initAction_internal.
     */
    public final void jump(float x, float y, float power)
    {
        final TankActionJump jumpAction = getJumpAction_internal();
        jumpAction.initAction(x, y, power, battleListener);
        initAction_internal(jumpAction);
    }

    /**
     * Only on success does the move-engine sound stop and the action get bound to this warrior.
     */
    @Override protected boolean initAction_internal(TankAction action)
    {
        final boolean res = super.initAction_internal(action);
        if (res)
        {
            MoveEngine.stopSound();
            action.initialize(this);
        }
        return res;
    }

    /**
     * Leaving the death animation first calls onDead_internal. A missing animation leaves idle
     * recorded without touching AnimationDuration, and any other missing animation falls back to
     * idle.
     */
    public final void playAnimation(int animation, boolean loop)
    {
        final TankAnimation ta = TankMatter.Animations[animation];

        if (PlayAnimation == PLAY_ANIMATION_DEATH)
        {
            onDead_internal();
        }

        if (ta == null)
        {
            if (animation == PLAY_ANIMATION_IDLE)
            {
                // Idle state without an animation of its own
                PlayAnimation = animation;
                AnimationLoop = loop;
                AnimationTime = 0;
            }
            else
            {
                stopAnimation();
            }
            return;
        }

        PlayAnimation = animation;
        AnimationLoop = loop;

        final int duration = ta.Duration;
        int newTime = duration;
        if (animation == PLAY_ANIMATION_IDLE)
        {
            // Randomize the idle cycle so tanks don't idle in sync
            final long nanos = System.nanoTime();
            final int offset = (int)(nanos % duration);
            newTime = duration + offset;
            AnimationTime = (int)(nanos % newTime);
        }
        else
        {
            AnimationTime = 0;
        }

        AnimationDuration = newTime;
    }

    /**
     * Skips the death hook and the missing-animation fallback, so TankMatter.Animations must hold
     * an entry for this index.
     */
    public final void playAnimationForced(int animation, boolean loop)
    {
        final TankAnimation ta = TankMatter.Animations[animation];

        PlayAnimation = animation;
        AnimationLoop = loop;
        AnimationTime = 0;
        AnimationDuration = ta.Duration;
    }

    protected void onDead_internal()
    {
    }

    /**
     * Idle is always played looping from here.
     */
    public final void stopAnimation()
    {
        playAnimation(PLAY_ANIMATION_IDLE, true);
    }

    /**
     * Kills a living tank with no source and occasion code 4.
     */
    @Override public void smash()
    {
        if (HitPoints > 0)
        {
            die_internal(null, 4);
        }
    }

    /**
     * Drops battleListener before the base class recycles the rest.
     */
    @Override public void recycle()
    {
        battleListener = null;
        super.recycle();
    }

    /**
     * True only with no shot in flight, no action, and a resting physics body.
     */
    @Override public boolean isResting()
    {
        return TankShot == null && Action == null && super.isResting();
    }

    /**
     * Drowned when the centroid's Y, computed as in getPopupEffectAnchor, is greater than
     * waterLevel.
     */
    @Override public boolean checkDrown(float waterLevel)
    {
        boolean drowned = false;
        final BodyTankSimple t = WarriorBody;
        final float posY = t.Position.Y;
        final float cY = (posY + (TankMatter.CentroidOffset * MathNative.cos(t.Rotation))) - H2;

        if (cY > waterLevel)
        {
            onDrowned();
            drowned = true;
        }

        return drowned;
    }

    /**
     * Deals all remaining HP as occasion 1, credited to the warrior the listener reports as
     * active. The lava effect is added even if the tank was already dead.
     */
    protected void onDrowned()
    {
        if (HitPoints > 0)
        {
            final Warrior source = battleListener.getActiveWarrior();
            addDamage_internal(null, source, HitPoints, 1, CRIT_NONE);
        }
        LavaEffect.addLavaEffect(WarriorBody.Position.X);
    }

    @Override public void takeCrystals(int quantity)
    {
        // Crystals are added through addMoney and shown as a popup.
        addMoney(quantity);
        PopupTextEffect.createCrystalEffect(quantity, this);
    }

    public boolean canAct()
    {
        return HitPoints > 0;
    }

    /**
     * Turn state is set up before the state listener learns that this warrior has control.
     */
    public void onInitTurn()
    {
        turnInit_internal();
        warStateListener.onGotControl(this);
    }

    public void undergroundExploded()
    {
    }

    protected abstract TankActionJump getJumpAction_internal();

    /**
     * When another tank's body wakes this one, that tank is passed to stopResting_internal before
     * the base class handles the event.
     */
    @Override public void restingOccured(Body other, boolean resting)
    {
        if (!resting)
        {
            final Body t = other;
            if (t instanceof BodyTank)
            {
                final BodyTank gt = (BodyTank) t;
                stopResting_internal((Warrior) gt.tank);
            }
        }
        super.restingOccured(other, resting);
    }

    public final IBattleListener getBattleListener()
    {
        return battleListener;
    }

    public final void stopShoot()
    {
        if (TankShot != null)
        {
            TankShot.disrupt();
        }
    }

    public boolean isDead()
    {
        return HitPoints <= 0;
    }

    public float getLifeAngle()
    {
        return WarriorBody.Rotation;
    }

    /**
     * Waking with itself as source comes before the impulse is applied.
     */
    @Override public void applyImpulse(float directionX, float directionY, float power)
    {
        stopResting(this);
        super.applyImpulse(directionX, directionY, power);
    }

    /**
     * Living tanks heal TankMatter.TurnHeal (or the subclass value) at each turn change; the sound
     * plays only when that value is positive.
     */
    public void onTurnChanged()
    {
        if (HitPoints > 0)
        {
            final int toHeal = getTurnHeal();
            if (toHeal > 0)
            {
                addHealth(toHeal);
                SoundPlayer.playSound(Sounds.PickupWeapon);
            }
        }
    }

    protected int getTurnHeal()
    {
        return TankMatter.TurnHeal;
    }

    /**
     * The action may interact only when this is the active warrior, and the listener hears of
     * activation only if the action was accepted.
     */
    @Override protected void useTeleport(TeleportObject portal)
    {
        final boolean canInteract = battleListener.isActiveWarrior(this);
        final TankAction action = new TankActionTeleportation(portal, canInteract);

        if (initAction_internal(action))
        {
            battleListener.onTeleportActivated(this);
        }
    }

    public BodyTankSimple createTankBody(PolygonTank polygonTank, float mass)
    {
        return new BodyTank(polygonTank, mass);
    }

    /**
     * Heals a share of dealt damage: 40 damage with lifeSteal 0.25 gives 10. The default of 0
     * heals nothing.
     */
    public final void stealLife(int damage)
    {
        final float lifeSteal = getLifeSteal();
        final int toHeal = MathNative.round(damage * lifeSteal);
        if (toHeal > 0)
        {
            addHealth(toHeal);
        }
    }

    protected float getLifeSteal()
    {
        return 0;
    }

    public abstract boolean chaseCamera();

    /**
     * Goes through addHealth, so the Heal multiplier and the missing-HP cap apply.
     */
    @Override public void pickUpMedKit(int medKitQuantity)
    {
        addHealth(medKitQuantity);
    }
}
