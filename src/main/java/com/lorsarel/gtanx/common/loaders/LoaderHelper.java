package com.lorsarel.gtanx.common.loaders;

/**
 * Helper class for the loaders
 */
public final class LoaderHelper {
    /**
     * Parses points from a string of the form "(x;y)(x;y)..."
     * @return array of points or empty array
     */
    static public float[] parsePoints(String pointsStr) {
        // Null or empty input gives an empty array, never null.
        float[] points;
        if(pointsStr != null && pointsStr.length() > 0) {
            // Drops the first and last character, then splits on ")(". For example, "(1;2)(3.5;4)"
            // gives [1, 2, 3.5, 4].
            String[] pointsArr = pointsStr.substring(1, pointsStr.length() - 1).split("\\)\\(");
            int len = pointsArr.length;
            // Two floats are stored per point: x at index 2*i and y at index 2*i+1.
            points = new float[len << 1];
            for (int i = 0; i < len; i++) {
                String pointStr = pointsArr[i];
                String[] data = pointStr.split(";");
                int adr = i << 1;
                points[adr] = Float.parseFloat(data[0]);
                points[adr+1] = Float.parseFloat(data[1]);
            }
        } else {
            points = new float[0];
        }
        return points;
    }
}
