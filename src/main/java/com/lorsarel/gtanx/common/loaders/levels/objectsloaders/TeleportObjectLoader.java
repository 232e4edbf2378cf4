/*
 * Creates a teleport from its radius, dest_anim and spin integers and sets its visual id. Unlike
 * the custom-object loaders, it skips the shape, mass, life and money settings.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectTeleport;

import java.util.Map;

import org.w3c.dom.Node;

public class TeleportObjectLoader extends GameObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {

        int radius = XmlHelper.getIntValue(nodes.get("radius"));
        int destAnim = XmlHelper.getIntValue(nodes.get("dest_anim"));
        int spin = XmlHelper.getIntValue(nodes.get("spin"));

        GameObject = new GameObjectTeleport(radius, destAnim, spin);
        super.load(shapes, nodes);
    }
}
