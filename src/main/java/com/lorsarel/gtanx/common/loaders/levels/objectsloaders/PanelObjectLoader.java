/*
 * Creates a panel whose flip and engine flags are true only when those elements exist, then
 * applies the custom-object settings.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectPanel;

import java.util.Map;

import org.w3c.dom.Node;

public class PanelObjectLoader extends CustomObjectLoader {
    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {
        boolean flip = nodes.get("flip") != null;
        boolean engine = nodes.get("engine") != null;

        GameObject = new GameObjectPanel(flip, engine);

        super.load(shapes, nodes);
    }
}
