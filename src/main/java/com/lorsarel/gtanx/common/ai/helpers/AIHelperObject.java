/*
 * Static queries the AI uses to plan horizontal moves against the shared BattleField and Landscape
 * singletons. The boolean checks report whether a mine, egg obstacle (type 4) or living tank lies
 * within reach of a position or route. The check*Position methods shorten a planned target dpos so
 * the warrior stops a buffer short of the closest blocking mine, tank or egg ahead. They return
 * posX when the warrior is already inside a buffer, and dpos when nothing blocks. The direction
 * argument is +1 or -1, and distances go through DistanceHelper because x positions wrap at the
 * field width.
 */
package com.lorsarel.gtanx.common.ai.helpers;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.ammo.real.MineShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.units.PlayerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import java.util.ArrayList;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyPlatform;
import net.garmenia.raw.math.Vector2f;

public final class AIHelperObject {
    /**
     * Scale applied to both warriors' half-widths in hasCloseFriend, so a friend counts as close
     * somewhat before the bodies actually touch.
     */
    private static final float WK = 1.7f;
    /**
     * Extra reach added to a mine's trigger distance when a route or position is tested against
     * it.
     */
    private static final float MINE_DISTANCE_TRIGGERING_HACK_X = 25f;
    private static final float MIN_DISTANCE_TO_MINE = 35f;

    /**
     * Reports whether a mine (ShotType 2) touching the same platform as the warrior has the edge
     * of its enlarged trigger zone no farther ahead than dpos along direction. A null warPlatform
     * matches mines whose getTouchingPlatform returns null.
     */
    public static boolean hasMineOnRoute(float posX, BodyPlatform warPlatform, float dpos, int direction) {
        float fullDist = direction * DistanceHelper.getDirectionDistance(posX, dpos, direction);
        ArrayList<RealShot> shots = BattleField.getInstance().Bullets;
        int size = shots.size();
        for (int i = 0; i < size; i++) {
            RealShot shot = shots.get(i);
            if (shot.ShotType == 2) {
                MineShot mine = (MineShot) shot;
                BodyPlatform minePlatform = mine.ShotBody.getTouchingPlatform();
                if (warPlatform == minePlatform) {
                    float fulRad = mine.Engine.Distance + MINE_DISTANCE_TRIGGERING_HACK_X;
                    float mineX = mine.ShotBody.Position.X;
                    // Edge of the mine's reach that faces the approaching warrior: for direction
                    // 1, a mine at 300 with Engine.Distance 20 gives 300 - 45 = 255.
                    float checkX = mineX - direction * fulRad;
                    float dx = direction * DistanceHelper.getDirectionDistance(posX, checkX, direction);

                    if (dx <= fullDist) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns where the warrior should stop before the first mine ahead: posX if it is already
     * within a mine's buffer, otherwise the closest stop point short of dpos, otherwise dpos
     * unchanged.
     */
    public static float checkMinePosition(float posX, BodyPlatform warPlatform,
                                          float dpos, int direction) {
        float width = BattleField.getInstance().getWidth();
        ArrayList<RealShot> shots = BattleField.getInstance().Bullets;
        int size = shots.size();
        float moveDistance = direction * DistanceHelper.getDirectionDistance(posX, dpos, direction);
        float lastPoint = Float.POSITIVE_INFINITY;
        for (int i = 0; i < size; i++) {
            RealShot shot = shots.get(i);
            if (shot.ShotType == 2) {
                MineShot mine = (MineShot) shot;
                // Mines are matched by land contact, not by platform identity. A warrior on a
                // platform considers only mines not over land, and a warrior with a null platform
                // considers only mines over land.
                if ((warPlatform != null) == (notOverLand(mine.ShotBody))) {
                    float fulRad = mine.Engine.Distance + MIN_DISTANCE_TO_MINE;
                    float mineX = mine.ShotBody.Position.X;
                    float mXD = direction * DistanceHelper.getDirectionDistance(posX, mineX, direction);
                    // Already within the trigger distance plus 35 in front of the mine, so any
                    // forward step is refused by staying at posX.
                    if (mXD <= fulRad) {
                        return posX;
                    } else {
                        // Candidate stop point, e.g. a mine at 300 with Engine.Distance 20 and
                        // direction 1 gives 300 - 55 = 245. It replaces the current stop only when
                        // it is nearer than every earlier one and nearer than dpos.
                        float xx = mineX - direction * fulRad;
                        float tankDist = direction * DistanceHelper.getDirectionDistance(posX, xx, direction);
                        if (tankDist < moveDistance) {
                            moveDistance = tankDist;
                            lastPoint = xx;
                        }
                    }
                }
            }
        }
        // Infinity is the sentinel for "no mine closer than dpos". A found point is wrapped back
        // into the field width.
        if (lastPoint == Float.POSITIVE_INFINITY) {
            return dpos;
        } else {
            return DistanceHelper.getX(lastPoint, width);
        }
    }

    /**
     * Same stop-point search as checkMinePosition, applied to living tanks other than warrior that
     * touch the given platform. The buffer is the tank's W2, plus 40 when distanceToObjects is
     * set.
     */
    public static float checkTankPosition(Warrior warrior, BodyPlatform platform,
                                          float posX, float dpos,
                                          int direction, boolean distanceToObjects) {
        int width = BattleField.getInstance().getWidth();
        // Integer half of the field width, used to tell a stop point far ahead from one that has
        // wrapped round behind posX.
        float w2 = width >> 1;
        float lastPoint = Float.POSITIVE_INFINITY;
        float moveDistance = direction * DistanceHelper.getDirectionDistance(posX, dpos, direction);
        float distanceBetweenTanx;
        if (distanceToObjects) {
            distanceBetweenTanx = 40f;
        } else {
            distanceBetweenTanx = 0f;
        }
        for (Warrior tank : BattleField.getInstance().Warriors) {
            if (tank.HitPoints > 0 && tank != warrior) {
                BodyPlatform touchingPlatform = tank.WarriorBody.getTouchingPlatform();
                if (touchingPlatform == platform) {
                    float radius = tank.W2 + distanceBetweenTanx;
                    float tankX = tank.WarriorBody.Position.X;
                    float xx = tankX - direction * radius;
                    float tankDist = direction * DistanceHelper.getDirectionDistance(posX, xx, direction);
                    // A directional distance of at least half the width is treated as the stop
                    // point lying behind posX. If the tank's centre is still on the direction side
                    // of posX, the warrior is already inside the gap and stays put.
                    if (tankDist >= w2) {
                        float dl = DistanceHelper.getDirectionDistance(posX, tankX);
                        if ((direction * dl) > 0) {
                            return posX;
                        }
                    } else {
                        if (tankDist < moveDistance) {
                            moveDistance = tankDist;
                            lastPoint = xx;
                        }
                    }
                }
            }
        }
        if (lastPoint == Float.POSITIVE_INFINITY) {
            return dpos;
        } else {
            return DistanceHelper.getX(lastPoint, width);
        }
    }

    /**
     * Same stop-point search for type 4 obstacles that rest on land, using the body's radius plus
     * 60 as the buffer when distanceToObjects is set. Platform identity is not checked here.
     */
    public static float checkObjectPosition(float posX,
                                            float dpos,
                                            int direction, boolean distanceToObjects) {
        int width = BattleField.getInstance().getWidth();
        float w2 = width >> 1;
        float lastPoint = Float.POSITIVE_INFINITY;
        float moveDistance = direction * DistanceHelper.getDirectionDistance(posX, dpos, direction);
        float minDistToEgg;
        if (distanceToObjects) {
            minDistToEgg = 60f;
        } else {
            minDistToEgg = 0f;
        }

        for (Obstacle obstacle : BattleField.getInstance().Obstacles) {
            int type = obstacle.Type;
            // Only type 4 obstacles can block; other types are skipped.
            if (type != 4) {
                continue;
            }
            if (!notOverLand(obstacle.ObstacleBody)) {
                float radius = obstacle.ObstacleBody.Shape.Radius + minDistToEgg;

                float eggX = obstacle.ObstacleBody.Position.X;
                float xx = eggX - direction * radius;
                //dist to check pos
                float tankDist = direction * DistanceHelper.getDirectionDistance(posX, xx, direction);
                if (tankDist >= w2) {
                    float dl = DistanceHelper.getDirectionDistance(posX, eggX);
                    if ((direction * dl) > 0) {
                        return posX;
                    }
                } else {
                    if (tankDist < moveDistance) {
                        moveDistance = tankDist;
                        lastPoint = xx;
                    }
                }
            }
        }
        if (lastPoint == Float.POSITIVE_INFINITY) {
            return dpos;
        } else {
            return DistanceHelper.getX(lastPoint, width);
        }
    }

    /**
     * Returns false as soon as any cached land column under the body's horizontal span reaches up
     * to its bottom edge, and true when none does. Because of the do-while, at least one column is
     * checked even for a zero radius.
     */
    private static boolean notOverLand(Body body) {
        Vector2f pos = body.Position;
        float radius = body.Shape.Radius;

        Landscape land = Landscape.getInstance();
        int width = land.getWidth();

        int[] heights = land.getHeightsCache();

        int x = (int) (pos.X - radius);
        int maxX = (int) (pos.X + radius);
        // Bottom of the body in the same coordinate as the height cache: with pos.Y 200, radius 10
        // and land top 100, maxY is 110.
        int maxY = (int) (pos.Y + radius) - land.getLandTop();

        do {
            int posX = x;
            // Columns off either edge wrap by one width. The scan assumes the span exceeds the
            // field by no more than one width.
            if (x < 0) {
                posX += width;
            } else if (x >= width) {
                posX -= width;
            }
            int y = heights[posX];
            if (y <= maxY) {
                return false;
            }
            x++;
        } while (x < maxX);
        return true;
    }

    /**
     * Nearest living PlayerWarrior other than warrior, by squared wrapped distance. Returns null
     * when there is none.
     */
    public static Warrior getTarget(Warrior warrior) {
        BattleField bf = BattleField.getInstance();
        float distance = Float.MAX_VALUE;
        Warrior newTarget = null;
        for (Warrior target : bf.Warriors) {
            if (target instanceof PlayerWarrior && target != warrior
                    && target.HitPoints > 0) {
                float distSquared = getDistanceSqured(warrior, target);
                if (distSquared < distance) {
                    newTarget = target;
                    distance = distSquared;
                }
            }
        }
        return newTarget;
    }

    /**
     * Nearest other non-player warrior that is alive and below MaxHealth, or null when there is
     * none.
     */
    public static Warrior getAllyToHeal(Warrior warrior) {
        BattleField bf = BattleField.getInstance();
        float distance = Float.MAX_VALUE;
        Warrior newTarget = null;
        for (Warrior target : bf.Warriors) {
            if (!(target instanceof PlayerWarrior) && target.HitPoints < target.MaxHealth && target != warrior) {
                if (target.HitPoints < target.MaxHealth && target.HitPoints > 0) {
                    float distSquared = getDistanceSqured(warrior, target);
                    if (distSquared < distance) {
                        newTarget = target;
                        distance = distSquared;
                    }
                }
            }
        }
        return newTarget;
    }

    /**
     * Like the other overload, but it skips Type 2 warriors instead of PlayerWarrior instances.
     * When k is below 1, it also skips targets whose health fraction exceeds k. For example, with
     * k 0.5, 40/100 qualifies and 60/100 is skipped; a k of 1 or more disables this filter.
     */
    public static Warrior getAllyToHeal(Warrior warrior, float k) {
        BattleField bf = BattleField.getInstance();
        float distance = Float.MAX_VALUE;
        Warrior newTarget = null;
        for (Warrior target : bf.Warriors) {
            if (target != warrior && target.HitPoints < target.MaxHealth && target.HitPoints > 0) {
                if (target.Type == 2) {
                    continue;
                }
                if (k < 1.0f) {
                    float l = ((float) target.HitPoints / (float) target.MaxHealth);
                    if (l > k) {
                        continue;
                    }
                }
                float distSquared = getDistanceSqured(warrior, target);
                if (distSquared < distance) {
                    newTarget = target;
                    distance = distSquared;
                }
            }
        }
        return newTarget;
    }

    /**
     * Squared distance is enough for choosing the nearest target and avoids a square root. The x
     * part comes from DistanceHelper.getDistance, so it follows the wrapped field.
     */
    private static float getDistanceSqured(Warrior warrior, Warrior target) {
        Vector2f pos = warrior.WarriorBody.Position;
        Vector2f tar = target.WarriorBody.Position;
        float dy = pos.Y - tar.Y;
        float dx = DistanceHelper.getDistance(pos.X, tar.X);
        float distance = dx * dx + dy * dy;
        return distance;
    }

    /**
     * True if a shot whose weapon type flag shares a bit with mineType, and which touches the same
     * platform, is within its trigger distance plus radius horizontally. Shots passing the flag
     * test are cast to MineShot.
     */
    public static boolean hasMineInRadius(float posX, float posY, BodyPlatform warPlatform,
                                          float radius, int mineType) {
        ArrayList<RealShot> shots = BattleField.getInstance().Bullets;
        int size = shots.size();
        for (int i = 0; i < size; i++) {
            RealShot shot = shots.get(i);
            if ((shot.PowderWeapon.getTypeFlag() & mineType) != 0) {
                MineShot mine = (MineShot) shot;
                BodyPlatform minePlatform = mine.ShotBody.getTouchingPlatform();
                if (warPlatform == minePlatform) {
                    Vector2f pos = mine.ShotBody.Position;
                    float dx = DistanceHelper.getDistance(posX, pos.X);
                    float dy = pos.Y - posY;
                    float triggeringHack;
                    // The extra 25 of reach applies only when posY is negative or the mine is
                    // lower on screen than posY (larger Y).
                    if (posY < 0 || dy > 0) {
                        triggeringHack = MINE_DISTANCE_TRIGGERING_HACK_X;
                    } else {
                        triggeringHack = 0;
                    }
                    if (dx <= mine.Engine.Distance + triggeringHack + radius) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True if an egg (type 4, cast to ObstacleEgg) on the same platform lies within its MaxRadius
     * plus radius horizontally.
     */
    public static boolean hasObstacleInRadius(float posX, BodyPlatform warPlatform,
                                              float radius) {
        Obstacle[] obstacles = BattleField.getInstance().Obstacles;
        int size = obstacles.length;
        boolean hasObstacles = false;
        // Scanning backwards, other types are skipped until the first type 4 is met. After that,
        // any non-4 entry ends the scan, and a type 3 ends it at once, so only one contiguous run
        // of type 4 entries near the end of the array is examined.
        for (int i = size - 1; i >= 0; i--) {
            Obstacle obstacle = obstacles[i];
            int type = obstacle.Type;
            if (type == 4) {
                hasObstacles = true;
                BodyPlatform eggPlatform = obstacle.ObstacleBody.getTouchingPlatform();
                if (warPlatform == eggPlatform) {
                    ObstacleEgg egg = (ObstacleEgg) obstacle;
                    float dx = DistanceHelper.getDistance(posX, obstacle.ObstacleBody.Position.X);
                    if (dx < egg.EggEngine.MaxRadius + radius) {
                        return true;
                    }
                }
            } else if (hasObstacles || type == 3) {
                return false;
            }
        }
        return false;
    }

    /**
     * True if a living tank other than warrior, touching the same platform, is within its W2 plus
     * radius horizontally. Type 2 tanks are checked only when makeAvatarCheck is set, all others
     * only when makeEnemiesCheck is set.
     */
    public static boolean hasTankInRadius(Warrior warrior, float posX, BodyPlatform warPlatform,
                                          float radius, boolean makeAvatarCheck,
                                          boolean makeEnemiesCheck) {
        for (Warrior tank : BattleField.getInstance().Warriors) {
            if (tank.HitPoints > 0) {
                if (warrior != tank) {
                    boolean needToCheck;
                    if (tank.Type == 2) {
                        needToCheck = makeAvatarCheck;
                    } else {
                        needToCheck = makeEnemiesCheck;
                    }
                    if (needToCheck) {
                        BodyPlatform minePlatform = tank.WarriorBody.getTouchingPlatform();
                        if (warPlatform == minePlatform) {
                            float dx = DistanceHelper.getDistance(posX, tank.WarriorBody.Position.X);
                            if (dx <= tank.W2 + radius) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * True if another non-Type 2 warrior (HitPoints is not checked) overlaps the warrior's
     * enlarged box on the side opposite to dirDist's sign.
     */
    public static boolean hasCloseFriend(Warrior warrior, float dirDist) {
        Vector2f warPos = warrior.WarriorBody.Position;
        float warX = warPos.X;
        float warY = warPos.Y;
        float warW2 = WK * warrior.W2;
        for (Warrior friend : BattleField.getInstance().Warriors) {
            if (warrior != friend && friend.Type != 2) {
                float frX = friend.WarriorBody.Position.X;
                float distX = DistanceHelper.getDirectionDistance(warX, frX);
                // Skips friends whose signed x distance is zero or has the same sign as dirDist.
                if (distX * dirDist >= 0) {
                    continue;
                }
                float maxWidth = warW2 + WK * friend.W2;
                if (Math.abs(distX) >= maxWidth) {
                    continue;
                }
                // Vertical separation counts half, so the test is an ellipse. With W2 of 10 for
                // both, maxWidth is 34; distX -20 and a height gap of 30 give 400 + 225 = 625,
                // which is within 1156, so it returns true.
                float disY = (warY - friend.WarriorBody.Position.Y) / 2;
                float len = distX * distX + disY * disY;
                if (len <= maxWidth * maxWidth) {
                    return true;
                }
            }
        }
        return false;
    }
}
