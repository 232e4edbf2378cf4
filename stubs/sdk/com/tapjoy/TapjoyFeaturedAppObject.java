package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's featured-app description (no registry serves the SDK): only a
 * type, since the stand-in never offers a featured app.
 */
public class TapjoyFeaturedAppObject {
}
