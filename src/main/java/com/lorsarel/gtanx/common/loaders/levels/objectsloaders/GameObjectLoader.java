/*
 * Base of every object loader. A subclass first assigns GameObject and then calls this load, which
 * sets the visual id from an optional visual element, or -1 when that element is absent.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObject;

import java.util.Map;

import org.w3c.dom.Node;

public abstract class GameObjectLoader {
    public GameObject GameObject;

    public void load(float[][] nodeShapes, Map<String, Node> nodes) {
        int visual = -1;
        Node nodeVisual = nodes.get("visual");
        if (nodeVisual != null) {
            visual = XmlHelper.getIntValue(nodeVisual);
        }

        GameObject.initialize(visual);
    }
}
