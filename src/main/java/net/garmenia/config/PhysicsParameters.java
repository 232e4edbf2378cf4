/*
 * Physics constants: one ShapeConfiguration per PhysicsObjects ordinal, plus gravity and jump
 * values converted by the meter length. setMetrics must run before setJumpData, because the jump
 * speeds, accelerations and damping are multiplied by MeterLength, which is 0 until then.
 */
package net.garmenia.config;

public final class PhysicsParameters {
    private ShapeConfiguration[] configs;

    public float ObjectsGravitySpeed;
    public float WeaponsGravitySpeed;

    public float JumpStartSpeed;
    public float JumpAcceleration;
    public float JumpVerticalDamping;
    public float JumpVectorMinLength;
    public float JumpVectorMaxLength;
    public float JumpDuration;
    public float JumpMaxVerticalSpeed;
    public float JumpHorizontalAcceleration;
    public float JumpHorizontalDamping;
    public float JumpHorizontalMaxSpeed;

    public float MeterLength;

    public PhysicsParameters(ShapeConfiguration[] configs) {
        this.configs = configs;
    }

    public final ShapeConfiguration getConfig(PhysicsObjects object) {
        // Null for any object that had no child under Objects when loadShapes built the array.
        return configs[object.ordinal()];
    }

    public final void setMetrics(float objGravity, float weaGravity, int meter) {
        // Example: meter 32 and objGravity 9.8 give 313.6.
        ObjectsGravitySpeed = meter * objGravity;
        WeaponsGravitySpeed = meter * weaGravity;
        MeterLength = meter;
    }

    public final void setJumpData(float startSpeed, float acceleration, float verDamping,
                                  float vectorMinLength, float vectorMaxLength, float duration,
                                  float maxVerticalSpeeed, float horizontalAcceleration, float horizontalDamping,
                                  float horizontalMaxSpeed) {
        JumpStartSpeed = startSpeed * MeterLength;
        JumpAcceleration = acceleration * MeterLength;
        JumpVerticalDamping = verDamping * MeterLength;
        // The vector lengths and the duration are stored unscaled, unlike the other jump values.
        JumpVectorMinLength = vectorMinLength;
        JumpVectorMaxLength = vectorMaxLength;
        JumpDuration = duration;
        JumpMaxVerticalSpeed = maxVerticalSpeeed * MeterLength;
        JumpHorizontalAcceleration = horizontalAcceleration * MeterLength;
        JumpHorizontalDamping = horizontalDamping * MeterLength;
        JumpHorizontalMaxSpeed = horizontalMaxSpeed * MeterLength;
    }
}
