/*
 * Groups a level's background, ground and sky image sets with a sky element, all set once by the
 * constructor. Only the sky is an array of sets.
 */
package com.lorsarel.gtanx.common.loaders.levels.data;

import com.lorsarel.gtanx.common.loaders.data.SkyElement;

public class GameLevelBlob
{
    public GameLevelBlob(ImageSetBlob back, ImageSetBlob ground, ImageSetBlob[] sky, SkyElement skyElement)
    {
        Background = back;
        Ground = ground;
        Sky = sky;
        SkyElement = skyElement;
    }

    public ImageSetBlob Background;
    public ImageSetBlob Ground;
    public ImageSetBlob[] Sky;
    public SkyElement SkyElement;

    /**
     * Each set stores its images as an array of byte arrays, with one width and height for the
     * whole set.
     */
    public static class ImageSetBlob
    {
        public ImageSetBlob(byte[][] data, int width, int height)
        {
            Blob = data;
            Width = width;
            Height = height;
        }

        public byte[][] Blob;
        public int Width;
        public int Height;
    }
}
