/*
 * A polygon whose flipped vertex order starts cornerOffset vertices from the end instead of one.
 */
package net.garmenia.raw.shapes;

import net.garmenia.raw.math.Vector2f;

public class PolygonTank extends Polygon {
    public static final int STANDARD_TANK_BACK_OFFSET = 3;

    public PolygonTank(Vector2f[] vertices, int cornerOffset) {
        super(vertices);
        flipBackOffset = cornerOffset;
    }


}
