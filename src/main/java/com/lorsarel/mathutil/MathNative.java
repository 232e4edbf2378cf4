/*
 * Float math helpers over android.util.FloatMath, plus conversion between degrees and radians
 * using a float PI.
 */
package com.lorsarel.mathutil;

import android.util.FloatMath;

public class MathNative
{
    public static final float PI = 3.1415927F;
    public static final float PIx2 = 2.0F * PI;

    public static float floor(float a)
    {
        return FloatMath.floor(a);
    }
    
    public static float ceil(float a)
    {
    	return FloatMath.ceil(a);
    }
    
    public static float sin(float a)
    {
        return FloatMath.sin(a);
    }

    public static float cos(float a)
    {
        return FloatMath.cos(a);
    }

    public static float sqrt(float a)
    {
        return FloatMath.sqrt(a);
    }

    public static int round(float a)
    {
    	// floor(a + 0.5) rounds halves upward: 2.5 gives 3, -2.5 gives -2.
    	int rounded = (int)FloatMath.floor(0.5f + a);
        return rounded;
    }

    public static float toRadians(float angdeg)
    {
        // E.g. 90 degrees gives 0.5 * PI.
        return (angdeg / 180.0F) * PI;
    }

    public static float toDegrees(float angrad)
    {
        return (180.0F * angrad) / PI;
    }
}
