/*
 * Fires a shot that flies without gravity and explodes once it is a set straight-line distance
 * from where its body was placed. setBody records the start point, initWeapon replaces the
 * constructor distance with the weapon's Distance parameter, and update checks the offset on each
 * frame while the shot is still valid.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.math.Vector2f;

public class FireworkShot extends TouchExplosiveShot {
    private float startX;
    private float startY;
    // Squared flight distance after which the shot explodes
    private float distance;

    public FireworkShot(float dist) {
        super(0);
        // Squared here and in initWeapon so update can compare squared lengths and skip a square
        // root.
        distance = dist * dist;
    }

    @Override
    public void setBody(BodyShot body) {
        super.setBody(body);

        Vector2f pos = body.Position;
        startX = pos.X;
        startY = pos.Y;
        body.disableGravity();
    }

    protected void initWeapon() {
        super.initWeapon();

        float dist = PowderWeapon.WeaponParams.get("Distance").floatValue();
        distance = dist * dist;
    }

    @Override
    public boolean update(float dt) {
        boolean isValid = super.update(dt);
        if (isValid) {
            Vector2f pos = ShotBody.Position;
            float dx = DistanceHelper.getDistance(pos.X, startX);
            float dy = pos.Y - startY;
            // Example: with Distance 10 the limit is 100, and an offset of dx 6, dy 8 gives 100,
            // which triggers the explosion.
            float len = dx * dx + dy * dy;
            if (len >= distance) {
                addExplosion(null);
            }
        }
        return isValid;
    }


}
