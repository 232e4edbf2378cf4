/*
 * Moves an offset around a closed loop of waypoints at a constant speed. points holds x,y pairs,
 * and the path wraps from the last point back to the first. nextDirection aims the velocity at the
 * next point and places the offset a fraction of the way along the current segment. move advances
 * by the velocity and snaps to the destination once it is reached or passed on either axis, then
 * turns toward the following point.
 */
package com.lorsarel.gtanx.common.objects.obstacles;

import com.lorsarel.mathutil.MathNative;

public class PlatformMovement {

    private static final int RANDOM_VALUE = 100000;

    public float OffsetX;
    public float OffsetY;

    float speed;
    float speedX;
    float speedY;
    int destinationPoint;
    int[] points;

    /**
     * A random start picks the segment and the fraction along it from nanoTime. With three points
     * (six ints), the segment is nanoTime mod 3, and the fraction lies in [0, 1) in steps of 1e-5.
     * Otherwise the path starts exactly at point 0.
     */
    public PlatformMovement(int[] points, int speed, boolean random) {
        this.points = points;
        this.speed = speed;

        int pointNumber;
        float subOffset;

        if (random) {
            int pointsLength = points.length >> 1;
            pointNumber = (int) (System.nanoTime() % pointsLength);
            subOffset = (int) (System.nanoTime() % RANDOM_VALUE) / ((float) RANDOM_VALUE);
        } else {
            pointNumber = 0;
            subOffset = 0;
        }

        nextDirection(pointNumber, subOffset);
    }

    /**
     * From (0,0) to (30,40) at speed 10, the length is 50, which gives speedX 6 and speedY 8. A
     * subOffset of 0.5 places the offset at (15,20).
     */
    private void nextDirection(int pointNumber, float subOffset) {
        int cur;

        cur = pointNumber;
        destinationPoint = pointNumber + 1;
        if (destinationPoint >= (points.length >> 1)) destinationPoint = 0;

        int off;

        off = destinationPoint << 1;
        float destX = points[off];
        float destY = points[off + 1];

        off = cur << 1;
        float curX = points[off];
        float curY = points[off + 1];

        float dx = destX - curX;
        float dy = destY - curY;
        float len = (float) MathNative.sqrt(dx * dx + dy * dy);

        float ndx = dx / len;
        float ndy = dy / len;

        speedX = speed * ndx;
        speedY = speed * ndy;

        OffsetX = curX + dx * subOffset;
        OffsetY = curY + dy * subOffset;
    }

    public final void move(float delta) {
        OffsetX += speedX * delta;
        OffsetY += speedY * delta;

        boolean change = false;

        int off = destinationPoint << 1;
        float destX = points[off];
        float destY = points[off + 1];

        // An axis with zero speed is never checked. Reaching the destination on any moving axis
        // counts as arrival.
        if (speedX > 0) {
            if (OffsetX >= destX) change = true;
        } else if (speedX < 0) {
            if (OffsetX <= destX) change = true;
        }

        if (speedY > 0) {
            if (OffsetY >= destY) change = true;
        } else if (speedY < 0) {
            if (OffsetY <= destY) change = true;
        }

        // Snapping drops any overshoot, and the next segment starts from subOffset 0.
        if (change) {
            OffsetX = destX;
            OffsetY = destY;

            nextDirection(destinationPoint, 0);
        }
    }

}
