/*
 * Explosion behaviour that rains shards from above the battlefield. On explosion it places
 * `clusters` shots of the configured cluster weapon at random x positions. Every shot falls at one
 * slanted angle chosen from the wind direction. A candidate x is redrawn when it lies within
 * MIN_DISTANCE_BETWEEN_SHOTS of the previous shot, or when a straight-line projection shows the
 * shot crossing the owner's body. A shot counts only once it is created. Afterwards, three
 * background meteors per cluster are added along the same angle.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.effects.back.BackMeteor;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.math.Vector2f;

public class SkyExplosionType extends ExplosionType {

    public static final float START_SPEED = 50f;
    /**
     * Tilt of the falling shots and meteors away from straight down, in radians (pi/7, about 25.7
     * degrees).
     */
    public static final float METEORS_ANGLE = ((float) Math.PI / 7f);

    private static final int METEOR_MIN_Y = 15;
    private static final int METEOR_VERTICAL_RANGE = 500;
    private static final float METEOR_SPEED_RANGE = 20f;
    private static final int SHOT_MIN_Y = 100;
    private static final int SHOT_VERTICAL_RANGE = 200;
    private static final int MIN_DISTANCE_BETWEEN_SHOTS = 100;

    private int clusters;
    private int clusterWeapon;

    public SkyExplosionType(int clusters, int clusterWeapon)
    {
        this.clusters = clusters;
        this.clusterWeapon = clusterWeapon;
    }

    @Override
    public int getTypeFlag()
    {
        // Distinguishes this type by bit 22.
        return 1<<22;
    }

    @Override
    public void playSound() {
    }

    @Override
    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        Warrior owner = explosion.getOwner();
        int width = Landscape.getInstance().getWidth();
        Weapon w = WeaponManager.getWeapon(clusterWeapon);
        boolean hasOwner = owner!=null;

        Physics phys = Physics.Instance;
        float meterLength = phys.MeterLength;
        // A wind force of zero or more subtracts the tilt from vertical; a negative force adds it.
        // The angle stays within pi/7 of pi/2, so its sine, and with it vy below, is positive.
        boolean direction = phys.Wind.WindForce>=0;

        float heroX = 0f;
        float heroW2 = 0f;
        float heroH2 = 0f;
        float heroY = 0f;
        final float VERTICAL = (float)Math.PI/2f;
        float fallAngle = VERTICAL;
        float ALPHA_DEGREES = METEORS_ANGLE;

        if (direction)
            fallAngle -= ALPHA_DEGREES;
        else
            fallAngle += ALPHA_DEGREES;

        if (hasOwner){
            Vector2f position = owner.WarriorBody.Position;
            heroX = position.X;
            heroY = position.Y;
            heroW2 = owner.W2;
            heroH2 = owner.H2;
        }

        // Vertical edges of the owner's body, with y growing downward. Without an owner they stay
        // at 0, but the avoidance check is skipped anyway.
        int top = (int)(heroY - heroH2);
        int bottom = (int)(heroY + heroH2);

        // Speed in world units, used only to project shard paths for owner avoidance.
        float speed = START_SPEED * meterLength;
        int lastX = 0;

        // Rejected positions are retried until all clusters are placed
        int i = 0;
        while (i < clusters) {
            int x = Randomizer.nextInt(random, width);
            // The first shot skips the spacing check, since no earlier shot exists to compare
            // with.
            if (i != 0 && DistanceHelper.getDistance(x, lastX) < MIN_DISTANCE_BETWEEN_SHOTS)
                continue;

            // The shard is created at -y, so it starts SHOT_MIN_Y or more above zero.
            int y = SHOT_MIN_Y + Randomizer.nextInt(random, SHOT_VERTICAL_RANGE);
            if (hasOwner){
                // Skip shots that would fall onto the owner
                float vx = speed * MathNative.cos(fallAngle);
                float vy = speed * MathNative.sin(fallAngle);
                // Times to fall from -y to the owner's top and bottom edges, since the distances
                // are top+y and bottom+y. For example, top 400, y 150 and vy 1000 give t1 = 0.55.
                float t1 = (top + y) / vy;
                float t2 = (bottom + y) / vy;
                float dt = t2-t1;
                // Hit radius is the owner's half width plus half the horizontal drift while
                // crossing its height. For example, heroW2 20, dt 0.04 and |vx| 500 give r = 30.
                float r = heroW2 + dt*Math.abs(vx)/2f;
                // The projection is tested at both the entry time and the exit time; either hit
                // rejects the position and redraws x.
                if (checkMeteorIntersection(x, heroX, vx, t1, r, width) ||
                    checkMeteorIntersection(x, heroX, vx, t2, r, width)) {
                    continue;
                }
            }
            w.createShard(listener, x, -y, START_SPEED, fallAngle, owner, true, HasNoCrit, explosion.getCameraListener());
            lastX = x;
            i++;
        }

        genMeteors(fallAngle, clusters);
    }

    private boolean checkMeteorIntersection(float shardX, float warX, float vx, float time, float radius, float fieldWidth) {
        // Projects the horizontal position after `time`, normalises it with DistanceHelper.getX
        // against the field width, and reports a hit when it lies closer than `radius` to the
        // warrior.
        float falDistBottom = vx * time;
        float desX = shardX + falDistBottom;
        desX = DistanceHelper.getX(desX, fieldWidth);
        float dist = DistanceHelper.getDistance(warX, desX);
        return dist < radius;
    }

    private void genMeteors(float angle, int shards) {
        BattleField bf = BattleField.getInstance();
        int width = bf.getWidth();
        float meterLength = Physics.Instance.MeterLength;
        float startSpeed = START_SPEED * meterLength;
        int speedRange = (int)(METEOR_SPEED_RANGE * meterLength);
        // Three background meteors per cluster. They only go to the battlefield's back effects.
        shards *= 3;
        for (int i = 0 ; i < shards ; i++){
            int x = Randomizer.nextInt(random, width);
            int y = METEOR_MIN_Y + Randomizer.nextInt(random, METEOR_VERTICAL_RANGE);
            // Each meteor's speed is the start speed plus a random extra drawn with the range
            // speedRange.
            float speed = startSpeed + Randomizer.nextInt(random, speedRange);
            BackMeteor meteor = new BackMeteor(x, -y, speed, angle);
            bf.addBackEffect(meteor);
        }
    }
}
