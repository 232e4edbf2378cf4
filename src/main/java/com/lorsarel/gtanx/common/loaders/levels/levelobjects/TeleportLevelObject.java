/*
 * Placed teleport that records a platform id and an X/Y destination, in addition to the inherited
 * id, position and rotation.
 */
package com.lorsarel.gtanx.common.loaders.levels.levelobjects;

public class TeleportLevelObject extends LevelObject {
    public int PlatformId;
    public float DestinationX;
    public float DestinationY;

    public TeleportLevelObject(int platformId, float dX, float dY) {
        PlatformId = platformId;
        DestinationX = dX;
        DestinationY = dY;
    }
}
