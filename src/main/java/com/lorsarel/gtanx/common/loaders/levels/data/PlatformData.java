/*
 * Holds a platform's points as a flat int array, a speed and a random-position flag, all set by
 * the constructor.
 */
package com.lorsarel.gtanx.common.loaders.levels.data;

public class PlatformData
{
    public PlatformData(int[] points, int speed, boolean randomPos)
    {
        Points = points;
        Speed = speed;
        RandomPosition = randomPos;
    }

    public int[] Points;
    public int Speed;
    public boolean RandomPosition;
}
