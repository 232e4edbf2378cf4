/*
 * Collects the integer children of the animations element into an array and builds a group-back
 * object from them. It then runs the animation loader for flip and delays, and the base loader for
 * the visual id.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectGroupBack;

import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BackGroupAnimationLoader extends AnimationLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {
        Node nodeAnimations = nodes.get("animations");
        NodeList nodesAnimations = nodeAnimations.getChildNodes();
        int count = nodesAnimations.getLength();
        // The array is sized by XmlHelper.getChildrenCount, while the loop below stores only
        // non-text children, so the two counts must agree.
        int[] animations = new int[XmlHelper.getChildrenCount(nodesAnimations, count)];
        int animationIndex = 0;

        for (int i = 0; i < count; i++) {
            Node node = nodesAnimations.item(i);

            // Whitespace between entries arrives as text nodes and is skipped, so it takes no
            // array slot.
            if (node.getNodeType() == Node.TEXT_NODE)
                continue;

            animations[animationIndex++] = XmlHelper.getIntValue(node);
        }

        // Must be set before super.load, because AnimationLoader casts GameObject to
        // GameObjectAnimation.
        GameObject = new GameObjectGroupBack(animations);

        super.load(shapes, nodes);
    }
}
