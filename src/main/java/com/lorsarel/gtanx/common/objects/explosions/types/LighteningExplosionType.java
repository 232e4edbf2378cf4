/*
 * Lightning storm. The cluster count and delay go to the LighteningStormExplosion. Each call to
 * onExploded fires one bolt: a shard of the configured powder weapon, launched from a random x
 * across the landscape at a fixed height.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.LighteningStormExplosion;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;

import net.garmenia.raw.contacts.Contact;

public class LighteningExplosionType extends ExplosionType {
    private static final int LIGHTENING_START_Y = 500;
    private static final float LIGHTENING_SPEED = 100f;

    private int clusters;
    private int delay;
    private int clusterWeapon;

    public LighteningExplosionType(int clusters, int delay, int clusterWeapon) {
        this.clusters = clusters;
        this.delay = delay;
        this.clusterWeapon = clusterWeapon;
    }

    @Override
    public int getTypeFlag() {
        return 268435456;
    }

    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        int width = Landscape.getInstance().getWidth();

        PowderWeapon weapon = (PowderWeapon)WeaponManager.getWeapon(
                clusterWeapon);

        // The random x is drawn from the shared random with the landscape width as the bound, so
        // initialize must have run first.
        int shotX = Randomizer.nextInt(random, width);
        // The bolt flies at the weapon's maximum speed, a quarter turn in radians, with wind on.
        // It has no owner and no camera listener. onExploded damages no land or objects itself.
        weapon.createShard(listener, shotX, LIGHTENING_START_Y,
                weapon.ShotPhysics.MaxSpeed, 1.5707964f, null,
                true, HasNoCrit, null);

    }

    @Override
    public void playSound() {
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        return new LighteningStormExplosion(clusters, delay, this);
    }
}
