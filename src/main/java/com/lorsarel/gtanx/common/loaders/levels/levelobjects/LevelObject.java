/*
 * Base record for a placed level object: a game-object id, an X/Y position and a rotation, all set
 * together by initialize after a subclass is built.
 */
package com.lorsarel.gtanx.common.loaders.levels.levelobjects;

public class LevelObject {
    public int GameObjectId;
    public float X;
    public float Y;
    public float Rotation;

    public final void initialize(int goId, float x, float y, float rotation) {
        GameObjectId = goId;
        X = x;
        Y = y;
        Rotation = rotation;
    }
}
