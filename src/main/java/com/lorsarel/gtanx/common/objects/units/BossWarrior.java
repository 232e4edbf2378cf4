/*
 * Boss unit that owns a set of cannon obstacles and keeps them attached to its own body. It runs a
 * timed state cycle on top of the ComputerWarrior update. setCannons must run before update,
 * moveBoss, onHit or death, since those walk Cannons or use the shared explosion holder. Each
 * cannon death feeds damage back through onCannonDied, and once no side cannon remains alive,
 * vertical cannons with negative Health are made vulnerable. While alive, update alternates a FACE
 * or JOWL animation with a short random WAIT. After death it drifts along y, spawns explosions
 * every 150 ms and becomes DEAD 3000 ms later.
 */
package com.lorsarel.gtanx.common.objects.units;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.ai.states.move.AIStateFly;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBoss;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControlBoss;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.renderer.CharacterDataTankArray;
import com.lorsarel.opengl.sprite.GLAnimation;

import java.util.ArrayList;
import java.util.Random;

import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.math.PolygonCirclePenetration;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.PolygonTank;

public class BossWarrior extends ComputerWarrior {
    /**
     * State ids for the boss cycle. update tests BossState >= BOSS_STATE_DIE, so the two death
     * states must stay the highest values.
     */
    public static final int BOSS_STATE_WAIT = 1;
    public static final int BOSS_STATE_FACE = 2;
    public static final int BOSS_STATE_JOWL = 3;
    public static final int BOSS_STATE_DIE  = 4;
    public static final int BOSS_STATE_DEAD = 5;

    /**
     * Starting state; from here update picks FACE or JOWL at random.
     */
    public static final int BOSS_STATE_NONE = 0;

    /**
     * One holder is shared by the boss and every cannon, so an explosion recorded by a direct hit
     * is not counted again as splash.
     */
    private ExplosionHolder explosionHolder;
    public BossWarriorCannon SideCannon;
    public BossWarriorCannon VerticalCannon;

    public BossWarriorCannon[] Cannons;

    /**
     * BossTime counts milliseconds since the current state began, and BossDuration is how long
     * that state lasts.
     */
    public int BossState = BOSS_STATE_NONE;
    public int BossTime;
    public int BossDuration;

    public GameObjectBoss BossObject;

    public int MinHeight; // верх ландшафта плюс минимальная неотрицательная высота из кэша
    /**
     * Milliseconds until the next death explosion. It starts at 0, so the first explosion spawns
     * on the first update after death.
     */
    public int deathExplosionTime;

    public Random Rnd;
    /**
     * Death explosions still playing, each with an offset from the boss; update drops the ones
     * whose animation has finished.
     */
    public ArrayList<BossExplosion> BossExplosions;

    public BossWarrior(GameObjectBoss object, int baseId) {
        // Created with warrior type 1 and a fixed DirectionX of 1.
        super(baseId, 1);

        BossObject = object;
        DirectionX = 1;
        Rnd = new Random();
        BossExplosions = new ArrayList<BossExplosion>();
    }

    public void setCannons(BossWarriorCannon[] cannons) {
        // A fresh holder is made on each call and given to every cannon in the array passed in.
        explosionHolder = new ExplosionHolder();

        Cannons = cannons;

        for (BossWarriorCannon cannon : cannons) {
            cannon.setExplosionHolder(explosionHolder);
        }
    }

    // вычисляет минимальную высоту по кэшу высот ландшафта
    private void checkVerticalRestrictions() {
        Landscape landscape = Landscape.getInstance();
        int[] heightsCache = landscape.getHeightsCache();

        int count = heightsCache.length;
        int minHeight = Integer.MAX_VALUE;

        for (int c = 0; c < count; c++) {
            int height = heightsCache[c];
            // Negative cache entries take no part in the minimum.
            if (height < 0) continue;

            if (height < minHeight) {
                minHeight = height;
            }
        }

        // Example: a land top of 400 and a smallest non-negative cache value of 35 give MinHeight
        // 435.
        MinHeight = landscape.getLandTop() + minHeight;
    }

    public void setSideCannon(BossWarriorCannon sideCannon) {
        SideCannon = sideCannon;
    }

    public void setVerticalCannon(BossWarriorCannon verticalCannon) {
        VerticalCannon = verticalCannon;
    }

    // коллбэк, вызываемый при смерти пушки
    public final void onCannonDied(BossWarriorCannon died, Warrior enemy) {
        // A cannon with non-zero DirectionX costs the boss 10% of the template health, so 505
        // becomes 50 once the int product is truncated. A vertical cannon (DirectionX 0) instead
        // costs HitPoints minus 30, with a floor of 1, so a boss at 200 takes 170.
        int dmg = TankMatter.Health;

        if (died.DirectionX != 0) {
            dmg *= 0.1f;
        } else {
            dmg = Math.max(1, HitPoints - 30);
        }

        // There is no explosion and the crit is 0. The damage goes through
        // ComputerWarrior.addDamage_internal, which credits a PlayerWarrior enemy with its share.
        addDamage_internal(null, enemy, dmg, 0, 0);

        if (HitPoints <= 0) return;

        int count = Cannons.length;

        // Counts living side cannons; a cannon with Health 0 is treated as destroyed.
        int upCount = 0;
        for (int i = 0; i < count; i++) {
            BossWarriorCannon cannon = Cannons[i];

            if (cannon.Health == 0) continue;

            if (cannon.DirectionX != 0) {
                upCount++;
            }
        }

        // Vertical cannons are unlocked only after every side cannon is gone.
        if (upCount == 0) {
            for (int i = 0; i < count; i++) {
                BossWarriorCannon cannon = Cannons[i];

                if (cannon.Health == 0) continue;

                if (cannon.DirectionX == 0 && cannon.Health < 0) {
                    cannon.makeVulnerable();
                }
            }
        }
    }

    @Override
    protected void die_internal(Warrior warrior, int diedFrom) {
        // Replaces ComputerWarrior.die_internal without calling it, so no crystals, achievements
        // or notifications are produced. It starts the DIE state timed by animation 2, turns off
        // physics for the body and every cannon, pays BotData.Money to the killer and tells the
        // battle listener.
        BossState = BOSS_STATE_DIE;
        GLAnimation animation = CharacterDataTankArray.Instance[TankMatter.ProjectId].Animations[2];
        BossDuration = animation.Length;
        BossTime = 0;

        HitPoints = 0;

        WarriorBody.disablePhysics();
        for (BossWarriorCannon cannon : Cannons) {
            cannon.ObstacleBody.disablePhysics();
        }

        if (warrior != null) {
            warrior.takeMoney(BotData.Money);
        }

        battleListener.bossDies();
    }

    public final void moveBoss(float x, float y) {
        // The same offset goes to the boss body and every cannon body so they move as one.
        WarriorBody.adjustPosition(x, y);
        for (BossWarriorCannon cannon : Cannons) {
            cannon.ObstacleBody.adjustPosition(x, y);
        }
    }

    @Override
    public boolean changeDirection() {
        // The boss never turns around; any call fails.
        throw new RuntimeException("Not supported");
    }

    @Override
    public void onHit(RealExplosion explosion) {
        int damage = explosion.Damage;
        final Warrior enemy = explosion.getOwner();
        // A direct hit applies full damage with the direct flag set. It then records the explosion
        // so onExploded skips the splash from that same explosion.
        applyExplosion(explosion, enemy, damage, 0, true);
        explosionHolder.changeDirectExplosion(explosion);
    }

    @Override
    public void onExploded(RealExplosion explosion, PolygonCirclePenetration collision) {
        // уже был взрыв, не считаем повторно
        if (!explosionHolder.hasExplosion(explosion)) return;

        // Splash damage is applied without the direct flag.
        float damage = getDamageInternal(explosion);
        final Warrior enemy = explosion.getOwner();
        applyExplosion(explosion, enemy, damage, 0, false);
    }

    /**
     * Remembers the last explosion that hit directly. hasExplosion returns true for any other
     * explosion, so true means the explosion has not been counted yet.
     */
    public class ExplosionHolder {
        private RealExplosion lastExplosion;

        public final void changeDirectExplosion(RealExplosion explosion) {
            lastExplosion = explosion;
        }

        public final boolean hasExplosion(RealExplosion explosion) {
            return (explosion != lastExplosion);
        }
    }

    @Override
    public float correctCannonAngle(float angle) {
        // Cannon angles are used unchanged.
        return angle;
    }

    @Override
    public void update(float time) {
        // Base update runs first, then each cannon is updated.
        super.update(time);

        for (BossWarriorCannon cannon : Cannons) {
            cannon.update(time);
        }

        // Seconds become whole milliseconds; 0.0167 s gives 16.
        int itime = (int)(time * 1000);

        BossTime += itime;

        if (BossState >= BOSS_STATE_DIE) {
            // In both death states the whole boss and its cannons shift by 30 units per second
            // along y.
            moveBoss(0, 30 * time);

            ArrayList<BossExplosion> explosions = BossExplosions;
            int c = explosions.size();

            // The index does not advance after a removal, so the element that shifted into slot i
            // is checked next.
            for (int i = 0; i < c;) {
                BossExplosion boom = explosions.get(i);

                if (!boom.update(itime)) {
                    explosions.remove(i);
                    --c;
                } else {
                    ++i;
                }
            }

            deathExplosionTime -= itime;
            if (deathExplosionTime <= 0) {
                // The spread is 6/5 of the body radius, and subtracting hs centres it on the boss.
                // For example, radius 50 gives size 60 and hs 30.
                int size = (int)WarriorBody.Shape.Radius * 6 / 5;
                int hs = size >> 1;

                int x = Randomizer.nextInt(Rnd, size) - hs;
                int y = Randomizer.nextInt(Rnd, size) - hs;

                BossExplosion e = new BossExplosion(x, y);
                BossExplosions.add(e);

                deathExplosionTime = 150;
            }

            // DEAD follows 3000 ms after death on a fixed clock, whatever BossDuration holds.
            // Updates continue in DEAD because it also passes the >= DIE test.
            if (BossState == BOSS_STATE_DIE && BossTime >= 3000) {
                BossState = BOSS_STATE_DEAD;
            }
        } else if (BossTime >= BossDuration) {
            int aid;

            switch (BossState) {
                case BOSS_STATE_NONE:
                    if (Rnd.nextBoolean()) {
                        BossState = BOSS_STATE_FACE;
                        aid = 0;
                    } else {
                        BossState = BOSS_STATE_JOWL;
                        aid = 1;
                    }

                    GLAnimation animation = CharacterDataTankArray.Instance[TankMatter.ProjectId].Animations[aid];

                    BossDuration = animation.Length;
                    BossTime = 0;
                    break;

                case BOSS_STATE_FACE:
                case BOSS_STATE_JOWL:
                    BossState = BOSS_STATE_WAIT;
                    // WAIT length comes from Randomizer.nextInt(Rnd, 500) plus 200 ms.
                    BossDuration = Randomizer.nextInt(Rnd, 500) + 200;
                    BossTime = 0;
                    break;

                case BOSS_STATE_WAIT:
                    // BossTime is not reset here, so it still exceeds BossDuration and the next
                    // update picks a new animation immediately.
                    BossState = BOSS_STATE_NONE;
                    break;
            }
        }
    }

    @Override
    protected void checkStampDamage(final Warrior enemy, float speed2, float px, float py) {
        // Unlike ComputerWarrior, there is no spike or enemy-type check here: every stamp contact
        // triples the base stamp damage and applies it with source 2.
        float dam = getStampDamage(speed2) * 3;
        enemy.applyExplosion(null, enemy, dam, 2, false);
    }

    public final void setMoveDestination(AIStateFly.BossMoveDestination destination) {
        MoveDestination = destination;
    }

    public AIStateFly.BossMoveDestination MoveDestination;

    @Override
    protected void initMovement() {
        // заглушка
    }

    @Override
    public PointF getPopupEffectAnchor() {
        Vector2f position = WarriorBody.Position;
        // A new PointF is built from the body position on each call.
        return new PointF(position.X, position.Y);
    }

    /**
     * One death explosion drawn at offset DX, DY from the boss using animation 7. Time is the
     * number of milliseconds it has played.
     */
    public class BossExplosion {
        public GLAnimation Animation;
        public int Time;

        public int DX;
        public int DY;

        BossExplosion(int dx, int dy) {
            DX = dx;
            DY = dy;
            Animation = CharacterDataTankArray.Instance[TankMatter.ProjectId].Animations[7];
        }

        boolean update(int time) {
            Time += time;

            // Stays alive while elapsed time is below the animation length. A 400 ms animation
            // stepped by 16 ms ends on the 25th update.
            return Time < Animation.Length;
        }
    }

    @Override
    protected AIWarriorControl createControl_internal() {
        return new AIWarriorControlBoss();
    }

    @Override
    public void onInitTurn() {
        super.onInitTurn();

        // Recomputed each turn after the base turn setup, so MinHeight follows the heights cache
        // present at that moment.
        checkVerticalRestrictions();
    }

    @Override
    protected void showDeathEffect() {
    }

    @Override
    public void applyImpulse(float dx, float dy, float power) {
        // Do Nothing
    }

    @Override
    public int getSortFlag() {
        // Sort key 100, between the kamikaze's 10 and the ComputerWarrior default of 1000.
        return 100;
    }

    @Override
    public BodyTankSimple createTankBody(PolygonTank shape, float mass) {
        // Boss bodies are never built through this path; any call fails.
        throw new RuntimeException("THIS IS BUG!");
    }
}
