/*
 * Reads flip and delay settings into an animation object, then passes it to the base loader for
 * its visual id. A subclass must assign GameObject before calling this load, because the first
 * step casts that field to GameObjectAnimation.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectAnimation;

import java.util.Map;

import org.w3c.dom.Node;

class AnimationLoader extends GameObjectLoader {

    @Override
    public void load(float[][] shapes, Map<String, Node> nodes) {
        GameObjectAnimation goAnim = (GameObjectAnimation)GameObject;

        Node nodeFlip = nodes.get("flip");
        // Flip is true whenever a flip element exists; its content is never read.
        boolean flip = nodeFlip != null ? true : false;

        Node nodeMinDelay = nodes.get("min_delay");
        // A missing min_delay or max_delay element gives 0, so an element with neither passes 0
        // and 0.
        int minDelay = nodeMinDelay != null ? XmlHelper.getIntValue(nodeMinDelay) : 0;
        Node nodeMaxDelay = nodes.get("max_delay");
        int maxDelay = nodeMaxDelay != null ? XmlHelper.getIntValue(nodeMaxDelay) : 0;

        goAnim.updateAnimData(flip, minDelay, maxDelay);

        super.load(shapes, nodes);
    }
}
