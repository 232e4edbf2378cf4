/*
 * Creates an underground bonus from the weapon id/quantity byte pairs packed by WeaponryLoader,
 * then applies the custom-object settings and the visual id.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectUndergroundBonus;

import java.util.Map;

import org.w3c.dom.Node;

public class UndergroundBonusLoader extends CustomObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {
        byte[] data = WeaponryLoader.loadWeaponry(nodes);

        GameObject = new GameObjectUndergroundBonus(data);
        super.load(shapes, nodes);
    }
}
