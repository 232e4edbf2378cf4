/*
 * Keeps the destructible land as a row of bitmap strips and edits their pixels in place: cutting
 * circles, sliding a column segment down, clearing pixels and reading a column. A global x selects
 * strip x / SplitLandWidth and column x % SplitLandWidth. The land wraps horizontally, so any part
 * of a circle past either end is also cut from the strip at the other end. Each edit calls
 * applyChanges on the strip it touched, so that strip re-uploads its bitmap on its next draw.
 */
package com.lorsarel.gtanx.renderer;

import android.graphics.Bitmap;
import android.util.FloatMath;

import com.lorsarel.gtanx.common.interfaces.renderer.ILandBuffer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceGround;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceTextureCustom;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.Arrays;

public class LandBuffer implements ILandBuffer
{
	public int SplitBackWidth;
	public int SplitLandWidth;
	public int LandWidth;
	public int BackWidth;
	protected int landHeight;
	public GLSurfaceTextureCustom[] BackgroundSurfaces, SkySurfaces;
	public GLSurfaceGround[] LandSurfaces;
	private int backgroundImageStartY;

    /**
     * Scratch column buffer shared by updateVerticalLine and shiftLand, so no chunk may exceed
     * BUF_SIZE rows.
     */
    private int[] mapBuf;
    private final static int BUF_SIZE = 25;

    private GLTexturesHolder holder;

    public LandBuffer(
			GLTexturesHolder holder,
			GLSurfaceTextureCustom[] backgroundSurfaces, 
			GLSurfaceGround[] landSurfaces, 
			GLSurfaceTextureCustom[] skySurfaces,
			int backgroundImageStartY,
			int splitBackWidth,	int splitLandWidth,	
			int landWidth, int landHeight, int backWidth)
    {
        mapBuf = new int[BUF_SIZE];
        
        this.holder = holder;
		
		BackgroundSurfaces = backgroundSurfaces;
		LandSurfaces = landSurfaces;
		SkySurfaces = skySurfaces;
		this.backgroundImageStartY = backgroundImageStartY;
		
		SplitBackWidth = splitBackWidth;
		SplitLandWidth = splitLandWidth;
		LandWidth = landWidth;
		this.landHeight = landHeight;
		BackWidth = backWidth;
    }

	@Override
	public void updateRound(int X, int Y, int radius)
	{
		int level;
		
		GLSurfaceGround[] landSurfaces = LandSurfaces;
		int surfCount = landSurfaces.length;
		int landWidth = LandWidth;
		int splitLandWidth = SplitLandWidth;
		
		// Level -1 means the last strip, reached by wrapping left; e.g. with four 256-wide strips
		// (LandWidth 1024), X 10 and radius 20 give levels -1 and 0, and strip 3 gets local X 1034
		// - 768 = 266, so its columns 246..255 are cut.
		int startLevel = (X - radius < 0) ? -1 : (X - radius) / splitLandWidth;
        // Past the right end the level runs beyond surfCount; e.g. X 1020 and radius 20 give
        // levels 3 and 4, and level 4 wraps to strip 0 with local X -4.
        int endLevel = (X + radius >= landWidth) ? surfCount + (X + radius - landWidth) / splitLandWidth : (X + radius) / splitLandWidth;
        						
        for (int i = startLevel; i <= endLevel; i++)
        {
        	int X1 = X;
        	
	        if (i < 0)
	        {
	        	level = surfCount + i;
	        	X1 = X + landWidth;
	        }
	        else if (i >= surfCount)
	        {
	        	level = i - surfCount;
	        	X1 = X - landWidth;
	        }
	        else
	        	level = i;
	        
	        // The local center is relative to the strip's left edge and may lie outside it; the
	        // overload clips each row.
	        updateRound(X1 - level * splitLandWidth, Y, radius, landSurfaces[level]);
        }
	}
	
	/**
	 * Cuts a filled circle into one strip, taking rows in pairs Y - i and Y + i outward from the
	 * center.
	 */
	private void updateRound(int X, int Y, int radius, GLSurfaceGround landSurface)
	{
		int splitLandWidthm1 = SplitLandWidth - 1;
		int landWidth = SplitLandWidth;
		int landHeight = this.landHeight;
		
		Bitmap landImage = landSurface.getBitmap();
	
		int maxLineWidth = (radius << 1) + 1;
		// Never written, so it stays all zeros and every span set from it is cleared.
		int[] dotArray = new int[maxLineWidth];
		
		int y1 = Y, y2 = Y;
		int x1, x2;
		int startX, endX, lineWidth;
		float radius2 = radius * radius;
		for (int i = 0; i <= radius; i++)
		{
			// Truncated half-width of the row i away from the center; e.g. radius 5 and i 3 give
			// sqrt(16) = 4, a 9-pixel span.
			x1 = (int) FloatMath.sqrt(radius2 - (i * i));
			
			startX = X - x1 < 0 ? 0 : X - x1;
			// Clip to columns 0..SplitLandWidth - 1; when the center lies far enough outside the
			// strip, endX falls below startX and the row is skipped.
			endX = X + x1 >= landWidth ? splitLandWidthm1 : X + x1;
			
			lineWidth = endX - startX + 1;
			
			if (lineWidth > 0)
			{
				if (y1 >= 0 && y1 < landHeight)
					landImage.setPixels(dotArray, 0, lineWidth, startX, y1, lineWidth, 1);
				
				// i != 0 keeps the center row, where y1 equals y2, from being written twice.
				if (y2 < landHeight && y2 >= 0 && i != 0)
					landImage.setPixels(dotArray, 0, lineWidth, startX, y2, lineWidth, 1);
			}
			
			y1--;
			y2++;
		}
		
		landSurface.applyChanges();
	}

    /**
     * Slides the height pixels of column X that end at row Y down by offset rows and clears the
     * rows left at the top; negative offset or height is only reported.
     */
    @Override
    public void updateVerticalLine(int X, int Y, int offset, int height)
	{
        if (offset >= 0 && height >= 0)
        {
            int splitLandWidth = SplitLandWidth;
            GLSurfaceGround landSurface = LandSurfaces[X / splitLandWidth];

            X = X % splitLandWidth;

            Bitmap landImage = landSurface.getBitmap();

            //сдвигаем всю верхнюю часть земли
            int y = Y + 1;

            int heightCount = height;
            int proceedSize, delta;
            // Chunks go bottom up so each move lands below every source row still unread; e.g. Y
            // 100, height 30, offset 3 move rows 76..100 to 79..103, then 71..75 to 74..78,
            // leaving y at 71, the first vacated row.
            do
            {
                proceedSize = Math.min(BUF_SIZE, heightCount);
                delta = proceedSize;

                y -= delta;
                shiftLand(landSurface, X, y, offset, proceedSize);

                heightCount -= proceedSize;
            }
            while (heightCount > 0);

            //очищаем освобожденые участки
            if (offset == 1)
            {
                landImage.setPixel(X, y, 0);
            }
            else
            {
                heightCount = offset;
                do
                {
                    proceedSize = Math.min(BUF_SIZE, heightCount);
                    // mapBuf still holds moved pixels, so it is zeroed before serving as the fill.
                    Arrays.fill(mapBuf, 0, proceedSize, 0);

                    landImage.setPixels(mapBuf, 0, 1, X, y, 1, proceedSize);
                    y += proceedSize;
                    heightCount -= proceedSize;
                }
                while (heightCount > 0);
            }

            landSurface.applyChanges();
        }
        else
        {
            FlurryManager.notifyError("Land bug", RuntimeException.class, X, Y, offset, height);
        }
	}

    /**
     * Reading the whole chunk into mapBuf before writing lets source and target rows overlap.
     */
    private void shiftLand(GLSurfaceGround landSurface, int X, int y, int deltaLand, int heightCount)
    {
        Bitmap landImage = landSurface.getBitmap();
        if (heightCount == 1)
        {
            landImage.setPixel(X, y + deltaLand, landImage.getPixel(X, y));
        }
        else
        {
            landImage.getPixels(mapBuf, 0, 1, X, y, 1, heightCount);
            landImage.setPixels(mapBuf, 0, 1, X, y + deltaLand, 1, heightCount);
        }
        landSurface.applyChanges();
    }

    @Override
	public void updateEarth(short[] earthBuffer, int length)
	{
		int splitLandWidth = SplitLandWidth;
		int ind, x;
		GLSurfaceGround landSurface = null;
		// earthBuffer holds pairs of global x and y, so length counts shorts.
		for (int i = 0; i < length; i += 2)
		{
			ind = earthBuffer[i];
			x = ind % splitLandWidth;
			landSurface = LandSurfaces[ind / splitLandWidth];
			Bitmap landImage = landSurface.getBitmap();
			landImage.setPixel(x, earthBuffer[i + 1], 0);
			landSurface.applyChanges();
		}		
	}
	
	@Override
	public void clearPixel(int X, int Y)
	{
		GLSurfaceGround landSurface = LandSurfaces[X / SplitLandWidth];
		X = X % SplitLandWidth;
		Bitmap landImage = landSurface.getBitmap();
		landImage.setPixel(X, Y, 0);
		landSurface.applyChanges();
	}

	@Override
	public int[] getLandData(int X, int Y, int height) {
		int[] map = new int[height];
		GLSurfaceGround landSurface = LandSurfaces[X / SplitLandWidth];
		X = X % SplitLandWidth;
		Bitmap landImage = landSurface.getBitmap();
		landImage.getPixels(map, 0, 1, X, Y - height + 1, 1, height);
		return map;
	}

	@Override
	public void refreshLand()
	{
        for (GLSurfaceGround land : LandSurfaces)
		    land.refreshTextures();
	}

	@Override
	public int getBackgroundImageStartY()
	{
		return backgroundImageStartY;
	}

    @Override
    public void recycle()
    {
        // Only sky entries are checked for null.
        for (GLSurfaceTextureCustom surface : SkySurfaces)
            if (surface != null)
                surface.recycle(holder);
        
        for (GLSurfaceTextureCustom surface : BackgroundSurfaces)
            surface.recycle(holder);
        BackgroundSurfaces = null;

        for (GLSurfaceTextureCustom surface : LandSurfaces)
            surface.recycle(holder);
        LandSurfaces = null;
        
        holder = null;
    }
}
