/*
 * Plain blast type: land and objects take ordinary damage, the default StandardExplosion is built
 * and the default sound plays.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;

public class FougasseExplosionType extends ExplosionType {
    @Override
    public int getTypeFlag() {
        return 65536;
    }

    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        listener.onLandExploded(explosion);
        listener.onObjectsExploded(explosion);
    }
}
