/*
 * Reads an egg's radius range, duration, minimum speed, damage and a list of bot ids, builds the
 * egg object, then runs the custom-object and base loaders on it.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectEgg;

import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EggObjectLoader extends CustomObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {

        int minRadius = XmlHelper.getIntValue(nodes.get("min_radius"));
        int maxRadius = XmlHelper.getIntValue(nodes.get("max_radius"));

        float duration = XmlHelper.getFloatValue(nodes.get("duration"));
        float minSpeed = XmlHelper.getFloatValue(nodes.get("min_speed"));

        float damage = XmlHelper.getFloatValue(nodes.get("damage"));

        Node nodeBots = nodes.get("bots");
        NodeList nodesBots = nodeBots.getChildNodes();
        int count = nodesBots.getLength();
        // The array is sized by getChildrenCount, while the loop below stores only non-text
        // children, so both counts must agree for every slot to be filled.
        int realCount = XmlHelper.getChildrenCount(nodesBots, count);

        byte[] bots = new byte[realCount];
        int botIndex = 0;

        for (int i = 0; i < count; i++) {
            Node node = nodesBots.item(i);

            // Whitespace between bot entries arrives as text nodes and is skipped, so it takes no
            // array slot.
            if (node.getNodeType() == Node.TEXT_NODE)
                continue;

            // Each bot id is narrowed to a byte, so only its low 8 bits are kept; for example, 300
            // becomes 44.
            bots[botIndex++] = (byte)XmlHelper.getIntValue(node);
        }

        GameObject = new GameObjectEgg(bots, minRadius, maxRadius, duration, minSpeed, damage);
        super.load(shapes, nodes);
    }
}
