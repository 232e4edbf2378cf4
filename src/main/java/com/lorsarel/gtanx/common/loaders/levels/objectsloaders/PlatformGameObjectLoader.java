/*
 * Creates a platform from its integer width and height, then applies the shared custom-object
 * settings (shape, mass, life, money, explosion) and the visual id.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectPlatform;

import java.util.Map;

import org.w3c.dom.Node;

public class PlatformGameObjectLoader extends CustomObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {
        int width = XmlHelper.getIntValue(nodes.get("width"));
        int height = XmlHelper.getIntValue(nodes.get("height"));

        GameObject = new GameObjectPlatform(width, height);
        super.load(shapes, nodes);
    }
}
