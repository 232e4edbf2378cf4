/*
 * Creates a weaponry bonus from the id/quantity byte pairs packed by WeaponryLoader, then applies
 * the custom-object settings and the visual id.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBonusWeaponry;

import java.util.Map;

import org.w3c.dom.Node;

class BonusWeaponryLoader extends CustomObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {
        byte[] data = WeaponryLoader.loadWeaponry(nodes);

        GameObject = new GameObjectBonusWeaponry(data);
        super.load(shapes, nodes);
    }
}
