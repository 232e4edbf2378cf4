/*
 * Three tolerances for one shape. The constructor takes position first, which differs from the
 * field order, so argument order matters.
 */
package net.garmenia.config;

public class RestingData {
    public float VelocityTolerance;
    public float PositionTolerance;
    public float RotationTolerance;

    public RestingData(float posTol, float velTol, float rotTol) {
        PositionTolerance = posTol;
        VelocityTolerance = velTol;
        RotationTolerance = rotTol;
    }
}
