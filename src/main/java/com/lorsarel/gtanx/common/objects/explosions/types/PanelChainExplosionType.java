/*
 * Chain blast for panels. It builds its own zero-radius round logic and sends each hit to the
 * listener's panel-chain handler instead of the usual land and object callbacks. It plays no
 * sound.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.RoundExplosionLogic;
import com.lorsarel.gtanx.common.objects.explosions.real.PanelChainExplosion;

import net.garmenia.raw.contacts.Contact;

public class PanelChainExplosionType extends ExplosionType {

    public PanelChainExplosionType() {
        Logic = new RoundExplosionLogic(0);

        // Logic is fixed here, and a later call to initialize would overwrite it.
        Logic.initialize(0, 66, null);
    }

    @Override
    public int getTypeFlag() {
        return 134217728;
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        return new PanelChainExplosion(this);
    }

    /**
     * Empty override, so no explosion sound plays.
     */
    @Override
    public void playSound() {

    }

    @Override
    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        listener.onPanelChainExplosion(explosion);
    }

}
