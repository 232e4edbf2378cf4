/*
 * Cluster variant for shells that can burst in the air. An air burst aims the fan along the
 * shell's own motion and gives every shard the shell's speed, in meters. A ground hit keeps all of
 * the parent's behaviour. Object reflection is always on, because the constructor passes false for
 * avoidObjectReflection.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.DirectClusterExplosion;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.contacts.Contact;

public class DirectClusterExplosionType extends ClusterExplosionType {

    public DirectClusterExplosionType(int clusters, float min_power, float max_power, int radius,
                                      float angle, int angleType, int clusterWeapon, boolean chaseCamera) {
        super(clusters, min_power, max_power, radius, angle, angleType, clusterWeapon, chaseCamera, false);
    }

    @Override
    public int getTypeFlag() {
        return 131072;
    }

    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        DirectClusterExplosion dirClusExpl = (DirectClusterExplosion)explosion;

        if (dirClusExpl.AirExplosion) {
            float sx = explosion.DirX;
            float sy = explosion.DirY;

            float startAngle = ((float)Math.atan2(sy, sx)) - angle / 2;

            // Speed in pixels divided by MeterLength gives power in meters: DirX 30, DirY 40 and
            // MeterLength 10 give 50 / 10 = 5.
            float power = MathNative.sqrt(sx * sx + sy * sy) / Physics.Instance.MeterLength;

            // An air burst skips the land and object damage and the IsSafe check. Its shards start
            // at the burst point with one fixed power and are affected by wind.
            applyExplosion(explosion, startAngle, power, power, 0, listener, true);
        } else {
            super.onExploded(explosion, listener);
        }
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        return new DirectClusterExplosion(this, contact);
    }

}
