/*
 * Handles a toxic-cloud hit. Land and objects at the point take the ordinary blast first. Then a
 * ToxicCloud carrying the owner and ExplosionIds is registered with the listener, and a physics
 * body is made for it at the explosion point.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.objects.PseudoBody;
import com.lorsarel.gtanx.common.objects.effects.logic.ToxicCloud;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.weapons.shapes.CircleLogicShape;

public class CloudExplosionType extends ExplosionType {
    public int []ExplosionIds;
    private float horDamping;
    private float verDamping;

    public CloudExplosionType(float horDamping, float verDamping, int []expId) {
        this.horDamping = horDamping;
        this.verDamping = verDamping;
        ExplosionIds = expId;
    }

    @Override
    public int getTypeFlag() {
        return 1048576;
    }

    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        listener.onLandExploded(explosion);
        listener.onObjectsExploded(explosion);

        ToxicCloud cloud = new ToxicCloud(explosion.getOwner(), ExplosionIds, listener);
        listener.placeToxicCloud(cloud);

        // The body is a zero-radius circle with this type's horizontal and vertical damping. It is
        // created after the cloud is placed and linked to it by setBody, so the cloud has no body
        // until then.
        PseudoBody bodyCloud = listener.createCloud(cloud, new CircleLogicShape(0), horDamping, verDamping,
                explosion.X, explosion.Y);
        cloud.setBody(bodyCloud);
    }

}
