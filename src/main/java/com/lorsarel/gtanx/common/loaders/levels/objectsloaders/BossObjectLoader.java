/*
 * Builds a boss from its elements: a bot id, a horizontal and a vertical cannon visual, a list of
 * cannons, face, jowl and death ids, cannon health and egg frequency. Both visuals are loaded
 * before the cannons, so loadCannons can give every cannon of one orientation the same
 * CannonVisual instance. The finished GameObjectBoss then goes through the custom-object loader
 * and the base loader like other custom objects.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBoss;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BossObjectLoader extends CustomObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {
        int bot = XmlHelper.getIntValue(nodes.get("bot"));

        GameObjectBoss.CannonVisual horizontal = loadVisual(shapes, nodes.get("horizontal"));
        GameObjectBoss.CannonVisual vertical = loadVisual(shapes, nodes.get("vertical"));

        GameObjectBoss.Cannon[] cannons = loadCannons(nodes.get("cannons"), horizontal, vertical);

        int faceId = XmlHelper.getIntValue(nodes.get("face"));
        // The jowl element supplies the value passed as the rear id.
        int rearId = XmlHelper.getIntValue(nodes.get("jowl"));

        int deathId = XmlHelper.getIntValue(nodes.get("death"));

        int cannonHealth = XmlHelper.getIntValue(nodes.get("cannon_health"));
        int eggFrequency = XmlHelper.getIntValue(nodes.get("egg_frequency"));

        GameObject = new GameObjectBoss(bot, cannons, faceId, rearId, deathId, cannonHealth, eggFrequency);
        super.load(shapes, nodes);
    }

    /**
     * Walks the element children of the cannons node, and each child yields one Cannon built from
     * its x, y and vert tags. x and y default to 0 when their tags are absent, and any other tag
     * is ignored.
     */
    private GameObjectBoss.Cannon[] loadCannons(Node node, GameObjectBoss.CannonVisual horizontal, GameObjectBoss.CannonVisual vertical) {
        NodeList nodes = node.getChildNodes();
        int nodesCount = nodes.getLength();

        // The capacity uses the raw child count, which includes whitespace text nodes, so it can
        // be larger than the number of cannons stored.
        ArrayList<GameObjectBoss.Cannon> arrList = new ArrayList<>(nodesCount);

        for (int i = 0; i < nodesCount; i++) {
            Node cannonNode = nodes.item(i);

            if (cannonNode.getNodeType() == Node.TEXT_NODE)
                continue;

            int x = 0, y = 0;
            boolean vert = false;

            NodeList cannonNodes = cannonNode.getChildNodes();
            int tagsCount = cannonNodes.getLength();

            for (int j = 0; j < tagsCount; j++) {
                Node tagNode = cannonNodes.item(j);

                if (tagNode.getNodeType() == Node.TEXT_NODE)
                    continue;

                String nodeName = tagNode.getNodeName();

                if (nodeName.equals("x")) {
                    x = XmlHelper.getIntValue(tagNode);
                } else if (nodeName.equals("y")) {
                    y = XmlHelper.getIntValue(tagNode);
                } else if (nodeName.equals("vert")) {
                    // Only the presence of a vert tag marks the cannon as vertical; its content is
                    // not read.
                    vert = true;
                }
            }

            // For example, a cannon with x 10, y 20 and a vert tag gets the vertical visual and
            // vert true; the same cannon without vert gets the horizontal visual.
            GameObjectBoss.CannonVisual visual = vert ? vertical : horizontal;
            GameObjectBoss.Cannon cannon = new GameObjectBoss.Cannon(x, y, visual, vert);

            arrList.add(cannon);
        }

        return arrList.toArray(new GameObjectBoss.Cannon[arrList.size()]);
    }

    /**
     * Reads the frame, corpse, shot, explosion and shape tags of one visual element; any tag that
     * is absent leaves its value at -1.
     */
    private GameObjectBoss.CannonVisual loadVisual(float[][] shapes, Node node) {
        NodeList nodes = node.getChildNodes();
        int nodesCount = nodes.getLength();

        int frame = -1;
        int corpse = -1;
        int shot = -1;
        int explosion = -1;
        int shapeIndex = -1;

        for (int i = 0; i < nodesCount; i++) {
            Node tagNode = nodes.item(i);

            if (tagNode.getNodeType() == Node.TEXT_NODE)
                continue;

            String nodeName = tagNode.getNodeName();

            if (nodeName.equals("frame")) {
                frame = XmlHelper.getIntValue(tagNode);
            } else if (nodeName.equals("corpse")) {
                corpse = XmlHelper.getIntValue(tagNode);
            } else if (nodeName.equals("shot")) {
                shot = XmlHelper.getIntValue(tagNode);
            } else if (nodeName.equals("explosion")) {
                explosion = XmlHelper.getIntValue(tagNode);
            } else if (nodeName.equals("shape")) {
                shapeIndex = XmlHelper.getIntValue(tagNode);
            }
        }

        // shapeIndex indexes the shapes table, so the shape tag must be present and in range; left
        // at -1 it raises ArrayIndexOutOfBoundsException.
        return new GameObjectBoss.CannonVisual(frame, corpse, shot, explosion, shapes[shapeIndex]);
    }
}
