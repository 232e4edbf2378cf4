/*
 * Gives delayed charges an ordinary land-and-objects blast. The delay value is passed only to the
 * DelayedExplosion built for each hit.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.DelayedExplosion;

import net.garmenia.raw.contacts.Contact;

public class DelayedExplosionType extends ExplosionType {
    private int delay;

    public DelayedExplosionType(int delay) {
        this.delay = delay;
    }

    @Override
    public int getTypeFlag() {
        return 33554432;
    }

    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        listener.onLandExploded(explosion);
        listener.onObjectsExploded(explosion);
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        return new DelayedExplosion(delay, this);
    }

    /**
     * Overridden with an empty body, so this type plays no sound.
     */
    @Override
    public void playSound() {
    }
}
