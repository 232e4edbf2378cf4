/*
 * A laser that points straight down from a drone. Each update re-anchors the start at the drone's
 * shot-body X and barrel Y, and places the end Length units further along Y.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.objects.ammo.real.DroneObject;

public class DroneLaserEffect extends LaserEffect {

    private DroneObject drone;

    public DroneLaserEffect(int laserEffect, int burnEffect, DroneObject drone, int duration) {
        super(laserEffect, burnEffect, duration);
        this.drone = drone;
        // PI/2 lies along +Y, which matches update placing the end point at sy + Length.
        LaserAngle = (float) Math.PI / 2;
    }

    @Override
    public boolean update(int elapsedTime) {
        boolean res = super.update(elapsedTime);
        // Positions are refreshed only while the base update keeps the effect alive.
        if (res) {
            float sx = drone.ShotBody.Position.X;
            float sy = drone.BarrelY;

            DesX = sx;
            DesY = sy + Length;

            X = sx;
            Y = sy;
        }
        return res;
    }
}
