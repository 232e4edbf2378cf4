/*
 * Receives the current length and angle of a laser beam's end point. LaserTankShot implements it
 * to keep its beam effect aligned.
 */
package com.lorsarel.gtanx.common.logic.shots;

public interface ILaserListener {

    void changePoint(float length, float angle);

}
