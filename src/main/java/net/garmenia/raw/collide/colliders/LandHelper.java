/*
 * Static queries against the shared Landscape heights cache, which holds one height per column,
 * with column indices wrapped around the landscape width. getCollisionPoints turns a column range
 * into a polygon outline written into a caller's vertex array. The two vertical checks only report
 * whether a circle or a box touches terrain in any column. Heights are relative to landTop, and a
 * negative height marks a column with no land.
 */
package net.garmenia.raw.collide.colliders;

import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.math.Vector2f;

final class LandHelper {
    /**
     * Y for the outline's first and last points and for empty columns.
     */
    private static final int BOTTOM_Y = 9999;

    /**
     * The caller must supply enough preallocated vectors in pointsCache; they are overwritten in
     * place. Only one wrap is applied, so columns must lie within one width of 0..width-1. Returns
     * the count of points written, 0 when topY exceeds the landscape height, or -1 in the
     * heightsHack case.
     */
    public static int getCollisionPoints(Vector2f[] pointsCache, int leftX, int rightX, int topY, int bottomY, boolean heightsHack) {
        final Landscape landscape = Landscape.getInstance();
        final int[] heightsCache = landscape.getHeightsCache();
        final int landTop = landscape.getLandTop();

        if( topY > landscape.getHeight() ) {
            return 0;
        }

        final int width = landscape.getWidth();
        int skipped = 0;
        int skipped1X = 0;
        int skipped1Y = 0;
        int skipped2Y = 0;
        int points = 0;

        // left land vertex first
        Vector2f p = pointsCache[points];
        p.X = leftX;
        p.Y = BOTTOM_Y;
        ++points;

        int underland = 0;
        int lastY = -1;
        int lastX = -9999;

        for( int x = leftX; x <= rightX; x++ ) {
            int pos;
            if( x < 0 ) pos = width + x;
            else if( x >= width ) pos = x - width;
            else pos = x;

            int height = heightsCache[pos];
            if( height < 0 ) height = BOTTOM_Y;

            // A column is skipped when its height exceeds bottomY and the previous column was
            // BOTTOM_Y or above topY. From a run of two or more skipped columns, only the run's
            // first column and the column just before the next kept one are emitted. A single
            // skipped column emits nothing, and so does a run still open when the loop ends.
            if( height > bottomY && (lastY == BOTTOM_Y || lastY > topY) ) {
                if( skipped == 0 ) {
                    skipped1X = x;
                    skipped1Y = height;
                }
                else {
                    skipped2Y = height;
                }
                skipped++;
            }
            else {
                if( heightsHack && height < topY ) {
                    underland++;
                }

                if( skipped > 0 ) {
                    if( skipped > 1 ) {
                        if( points > 0 ) {
                            Vector2f v = pointsCache[points];
                            points++;

                            v.X = skipped1X;
                            v.Y = skipped1Y + landTop;
                        }

                        Vector2f v = pointsCache[points];
                        points++;

                        v.X = x - 1;
                        v.Y = skipped2Y + landTop;
                    }

                    skipped = 0;
                }

                Vector2f v = pointsCache[points];
                points++;
                v.X = x;
                // Stored heights are relative; adding landTop gives world Y.
                v.Y = height + landTop;

                lastX = x;
            }
            lastY = height;
        }

        // underland can exceed rightX - leftX only when all rightX - leftX + 1 columns were
        // counted, so -1 means every column had a height below topY.
        if( heightsHack && underland > (rightX - leftX) && rightX >= leftX ) {
            return -1;
        }

        // Closing point under the last kept column; if no column was kept, lastX is still -9999.
        Vector2f v = pointsCache[points];
        v.X = lastX;
        v.Y = BOTTOM_Y;
        points++;

        return points;
    }

    /**
     * Checks columns px-range..px+range, with range = (int)(radius - 0.1) + 1 (radius 3 gives 3,
     * radius 3.5 gives 4). dy is the circle's half-chord in that column. A column hits when its
     * height is no greater than (int)(py - dy) or (int)(py + dy), in landTop-relative units, and
     * empty columns are skipped.
     */
    public static boolean hasVerticalCircleCollision(float posX, float posY, float radius) {
        final Landscape landscape = Landscape.getInstance();
        final int[] heightsCache = landscape.getHeightsCache();
        final int landTop = landscape.getLandTop();

        final int width = landscape.getWidth();

        float rad2 = radius * radius;

        final int px = MathNative.round(posX);
        float py = posY - landTop;
        final int range = (int) (radius - 0.1f) + 1;
        for( int dx = -range; dx <= range; dx++ ) {
            // Edge columns can have |dx| above radius (dx 4 for radius 3.5), so the clamp keeps
            // the root from a negative value.
            float dy = MathNative.sqrt(Math.max(0f, rad2 - dx * dx));

            int y = (int) (py - dy);
            int x = px + dx;

            int pos;
            if( x < 0 ) pos = width + x;
            else if( x >= width ) pos = x - width;
            else pos = x;

            int height = heightsCache[pos];
            if( height < 0 ) continue;

            if( height <= y ) {
                return true;
            }

            y = (int) (py + dy);

            if( y >= height ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same wrapping and empty-column rules for a box: returns true at the first column whose
     * height is no greater than topY or bottomY.
     */
    public static boolean hasVerticalPolygonCollision(int leftX, int rightX, int topY, int bottomY) {
        final Landscape landscape = Landscape.getInstance();
        final int[] heightsCache = landscape.getHeightsCache();

        final int width = landscape.getWidth();

        for( int x = leftX; x <= rightX; x++ ) {
            int pos;
            if( x < 0 ) pos = width + x;
            else if( x >= width ) pos = x - width;
            else pos = x;

            int height = heightsCache[pos];
            if( height < 0 ) continue;

            if( (height <= topY || bottomY >= height) ) {
                return true;
            }
        }

        return false;
    }
}
