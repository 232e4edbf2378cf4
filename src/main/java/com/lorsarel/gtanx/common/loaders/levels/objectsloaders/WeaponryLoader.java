/*
 * Packs the weaponry element into a flat byte array for the bonus loaders. Each non-text entry
 * takes two bytes: the weapon id first, then its quantity.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class WeaponryLoader {
    public static byte[] loadWeaponry(Map<String, Node> nodes) {

        Node weaponryNode = nodes.get("weaponry");
        NodeList weaponryNodes = weaponryNode.getChildNodes();
        int wNodesCount = weaponryNodes.getLength();
        // The array is sized from getChildrenCount, while the loop advances two slots for each
        // non-text child, so the two counts must match.
        int realWNodesCount = XmlHelper.getChildrenCount(weaponryNodes, wNodesCount);

        // [weapon-id byte][quantity byte]
        byte[] data = new byte[realWNodesCount * 2];
        int dataIndex = 0;

        for (int i = 0; i < wNodesCount; i++) {
            Node wNode = weaponryNodes.item(i);

            if (wNode.getNodeType() == Node.TEXT_NODE)
                continue;

            NodeList nodes2 = wNode.getChildNodes();
            int count2 = nodes2.getLength();

            // Within one entry, a missing id or quantity leaves that byte at 0, and other tags are
            // ignored. If a tag repeats, the last one wins.
            for (int j = 0; j < count2; j++) {
                Node node2 = nodes2.item(j);

                if (node2.getNodeType() == Node.TEXT_NODE)
                    continue;

                String nodeName2 = node2.getNodeName();

                if (nodeName2.equals("id")) {
                    data[dataIndex + 0] = (byte) XmlHelper.getIntValue(node2); // weapon id
                } else if (nodeName2.equals("quantity")) {
                    // For example, the entries id 3 with quantity 5 and id 7 with quantity 2 pack
                    // as 3, 5, 7, 2.
                    data[dataIndex + 1] = (byte) XmlHelper.getIntValue(node2); // quantity
                }
            }

            // The index advances even when an entry lacks id or quantity, so each entry keeps its
            // fixed two-byte slot.
            dataIndex += 2;
        }

        return data;
    }
}
