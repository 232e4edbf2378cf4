/*
 * Steers a rocket body's velocity toward a fixed target point on each update without changing its
 * speed. initialize must be called before update: it stores the body, converts the weapon's
 * "Turning" parameter from degrees to radians and records on which side of the target the body
 * starts. update measures the angle between the velocity and the vector to the target, picks a
 * turn step, rotates the velocity by it and keeps its length. Once the rocket comes within 10
 * units of the target, homing turns off for all later updates.
 */
package com.lorsarel.gtanx.common.objects.ammo.engines;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class AimRocketEngine {
    
    public static final String TURNING = "Turning";
        
    /**
     * Lower bound on the turn rate, used only when the target lies behind the rocket.
     */
    private static final float MIN_AIM_BACKTURNING = 0.8f;
    /**
     * Kept squared so it can be compared with b_length_sq without a square root; 100 means a
     * radius of 10.
     */
    private static final float AIM_DISTANCE_DISABLE_SQUARED = 100.0f;

    private boolean isAutoAimEnabled = true;
    
    private float targetX;
    private float targetY;
    private float turning;
    private float acceleration;
    private float backDirection;
    
    private Body aimRocketBody;
    
    /**
     * Target coordinates arrive as ints and are stored as floats.
     */
    public AimRocketEngine(int targetX, int targetY) {
    
        this.targetX = targetX;
        this.targetY = targetY;
    }
    
    public void initialize(Body aimRocketBody, PowderWeapon weapon, float acceleration) {

        this.aimRocketBody = aimRocketBody;
        
        // degrees to radians
        turning = weapon.WeaponParams.get(TURNING) * 3.1415927f / 180.0f;
        this.acceleration = acceleration;
                
        // Gives +1 when the body starts to the right of the target, -1 to the left and 0 directly
        // above or below; it fixes the turn direction used in the back sector.
        backDirection = Math.signum(aimRocketBody.Position.X - targetX);        
    }

    public final void update(float rocketX, float rocketY, float tick) {

        if (isAutoAimEnabled) {

            Vector2f vel = aimRocketBody.Velocity;

            float a_x = vel.X;
            float a_y = vel.Y;
            
            // Vector from the rocket to the target.
            float b_x = targetX - rocketX;
            float b_y = targetY - rocketY;
            
            float a_length_sq = a_x * a_x + a_y * a_y;
            float b_length_sq = b_x * b_x + b_y * b_y;

            if (b_length_sq <= AIM_DISTANCE_DISABLE_SQUARED) {
                // Only stops later updates; this update still steers.
                isAutoAimEnabled = false;
            }

            float a_length = MathNative.sqrt(a_length_sq);     //The length of the vector A.
            
            float b_length = MathNative.sqrt(b_length_sq);     //The module of the vector B.

            float ab_length = a_length * b_length;              //The module of the product of vectors A and B.

            float ab_dot = a_x*b_x + a_y*b_y;        //Dot product of vectors - a * b * cos(x).
           
            float cos_x = ab_dot / ab_length;        //The cosine angle between vectors.
            
            // Unsigned angle between velocity and target direction, from 0 to pi.
            float x = (float) Math.acos(cos_x);           //Angle between vectors.
            float ab_cross = a_x*b_y - b_x*a_y;        //The third component direction vector, aligned perpendicular AB and equal according to the absolute value of the vector product.
            
            // Cross over dot is the tangent of the signed angle; in the front sector the dot
            // product is positive, so the sign of delta equals the sign of the cross product and
            // tells which way to turn.
            float tg_x = ab_cross/ab_dot;
            
            float delta = (float)Math.atan(tg_x);
            
            float curAngle;
            // Same heading rule as adjustRotation: atan(vy/vx), shifted by -pi for leftward
            // velocity. For example, velocity (-1, 1) gives -pi/4 - pi = -5pi/4, pointing up-left;
            // a zero velocity gives 0.
            if (a_x == 0.0f) {
                curAngle = Math.signum(a_y) * 3.1415927f / 2.0f;
            }   else {
                float tg = a_y / a_x;
                float res = (float) Math.atan(tg);
                curAngle = (a_x > 0.0f) ? res : res - 3.1415927f;
            }
            
            // Target is 90 degrees or more away from the direction of travel.
            boolean inBackSector = x >= 1.5707964f;
            
            float deltaAngle;
            if (inBackSector)   {
                // The direction comes from backDirection set at launch, not from where the target
                // is now. For example, backDirection +1, turning 0.5 and tick 0.1 give deltaAngle
                // -0.08.
                deltaAngle = - Math.max(MIN_AIM_BACKTURNING, turning) * backDirection * tick;
            }   else {
                float turningKoef = turning;

                // The slowed rate from getTurnKoef applies only for a positive delta while moving
                // right or a negative delta while moving left; otherwise the full turning rate is
                // used.
                if (delta > 0) {
                    if (a_x > 0) {
                        turningKoef = getTurnKoef(delta, a_length_sq, a_length, b_length);
                    }
                    deltaAngle = turningKoef * tick;
                }   else {
                    if (a_x < 0) {
                        turningKoef = getTurnKoef(delta, a_length_sq, a_length, b_length);
                    }
                    deltaAngle = - turningKoef * tick;
                }
            }     
            float newAngle = curAngle + deltaAngle;
            // Rebuilds the velocity at the new heading with the original length, so speed is
            // unchanged.
            vel.X = a_length * MathNative.cos(newAngle);
            vel.Y = a_length * MathNative.sin(newAngle);
        }
    }

    // желательно пересчитывать лишь по надобности
    private float getTurnKoef(float delta, float a_length_sq, float a_length, float b_length) {
        
        // Estimates the time to cover b_length from speed a_length under constant acceleration (v²
        // = v0² + 2as, t = (v - v0)/a). It then spreads the remaining angle over that time, capped
        // at turning. For example, speed 10, acceleration 5 and distance 30 give VaSq 400, Va 20
        // and t 2, so a delta of 0.4 yields 0.2.
        float turningKoef;

        float reverseClimb = acceleration;
        float VaSq = a_length_sq + 2 * reverseClimb * b_length;
        float Va = MathNative.sqrt(VaSq);
        float t = (-a_length + Va) / reverseClimb;

        turningKoef = Math.abs(delta) / t; 
        if (turningKoef > turning) {
            turningKoef = turning;
        }
        return turningKoef;
    }
}
