/*
 * Fires a bouncing grenade that explodes when its Time reaches DetonationTime, or when it hits a
 * tank without ricocheting. While it touches land, wind is switched off. It comes back on only
 * after five physics ticks pass with no further land contact.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.contacts.Contact;

public class GrenadeShot extends ReflectiveShot {
    /**
     * Compared against the inherited Time at the start of every update.
     */
    public int DetonationTime;

    private static final int TICKS_SKIP_LAND = 5;
    /**
     * Counts physics ticks left before wind is re-enabled after the last land contact.
     */
    private int ticksSkipWind = 0;

    public GrenadeShot(int detonationTime) {
        super(1);
        DetonationTime = detonationTime;
    }

    @Override
    public boolean update(float dt) {
        // Checked before the base update, so the explosion is queued in the same frame the timer
        // runs out.
        if (Time >= DetonationTime) {
            addExplosion(null);
        }
        return super.update(dt);
    }

    @Override
    public void restingOccured(Body body, boolean isResting) {

    }

    @Override
    public BodyShot createBody(IShapeCreator shapeCreator, float mass) {
        return new BodyShot(createShape(shapeCreator), mass, this, this);
    }

    @Override
    protected void setExplosionDirection(RealExplosion explosion) {
        // The base direction is applied only when the grenade explodes at time zero; later
        // explosions keep the default direction.
        if (Time == 0.0F) {
            super.setExplosionDirection(explosion);
        }
    }

    public void onCollision(ICollisionTank unit, Contact contact) {
        if (!ricochet(unit, contact)) {
            addExplosion(unit);
        }
    }

    public void onCollision(ICollisionLand land, Contact contact) {
        super.onCollision(land, contact);
        // Wind is disabled only when the counter has already run out, but the counter is reset on
        // every contact. A grenade rolling along the ground therefore stays windless.
        if (ticksSkipWind <= 0) {
            ShotBody.disableWind();
        }
        ticksSkipWind = TICKS_SKIP_LAND;
    }

    @Override
    public void onPhysicsTick(float time) {
        super.onPhysicsTick(time);
        if (ticksSkipWind > 0) {
            ticksSkipWind--;
            if (ticksSkipWind <= 0) {
                ShotBody.enableWind();
            }
        }
    }
}
