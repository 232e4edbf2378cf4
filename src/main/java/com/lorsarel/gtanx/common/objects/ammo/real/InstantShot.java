/*
 * Forms the base for straight, gravity-free, wind-free shots that measure how far they have flown.
 * Each physics tick adds the distance moved since the last tick to a running length. Once that
 * length reaches the weapon's Distance parameter, onMaxDistance runs, and by default it removes
 * the shot from physics. Ricochets off tanks show no effect.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;

abstract class InstantShot extends TouchExplosiveShot {
    protected float lastX;
    protected float lastY;
    protected float maxDistance;
    /**
     * Total path length flown so far; it only grows, so once the limit is passed the check keeps
     * holding on later ticks.
     */
    protected float length;

    protected InstantShot() {
        super(0);
    }

    protected void initWeapon() {
        super.initWeapon();

        // If WeaponParams is null, maxDistance stays 0, and the first physics tick already reaches
        // the limit.
        if (PowderWeapon.WeaponParams != null) {
            maxDistance = PowderWeapon.WeaponParams.get("Distance").floatValue();
        }
    }

    @Override
    public void setBody(BodyShot body) {
        super.setBody(body);

        Vector2f pos = body.Position;
        lastX = pos.X;
        lastY = pos.Y;

        body.disableWind();
        body.disableGravity();
    }

    @Override
    public void onPhysicsTick(float time) {
        Vector2f pos = ShotBody.Position;
        final float px = pos.X;
        final float py = pos.Y;

        float dx = DistanceHelper.getDistance(lastX, px);
        float dy = py - lastY;
        // The length is summed per tick rather than measured from the start, so it follows the
        // actual path the body took.
        float len = MathNative.sqrt(dx * dx + dy * dy);
        length += len;

        if (length >= maxDistance) {
            onMaxDistance();
        }

        lastX = px;
        lastY = py;
    }

    protected void onMaxDistance() {
        removeFromPhysics();
    }

    @Override
    protected void addRicochetEffect(Warrior unit) {

    }

    @Override
    protected boolean makeRicochet(ICollisionTank unit, Contact contact) {
        return makeRicochet_internal(unit, contact, false);
    }
}
