/*
 * Creates an underground object that has no settings of its own; all of its data comes from the
 * custom-object and base loaders.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectUnderground;

import java.util.Map;

import org.w3c.dom.Node;

class UndergroundObjectLoader extends CustomObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {

        GameObject = new GameObjectUnderground();
        super.load(shapes, nodes);
    }
}
