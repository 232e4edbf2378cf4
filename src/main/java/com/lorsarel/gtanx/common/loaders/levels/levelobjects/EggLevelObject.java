/*
 * Holds an egg's turn count and sleep flag on top of the shared id, position and rotation.
 */
package com.lorsarel.gtanx.common.loaders.levels.levelobjects;

public class EggLevelObject extends LevelObject {
    public int Turns;
    public boolean Sleep;

    public EggLevelObject(int turns, boolean sleep) {
        Turns = turns;
        Sleep = sleep;
    }
}
