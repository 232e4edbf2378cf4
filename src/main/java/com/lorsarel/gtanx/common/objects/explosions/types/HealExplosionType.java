/*
 * Healing burst: the hit goes only to objects, never to land, and is built as a HealExplosion.
 * Health is passed on through the type. The burst makes no sound.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.HealExplosion;

import net.garmenia.raw.contacts.Contact;

public class HealExplosionType extends ExplosionType {
    public int Health;

    public HealExplosionType(int health) {
        Health = health;
    }

    @Override
    public int getTypeFlag() {
        return 2097152;
    }

    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        listener.onObjectsExploded(explosion);
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        return new HealExplosion(this);
    }

    /**
     * Empty override, so the base explosion sound is not played.
     */
    @Override
    public void playSound() {
    }
}
