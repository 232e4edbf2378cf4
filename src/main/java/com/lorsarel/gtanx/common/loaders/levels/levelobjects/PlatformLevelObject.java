/*
 * Placed platform that carries its own life value and the PlatformData it was built from, in
 * addition to the inherited placement fields.
 */
package com.lorsarel.gtanx.common.loaders.levels.levelobjects;

import com.lorsarel.gtanx.common.loaders.levels.data.PlatformData;

public class PlatformLevelObject extends LevelObject {
    public PlatformData PlatformData;
    public int Life;

    public PlatformLevelObject(int life, PlatformData data) {
        Life = life;
        PlatformData = data;
    }
}
