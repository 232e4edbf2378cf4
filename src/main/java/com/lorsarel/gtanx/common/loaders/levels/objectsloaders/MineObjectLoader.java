/*
 * Creates a mine from its weapon id through an overridable factory method, so a subclass can
 * change the mine type while sharing this parsing.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObject;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectMine;

import java.util.Map;

import org.w3c.dom.Node;

class MineObjectLoader extends GameObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {

        int weapon = XmlHelper.getIntValue(nodes.get("weapon"));

        GameObject = createMine_internal(weapon);
        super.load(shapes, nodes);
    }

    /**
     * StickMineObjectLoader overrides this to return a stick mine for the same weapon id.
     */
    protected GameObject createMine_internal(int weapon) {
        return new GameObjectMine(weapon);
    }
}
