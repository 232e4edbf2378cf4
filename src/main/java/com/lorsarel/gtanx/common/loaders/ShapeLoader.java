/*
 * Builds an ILogicShapeWielder from an XML node by reading its "type" text and sending the node to
 * the matching builder. Each builder reads its own child tags. Rectangle, Box, Circle and Bullet
 * read integers. Triangle reads six floats. loadShape is the only public entry point. Any type
 * text it does not recognise ends in a LoadingException instead of a null result.
 */
package com.lorsarel.gtanx.common.loaders;

import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.loaders.exceptions.LoadingException;
import com.lorsarel.gtanx.common.objects.weapons.shapes.BoxLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.BulletLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.CircleLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.RectangleLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.TriangleLogicShape;
import com.lorsarel.xmllib.XmlNode;

/**
 * This class loads all types of shapes
 */
public final class ShapeLoader {
    /**
     * Private constructor: the class is used only through its static methods.
     */
    private ShapeLoader() {}
    
    /**
     * Reads shape from xml node. In case of an unknown shape type an exception will be thrown
     */
    static public ILogicShapeWielder loadShape(XmlNode node) throws LoadingException {
        String type = node.getChild("type").getValue();
        // The comparison is exact and case-sensitive, so "rectangle" or " Rectangle" does not
        // match any branch.
        if(type.equals("Rectangle")) {
            return loadRectangle(node);
        } else if (type.equals("Box")) {
            return loadBox(node);
        } else if (type.equals("Circle")) {
            return loadCircle(node);
        } else if (type.equals("Bullet")) {
            return loadBullet(node);
        } else if (type.equals("Triangle")) {
            return loadTriangle(node);
        }
        
        // Reached for any unmatched text, including an empty string, because every matched branch
        // returns before this line.
        throw new LoadingException("Wrong shape type");
    }
    
    /**
     * Rectangle reads a left/top position as well as its size, whereas Box below reads only width
     * and height.
     */
    static private ILogicShapeWielder loadRectangle(XmlNode node) {
        int left = node.getChild("left").getIntValue();
        int top = node.getChild("top").getIntValue();
        int width = node.getChild("width").getIntValue();
        int height = node.getChild("height").getIntValue();
        return new RectangleLogicShape(left, top, width, height);
    }
    
    static private ILogicShapeWielder loadBox(XmlNode node) {
        int width = node.getChild("width").getIntValue();
        int height = node.getChild("height").getIntValue();
        return new BoxLogicShape(width, height);
    }
    
    static private ILogicShapeWielder loadCircle(XmlNode node) {
        int radius = node.getChild("radius").getIntValue();
        return new CircleLogicShape(radius);
    }
    
    /**
     * Bullet reads the same "radius" tag as Circle but builds a different shape class.
     */
    static private ILogicShapeWielder loadBullet(XmlNode node) {
        int radius = node.getChild("radius").getIntValue();
        return new BulletLogicShape(radius);
    }
    
    static private ILogicShapeWielder loadTriangle(XmlNode node) {
        // The coordinates are stored interleaved as x1, y1, x2, y2, x3, y3. The assignments below
        // are grouped by axis, but the indices still place them in pairs: x2 goes to index 2 and
        // y2 to index 3.
        float[] points = new float[6];
        points[0] = node.getChild("x1").getFloatValue();
        points[2] = node.getChild("x2").getFloatValue();
        points[4] = node.getChild("x3").getFloatValue();
        points[1] = node.getChild("y1").getFloatValue();
        points[3] = node.getChild("y2").getFloatValue();
        points[5] = node.getChild("y3").getFloatValue();
        return new TriangleLogicShape(points);
    }
}
