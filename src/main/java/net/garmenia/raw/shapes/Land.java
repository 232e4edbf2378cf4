/*
 * Holds a terrain shape's global centroid, a preallocated cache of 120 vectors and a radius equal
 * to the full diagonal of its integer bounds.
 */
package net.garmenia.raw.shapes;

import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.math.Vector2f;

public class Land extends LandBase {
    private static final int DEFAULT_CACHE_COUNT = 120;
    public Vector2f[] VerticesCache;
    public float GlobalCentroidX;
    public float GlobalCentroidY;

    public Land(int left, int top, int width, int height) {
        VerticesCache = new Vector2f[DEFAULT_CACHE_COUNT];
        for (int i = 0; i < DEFAULT_CACHE_COUNT; i++) {
            VerticesCache[i] = new Vector2f();
        }
        // Integer division happens before the offset, so width 5 and left 10 give 12, and the Y
        // centroid sits a third of the height below top.
        GlobalCentroidX = width / 2 + left;
        GlobalCentroidY = height / 3 + top;
        setRadius(MathNative.sqrt(width * width + height * height));
    }


    @Override
    public float getSurfaceFactor() {
        return 0;
    }
}
