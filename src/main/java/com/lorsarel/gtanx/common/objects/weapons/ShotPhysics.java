/*
 * Speed limits and named parameters for a shot. correctPower clamps a requested power into the
 * range from MinSpeed to MaxSpeed.
 */
package com.lorsarel.gtanx.common.objects.weapons;

import java.util.HashMap;

public final class ShotPhysics
{
    public 	HashMap<String,Float>   Params;
    public 	float                   MinSpeed,MaxSpeed;

    //
    // CONSTRUCTOR
    //

    public ShotPhysics(float minSpeed, float maxSpeed, HashMap<String,Float> params)
    {
        MinSpeed    = minSpeed;
        MaxSpeed    = maxSpeed;
        Params      = params;
    }

    //
    // METHODS
    //

    public final float                  correctPower(float power)
    {
        // With limits 2 and 10, power 12 becomes 10, power 1 becomes 2 and power 5 stays 5.
        if (power >= MaxSpeed)
            power = MaxSpeed;

        else if (power <= MinSpeed)
            power = MinSpeed;

        return power;
    }
}
