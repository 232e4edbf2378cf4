/*
 * Pushes a rocket body along its own facing with a constant thrust for a limited time. initRocket
 * reads "Acceleration" and "Duration" from the weapon's shot physics, or takes them directly, and
 * sets power to MeterLength * acceleration * mass. Each update adds power * tick along the body's
 * rotation while Duration is nonzero. A positive Duration counts down to zero, a negative one is
 * never decremented, and zero means no thrust.
 */
package com.lorsarel.gtanx.common.objects.ammo.engines;

import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.ShotPhysics;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;

public class RocketEngine {

    public float Duration;
    private float power;
    private Body rocketBody;

    public RocketEngine(Body rocketBody) {        
        this.rocketBody = rocketBody;
    }

    public final void initRocket(PowderWeapon weapon) {
        
        ShotPhysics shotPhysics = weapon.ShotPhysics;
        
        float Acceleration = shotPhysics.Params.get("Acceleration");
        float Duration = shotPhysics.Params.get("Duration");
        
        initRocket(Acceleration, Duration);
    }

    public final void initRocket(float acceleration, float duration) {

        Duration = duration;
        // For example, MeterLength 10, acceleration 3 and mass 2 give a power of 60.
        power = Physics.Instance.MeterLength * acceleration * rocketBody.Mass;
    }

    public final void update(float tick) {
        
        if(Duration != 0)   {

            float rotation = rocketBody.Rotation;

            float cos = MathNative.cos(rotation);

            float sin = MathNative.sin(rotation);

            // Scaled by tick, so the force added per call is proportional to the step.
            float acceleration = power * tick;

            float accelX = acceleration * cos;
            float accelY = acceleration * sin;

            rocketBody.addForce(accelX, accelY);

            if (Duration > 0) {
                Duration -= tick;
                if (Duration < 0) {
                    // Clamped so the next update sees exactly zero and adds no more force.
                    Duration = 0;
                }
            }
        }
    }

    /**
     * Returns the scaled force, not the raw acceleration parameter.
     */
    public final float getAcceleration() {
        return power;
    }
}
