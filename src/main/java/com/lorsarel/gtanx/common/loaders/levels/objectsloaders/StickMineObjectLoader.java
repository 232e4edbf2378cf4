/*
 * Reuses the parent's mine parsing and changes only the created object, which becomes a stick
 * mine.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObject;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectStickMine;

class StickMineObjectLoader extends MineObjectLoader {
    @Override
    protected GameObject createMine_internal(int weapon) {
        return new GameObjectStickMine(weapon);
    }
}
