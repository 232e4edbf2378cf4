/*
 * Creates a crystal from its integer radius, then applies the shared custom-object settings and
 * the visual id through the parent loaders.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectCrystal;

import java.util.Map;

import org.w3c.dom.Node;

public class CrystalObjectLoader extends CustomObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {

        Node nodeRadius = nodes.get("radius");
        int radius = XmlHelper.getIntValue(nodeRadius);

        GameObject = new GameObjectCrystal(radius);

        super.load(shapes, nodes);
    }
}
