/*
 * Builds a back-effect object from its frame and width integers, then lets the base loader set its
 * visual id.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBackEffect;

import java.util.Map;

import org.w3c.dom.Node;

public class BackEffectLoader extends GameObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {

        Node nodeFrame = nodes.get("frame");
        int frame = XmlHelper.getIntValue(nodeFrame);

        Node nodeWidth = nodes.get("width");
        int width = XmlHelper.getIntValue(nodeWidth);

        // Must be assigned before super.load, which calls initialize on this field.
        GameObject = new GameObjectBackEffect(frame, width);

        super.load(shapes, nodes);
    }
}
