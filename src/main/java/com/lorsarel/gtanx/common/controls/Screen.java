/*
 * Holds global screen size, density and a size class, written by the two static setters; Width is
 * set only by initialize, and setScreenDensity classifies by the width passed to it.
 */
package com.lorsarel.gtanx.common.controls;

public class Screen {

    public static final float INVISIBLE = Float.MAX_VALUE;
    
    public static float Density;
    
    public static int Width;
    public static int Height;

    public static final int SCREEN_SMALL = 0;
    public static final int SCREEN_MEDIUM = 1;
    public static final int SCREEN_LARGE = 2;
    
    public static int ScreenType;
    
    public static void setScreenDensity(int width, float density) {
        int screenType;
        // Strict comparisons: width 480 is small, 481 to 1024 is medium, 1025 and up is large.
        if (width > 1024) {
            screenType = SCREEN_LARGE;
        } else if (width > 480) {
            screenType = SCREEN_MEDIUM;
        } else {
            screenType = SCREEN_SMALL;
        }
        
        ScreenType = screenType;
        Density = density;
    }
    
    public static void initialize(int width, int height) {
        Width = width;
        Height = height;
    }
}
