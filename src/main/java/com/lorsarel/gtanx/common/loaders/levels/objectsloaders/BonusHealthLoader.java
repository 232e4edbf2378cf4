/*
 * Creates a health bonus from its health amount, then runs the custom-object loading for shape,
 * mass, life, money and explosion.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBonusHealth;

import java.util.Map;

import org.w3c.dom.Node;

public class BonusHealthLoader extends CustomObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {
        int health = XmlHelper.getIntValue(nodes.get("health"));

        GameObject = new GameObjectBonusHealth(health);
        super.load(shapes, nodes);
    }
}
