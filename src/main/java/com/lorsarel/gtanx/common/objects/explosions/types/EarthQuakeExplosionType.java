/*
 * Describes an earthquake: a duration and per-object damage, plus effect arrays that are filled in
 * afterwards. On a hit, land takes the normal blast but objects go through the listener's
 * earthquake path.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.EarthQuakeExplosion;

import net.garmenia.raw.contacts.Contact;

public class EarthQuakeExplosionType extends ExplosionType {
    public int Duration;
    public int QuakeDamage;
    public int LeftOffset;
    public short []Data;
    public short []Waves;
    public short []SlipsData;

    public EarthQuakeExplosionType(int duration, int damage) {
        Duration = duration;
        QuakeDamage = damage;
    }

    @Override
    public int getTypeFlag() {
        return 524288;
    }

    /**
     * The arrays and offset stay null or 0 until this is called. It is separate from the
     * constructor and from initialize.
     */
    public void initEffect(short []data, short []waves, short []slipsData, int leftOffset) {
        SlipsData = slipsData;
        Data = data;
        Waves = waves;
        LeftOffset = leftOffset;
    }

    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        listener.onLandExploded(explosion);
        // Objects go through the earthquake callback instead of onObjectsExploded.
        listener.onEQObjectsExploded(explosion);
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        return new EarthQuakeExplosion(this);
    }
}
