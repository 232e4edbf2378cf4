/*
 * Spawns a fan of shards from one hit. After the usual land and object damage, onExploded picks a
 * base direction and hands it to applyExplosion. That method spreads clusters shots over the arc
 * angle, using either random gaps or evenly spaced slots. Each shot's power is drawn between the
 * two bounds. All randomness comes from the shared random set in initialize, so changing the order
 * of draws changes the outcome for the same seed.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.ClusterExplosion;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePlatform;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.mathutil.MathNative;

import java.util.Random;

import net.garmenia.raw.contacts.Contact;

public class ClusterExplosionType extends ExplosionType {
    protected static final int ANGLE_TYPE_RANDOM = 0;
    protected static final int ANGLE_TYPE_RANGED = 1;

    /**
     * Default base direction (a quarter turn, in radians) used when no reflection applies.
     */
    private static final float START_ANGLE = -1.5707964f;
    /**
     * Resolution of the arc: shot positions are integer steps in [0, RANDOM_STEP) scaled onto the
     * full angle.
     */
    private static final int RANDOM_STEP = 10000;

    protected int clusters;
    protected float min_power;
    protected float max_power;
    private int radius;
    protected float angle;
    protected int angleType;
    private int clusterWeapon;
    public boolean ChaseCamera;

    /**
     * When true, a hit on an ObstaclePlatform never bends the fan toward a reflected direction.
     */
    private boolean avoidObjectReflection;

    public ClusterExplosionType(int clusters, float min_power, float max_power, int radius,
                                float angle, int angleType, int clusterWeapon, boolean chaseCamera,
                                boolean avoidObjectReflection) {
        this.clusters = clusters;
        this.min_power = min_power;
        this.max_power = max_power;
        this.radius = radius;
        this.angle = angle;
        this.angleType = angleType;
        this.clusterWeapon = clusterWeapon;
        this.ChaseCamera = chaseCamera;
        this.avoidObjectReflection = avoidObjectReflection;
    }

    @Override
    public int getTypeFlag() {
        return 131072;
    }

    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        listener.onLandExploded(explosion);
        listener.onObjectsExploded(explosion);

        // A safe explosion still damages land and objects, but it releases no shards.
        if (explosion.IsSafe)
            return;

        ClusterExplosion clusterExplosion = (ClusterExplosion)explosion;
        float nx = Math.abs(clusterExplosion.NormalX);
        float ny = Math.abs(clusterExplosion.NormalY);

        float startAngle;

        // Reflection needs a non-zero contact normal and a platform target; any other hit uses
        // START_ANGLE.
        if (!avoidObjectReflection &&
                (nx != 0 || ny != 0) &&
                explosion.CollisionObject instanceof ObstaclePlatform) {
            float dx = -explosion.DirX;
            float dy = -explosion.DirY;

            // The incoming direction is reversed, then one component is flipped back, depending on
            // the dominant normal axis. Dir (3, 4) with normal (1, 0) gives (-3, -4), then dy
            // flips to 4, so only x is mirrored, as off a wall.
            if (nx >= ny)
                dy = -dy;
            else
                dx = -dx;

            startAngle = (float) Math.atan2(dy, dx);
        } else {
            startAngle = START_ANGLE;
        }

        // Shifting back by half the arc centres the fan, because the shots land in [startAngle,
        // startAngle + angle).
        startAngle -= angle / 2;

        applyExplosion(explosion, startAngle, min_power, max_power,
                radius, listener, false);
    }

    protected final void applyExplosion(RealExplosion explosion, float startAngle, float minPower, float maxPower,
                                        int radius, IBattleListener listener, boolean hasWind) {
        float x = explosion.X;
        float y = explosion.Y;

        Warrior owner = explosion.getOwner();
        ICameraListener cameraListener = explosion.getCameraListener();

        boolean hasNoCrit = HasNoCrit;

        // Any angleType other than ANGLE_TYPE_RANDOM falls through to the ranged layout.
        if (angleType == ANGLE_TYPE_RANDOM)
            makeRandomShots(x, y, startAngle, listener, owner, minPower, maxPower,
                    radius, hasWind, hasNoCrit, cameraListener);
        else
            makeRangedShots(x, y, startAngle, listener, owner, minPower, maxPower,
                    radius, hasWind, hasNoCrit, cameraListener);
    }

    protected void makeRandomShots(float x, float y, float startAngle, IBattleListener listener, Warrior owner,
                                   float minPower, float maxPower, float radius, boolean hasWind, boolean hasNoCrit,
                                   ICameraListener cameraListener) {
        int clusters = this.clusters;
        float fullAngle = this.angle;

        // set excluded angles
        int []steps = new int[clusters];
        // Minimum gap between any two random steps, a quarter of the even spacing: 4 clusters
        // gives (10000 / 4) >> 2 = 625. clusters must be non-zero.
        int stepDistance = (RANDOM_STEP / clusters) >> 2;

        Weapon weapon = WeaponManager.getWeapon(clusterWeapon);
        int shardListenerId;

        // At most one shard carries the camera listener, chosen at random. A value of -1 matches
        // no index, and then no extra draw is taken from random.
        if (cameraListener != null)
            shardListenerId = Randomizer.nextInt(random, clusters);
        else
            shardListenerId = -1;

        for (int i = 0; i < clusters; ) {
            int step;
            boolean stepFound;

            // Rejection sampling: the code keeps drawing until the step is at least stepDistance
            // from every earlier step. The number of draws per shard therefore varies.
            do {
                step = Randomizer.nextInt(random, RANDOM_STEP);

                stepFound = true;

                for (int j = 0; j < i; j++) {
                    if (Math.abs(steps[j] - step) < stepDistance) {
                        stepFound = false;
                        break;
                    }
                }
            } while (!stepFound);

            float angle = startAngle + step * fullAngle / RANDOM_STEP;
            float power = getPower(random, minPower, maxPower);

            makeShot(x, y, angle, power, listener, owner, radius, weapon, hasWind, hasNoCrit,
                    i == shardListenerId ? cameraListener : null);

            steps[i++] = step;
        }
    }

    protected void makeRangedShots(float x, float y, float startAngle, IBattleListener listener, Warrior owner,
                                   float minPower, float maxPower, float radius, boolean hasWind, boolean hasNoCrit,
                                   ICameraListener cameraListener) {
        int clusters = this.clusters;
        float fullAngle = this.angle;

        // The arc is split into equal slots, and each shot lands in the middle third of its slot.
        // With 4 clusters, slots are 2500 wide, jitter is 833 and the offset is 833, so shot i
        // falls in [2500i + 833, 2500i + 1666).
        int stepDistance = RANDOM_STEP / clusters;
        int stepRandom = stepDistance / 3;
        int preStep = (stepDistance - stepRandom) >> 1;

        int shardListenerId;

        if (cameraListener != null)
            shardListenerId = Randomizer.nextInt(random, clusters);
        else
            shardListenerId = -1;

        int stepBefore = 0;

        Weapon weapon = WeaponManager.getWeapon(clusterWeapon);

        for (int i = 0; i < clusters; i++) {
            int step = Randomizer.nextInt(random, stepRandom);
            float angle = startAngle + ((stepBefore + preStep + step) * fullAngle) / RANDOM_STEP;
            float power = getPower(random, minPower, maxPower);
            makeShot(x, y, angle, power, listener, owner, radius, weapon, hasWind, hasNoCrit,
                    i == shardListenerId ? cameraListener : null);
            stepBefore += stepDistance;
        }
    }

    private float getPower(Random r, float minPower, float maxPower) {
        float dp = maxPower - minPower;

        // When the bounds are equal, the minimum is returned without drawing, which keeps the
        // random sequence one draw shorter.
        if (dp != 0) {
            float rnd = Randomizer.nextFloat(r);
            minPower = minPower + dp * rnd;
        }

        return minPower;
    }

    private void makeShot(float x, float y, float angle, float power,
                          IBattleListener listener, Warrior owner, float radius, Weapon weapon, boolean hasWind,
                          boolean hasNoCrit, ICameraListener cameraListener) {
        // The shard starts radius units out along its own direction, so a radius of 0 starts it at
        // the explosion point.
        float shotX = x + MathNative.cos(angle) * radius;
        float shotY = y + MathNative.sin(angle) * radius;

        weapon.createShard(listener, shotX, shotY, power,
                angle, owner, hasWind, hasNoCrit, cameraListener);
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        return new ClusterExplosion(this, contact);
    }

}
