/*
 * Base for every explosion kind. It holds the shared damage settings, the random source and the
 * ExplosionLogic. Subclasses supply a type flag and the hit behaviour, and can override which
 * RealExplosion is built and which sound plays.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.objects.explosions.ExplosionLogic;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.StandardExplosion;

import java.util.Random;

import net.garmenia.raw.contacts.Contact;

public abstract class ExplosionType {
    public int Damage;
    public int DamageRadius;
    public boolean SpareOnHit;
    public boolean HasNoCrit;

    /**
     * Set only by initialize; subclasses that draw from it before then will find it null.
     */
    protected Random random;

    public ExplosionLogic Logic;

    /**
     * Also replaces any Logic that a subclass constructor has already set.
     */
    public void initialize(Random random, ExplosionLogic logic, int damage, int radius, boolean spareOnHit,
                           boolean hasNoCrit) {
        this.random = random;
        Logic = logic;
        Damage = damage;
        DamageRadius = radius;
        SpareOnHit = spareOnHit;
        HasNoCrit = hasNoCrit;
    }

    public abstract int getTypeFlag();
    public abstract void onExploded(RealExplosion explosion, IBattleListener listener);

    /**
     * Subclasses override this when their hit handling casts to a specific RealExplosion subclass.
     */
    public RealExplosion createExplosion(Contact contact) {
        return new StandardExplosion(this);
    }

    /**
     * Types that must stay silent override this with an empty body.
     */
    public void playSound() {
        SoundPlayer.playSound(Sounds.Explosion);
    }
}
