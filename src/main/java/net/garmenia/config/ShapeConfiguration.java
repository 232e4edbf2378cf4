/*
 * Surface values for one object kind; the field defaults of 0 and 1 are always overwritten by the
 * only constructor.
 */
package net.garmenia.config;

public class ShapeConfiguration {
    public float Friction = 0.0f;
    public float Restitution = 1.0f;
    public RestingData RestingData;

    public ShapeConfiguration(float frict, float rest, RestingData restingData) {
        Friction = frict;
        Restitution = rest;
        RestingData = restingData;
    }
}
