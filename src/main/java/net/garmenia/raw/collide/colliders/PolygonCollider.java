/*
 * Base for land colliders. It holds the current body's bounding box in landscape terms: the
 * checkMargins methods write it and subclasses read it right after. X bounds are world columns,
 * and Y bounds are relative to landTop with topY clamped at 0. The fields are mutable per-instance
 * state that each call overwrites.
 */
package net.garmenia.raw.collide.colliders;

import com.lorsarel.gtanx.common.objects.Landscape;

import net.garmenia.raw.math.Vector2f;

abstract strictfp class PolygonCollider implements ICollider {
    protected int leftX;
    protected int rightX;
    protected int topY;
    protected int bottomY;

    public final void checkMargins(Vector2f[] vertsB) {
        final Landscape landscape = Landscape.getInstance();
        final int landTop = landscape.getLandTop();

        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;

        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        int count = vertsB.length;
        for( int i = 0; i < count; i++ ) {
            Vector2f v = vertsB[i];
            final float x = v.X;
            final float y = v.Y;

            if( x < minX ) {
                minX = x;
            }

            if( x > maxX ) {
                maxX = x;
            }

            if( y < minY ) {
                minY = y;
            }

            if( y > maxY ) {
                maxY = y;
            }
        }

        // The casts truncate toward zero. rightX = (int)(maxX - 0.1) + 1 rounds up except within
        // 0.1 above an integer: maxX 10.0 or 10.05 gives 10, and 10.5 gives 11.
        this.leftX = (int) minX;
        this.rightX = (int) (maxX - 0.1f) + 1;
        int topY = (int) minY - landTop;
        if( topY < 0 ) topY = 0;
        this.topY = topY;
        this.bottomY = (int) (maxY - 0.1f) - landTop + 1;
    }

    /**
     * Updates only leftX and rightX; topY and bottomY keep their earlier values.
     */
    public final void checkHorrizontalMargins(Vector2f[] vertsB) {
        Landscape.getInstance();

        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;

        int count = vertsB.length;
        for( int i = 0; i < count; i++ ) {
            Vector2f v = vertsB[i];
            final float x = v.X;

            if( x < minX ) {
                minX = x;
            }

            if( x > maxX ) {
                maxX = x;
            }
        }

        this.leftX = (int) minX;
        this.rightX = (int) (maxX - 0.1f) + 1;
    }

    /**
     * Example: x 50, y 100, radius 5 and landTop 20 give leftX 45, rightX 55, topY 75 and bottomY
     * 85.
     */
    public final void checkMargins(float x, float y, float radius) {
        leftX = (int) (x - radius);
        rightX = (int) (x + radius - 0.1f) + 1;

        final Landscape landscape = Landscape.getInstance();
        final int landTop = landscape.getLandTop();
        int topY = (int) (y - radius) - landTop;
        if( topY < 0 ) topY = 0;
        this.topY = topY;
        bottomY = (int) (y + radius - 0.1f) - landTop + 1;
    }
}
