/*
 * Pairs a lava name with an int color, both set once by the constructor.
 */
package com.lorsarel.gtanx.common.loaders.levels.data;

public class GameLevelLava
{
    public String Name;
    public int Color;

    public GameLevelLava(String name, int color)
    {
        Name = name;
        Color = color;
    }
};
