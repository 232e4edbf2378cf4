/*
 * Decides when a body may sleep by comparing its step movement, speed and spin with tolerances
 * from RestingData, scaled by the square of the body's hit count. At most every 600 ms, for a body
 * that is not resting and has a hit count of plus or minus one, it takes a sample of position and
 * angle. If the body moved less than 0.5 on each axis and turned less than 0.3 since the last
 * sample, the tolerances are tripled for that call. initialize and onWoken restart the sampling
 * clock.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.config.RestingData;
import net.garmenia.raw.math.Vector2f;

public class SleepDrug {
    final RestingData restingData;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastAngle;

    public SleepDrug(RestingData restingData) {
        this.restingData = restingData;
    }

    public final void initialize() {
        this.lastTime = System.currentTimeMillis();
    }

    public final void checkIfSleeps(final Body body) {

        final long MIN_TIME = 600L;
        final long currTime = System.currentTimeMillis();

        final int hitCount = body.HitCount;
        final Vector2f position = body.Position;
        final float x = position.X;
        final float y = position.Y;
        // A hit count of 0 makes every tolerance zero, so only a perfectly still body can sleep; a
        // hit count of 2 multiplies them by four.
        float koef = hitCount * hitCount;

        if (! body.IsResting && currTime - this.lastTime >= MIN_TIME && koef == 1) {
            float deltaX = DistanceHelper.getDistance(x, this.lastX);
            final float deltaY = Math.abs(y - this.lastY);

            if (deltaX < 0.5f && deltaY < 0.5f) {
                deltaX = Math.abs(this.lastAngle - body.Rotation);
                if (deltaX < 0.3f) {
                    koef = 3;
                }
            }

            this.lastX = x;
            this.lastY = y;
            this.lastAngle = body.Rotation;
            this.lastTime = currTime;
        }

        final RestingData restingData = this.restingData;
        final Vector2f bodyOldPosition = body.OldPosition;

        // All three tests must pass; with koef 3 and a position tolerance of 0.01, the squared
        // step from OldPosition may reach 0.03.
        if (position.distanceSquared(bodyOldPosition) <= restingData.PositionTolerance * koef
                && body.Velocity.lengthSquared() <= restingData.VelocityTolerance * koef
                && Math.abs(body.AngularVelocity) <= restingData.RotationTolerance * koef)
        {
            body.sleep();
        }

    }

    public final void onWoken() {
        this.lastTime = System.currentTimeMillis();
    }

}
