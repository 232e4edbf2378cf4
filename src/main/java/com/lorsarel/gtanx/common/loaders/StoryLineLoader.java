/*
 * Reads story XML and attaches a Story array to each PlanetInformation, matching planets by
 * position. Each child of the root stands for one planet, in order. Each child of a planet node is
 * one story. loadPlanetStories builds each planet's array from its story nodes through loadStory,
 * then stores it with setStories.
 */
package com.lorsarel.gtanx.common.loaders;

import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.objects.Story;
import com.lorsarel.xmllib.XmlNode;
import com.lorsarel.xmllib.XmlParser;

import java.io.DataInputStream;

/**
 * This class loads story data 
 */
public class StoryLineLoader {
    /**
     * Loads story data from stream
     * @param stream a stream with xml data
     * @param planets all planets in game. After loading these planets will contain Story data 
     */
    static public void loadStories(DataInputStream stream, PlanetInformation[] planets) {
        XmlParser parser = new XmlParser();
        // A parse failure throws a RuntimeException, so no planet receives stories.
        if(!parser.parse(stream)) {
            throw new RuntimeException("THIS IS BUG!");
        }
        
        XmlNode root = parser.getRootNode();
        
        XmlNode[] planetsNodes = root.getChildren();
        int count = planetsNodes.length;
        // Planets are paired with nodes by index up to the smaller count. With 3 nodes and 5
        // planets, for example, planets 3 and 4 never get setStories; extra nodes are ignored.
        int min = Math.min(count, planets.length);
        
        for (int i = 0; i < min; i++) {
            XmlNode pNode = planetsNodes[i];
            loadPlanetStories(pNode, planets[i]);
        }
    }
    
    static private void loadPlanetStories(XmlNode node, PlanetInformation info) {
        // Every child becomes a story, whatever its tag name. A planet node with no children gets
        // a zero-length array.
        XmlNode[] storiesNodes = node.getChildren();
        int count = storiesNodes.length;
        Story[] stories = new Story[count];
        for (int i = 0; i < count; i++) {
            XmlNode storyNode = storiesNodes[i];
            stories[i] = loadStory(storyNode);
        }
        
        info.setStories(stories);
    }
    
    static private Story loadStory(XmlNode node) {
        // All four values are required for each story; none of them has a default.
        int level = node.getChild("level").getIntValue();
        boolean start = node.getChild("start").getBoolValue();
        int icon = node.getChild("icon").getIntValue();
        int text = node.getChild("text").getIntValue();
        return new Story(level, start, icon, text);
    }
}
