/*
 * Applies the physical and reward settings shared by custom objects: an optional shape, mass,
 * life, money and an optional explosion. A subclass creates its GameObjectCustom before calling
 * this load, and this load then defers to the base loader for the visual id.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectCustom;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;

import java.util.Map;

import org.w3c.dom.Node;

abstract class CustomObjectLoader extends GameObjectLoader {

    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {
        GameObjectCustom goc = (GameObjectCustom)GameObject;

        Node shapeNode = nodes.get("shape");
        // The shape element holds an index into the shapes table; without that element the shape
        // stays null.
        float[] shape = shapeNode != null ? shapes[XmlHelper.getIntValue(shapeNode)] : null;

        float mass = XmlHelper.getFloatValue(nodes.get("mass"));
        int life = XmlHelper.getIntValue(nodes.get("life"));
        int money = XmlHelper.getIntValue(nodes.get("money"));

        Node explosionNode = nodes.get("explosion");

        // The explosion element holds an id resolved through WeaponManager; when the element is
        // absent, null is passed instead.
        goc.initCustom(shape, mass, life, money,
                explosionNode != null ? WeaponManager.getExplosion(XmlHelper.getIntValue(explosionNode)) : null);

        super.load(shapes, nodes);
    }
}
