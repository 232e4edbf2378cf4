/*
 * Turns an air-marker hit into a row of artillery shots. It works out where each shot starts from
 * Radius, the sign of the wind and fixed launch constants, asks the listener to create the shots
 * one by one, and ends the owner's turn. It then stores on the AirMarkerExplosion how long the
 * marker waits. The cast relies on createExplosion having built that subclass.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.AirMarkerExplosion;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.contacts.Contact;

public class AirMarkerExplosionType extends ExplosionType {
    private static final float START_SPEED = 50f;
    private static final int START_Y = -10;
    private static final float START_ANGLE = 0.44879895f;
    private static final float DROP_ANGLE = 0.75f;
    private static final float MARKING_SUB_TIME = 1f;

    public int Shots;
    public int Radius;
    public int Weapon;

    public AirMarkerExplosionType(int shots, int radius, int weapon) {
        Shots = shots;
        Radius = radius;
        Weapon = weapon;
    }

    @Override
    public int getTypeFlag() {
        return 8388608;
    }

    @Override
    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        AirMarkerExplosion markerExplosion = (AirMarkerExplosion)explosion;

        int shots = Shots;
        int diameter = Radius * 2;

        // Vertical spread of the row is diameter × tan(DROP_ANGLE), rounded: Radius 10 gives
        // diameter 20 and round(20 × 0.9316) = 19.
        int yLen = (int)Math.round(diameter * Math.tan(DROP_ANGLE));
        Physics physics = Physics.Instance;
        float meterLength = physics.MeterLength;
        float speedPixels = START_SPEED * meterLength;
        float startVx = speedPixels * MathNative.sin(START_ANGLE);
        float startVy = speedPixels * MathNative.cos(START_ANGLE);

        // Sy is the vertical distance from START_Y to the middle of the spread. Dividing it by the
        // vertical launch speed gives the flight time t, and Sx is the sideways drift during t.
        float Sy = explosion.Y - START_Y + yLen / 2f;
        float t = Sy / startVy;
        float Sx = startVx * t;

        // Shots must be at least 2, because the spread is split into shots - 1 gaps. With diameter
        // 20, yLen 19 and 5 shots, each shot starts 5 further along x and 4 lower in dy (-10, -14,
        // -18, ...).
        int offX = diameter / (shots - 1);
        int offY = yLen / (shots - 1);

        float startX = explosion.X;
        int dy = START_Y;
        float angle;
        // shots come in from the side the wind blows from
        if (physics.Wind.WindForce >= 0) {
            startX -= Radius + Sx;
            angle = 1.1219974f;
        } else {
            startX += Radius + Sx;
            angle = 2.0195954f;
            offX = -offX;
        }

        Warrior warrior = explosion.getOwner();

        PowderWeapon weapon = (PowderWeapon)WeaponManager.getWeapon(Weapon);

        for (int i = 0; i < shots; i++) {
            listener.createArtilleryShot(weapon, (int)startX, dy,
                    START_SPEED, angle, warrior);

            startX += offX;
            dy -= offY;
        }

        listener.endTurn(warrior);

        // compute time for marker to place
        float Sm = explosion.Y - START_Y + yLen / 2f;
        // Sm is the same distance as Sy, so the marker time is the flight time t less
        // MARKING_SUB_TIME.
        float markingTime = Sm / startVy - MARKING_SUB_TIME;

        markerExplosion.setMarkerTime(markingTime);
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        return new AirMarkerExplosion(this);
    }

}
