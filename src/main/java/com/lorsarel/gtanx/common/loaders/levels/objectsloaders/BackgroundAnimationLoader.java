/*
 * Builds a background object from a single animation id, then hands it to the animation loader for
 * flip and delays and to the base loader for its visual id.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBackground;

import java.util.Map;

import org.w3c.dom.Node;

public class BackgroundAnimationLoader extends AnimationLoader {

    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {
        Node nodeAnimation = nodes.get("animation");
        int animation = XmlHelper.getIntValue(nodeAnimation);

        GameObject = new GameObjectBackground(animation);

        super.load(shapes, nodes);
    }
}
