/*
 * Physics object kinds; each ordinal is an index into the shape-configuration arrays.
 */
package net.garmenia.config;

public enum PhysicsObjects {
    Land,

    Tank,

    Shot,

    Obstacle,

    Platform,

    Bonus,

    Egg,
}
