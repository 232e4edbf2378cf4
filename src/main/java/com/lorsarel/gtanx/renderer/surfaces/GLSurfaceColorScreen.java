/*
 * Draws queued full-screen color overlays without a texture. Callers queue ScreenColor buffers
 * with addColor; prepareToDraw freezes that count for draw and empties the queue, so overlays must
 * be queued again each frame. draw turns texturing off, draws one screen-sized quad per queued
 * color, then turns it back on.
 */
package com.lorsarel.gtanx.renderer.surfaces;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.objects.effects.ui.ScreenColor;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceColorScreen extends GLSurface 
{
	private int preparedElements;
	
	private ShortBuffer colorVertices;		
	private ShortBuffer colorIndices;
	/**
	 * Slots past preparedElements hold stale buffers and are ignored.
	 */
	private ByteBuffer[] drawRectangles;
	private int rectangles;
	
	public GLSurfaceColorScreen(int layer, int elements, GameRenderer gameRenderer)
	{
		super(layer, null, elements); //текстура не передается, рисуются только цветные прямоугольники
		
		colorIndices = gameRenderer.ColorHolder.ColorIndices;	//индексы берутся из цветоменеджера

		drawRectangles = new ByteBuffer[elements];
		
		// Corners clockwise from top-left in screen pixels, read once here; drawn as a strip using
		// the color holder's shared indices.
		short vertices[] = 
		{
				0, 0,
				(short) Screen.Width, (short) 0,
				(short) Screen.Width, (short) Screen.Height,
				(short) 0, (short) Screen.Height
		};
		
		colorVertices = ByteBuffer.allocateDirect(vertices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		colorVertices.put(vertices);
		colorVertices.position(0);
	}

	public final void addColor(ScreenColor screenColor)
	{
		// Grows by doubling when full, e.g. from 4 to 8 slots.
		if (rectangles >= drawRectangles.length)
		{
			//увеличиваем вдвое
			ByteBuffer[] bigDeal = new ByteBuffer[rectangles << 1];
			System.arraycopy(drawRectangles, 0, bigDeal, 0, drawRectangles.length);
			
			drawRectangles = bigDeal;
		}
		
		drawRectangles[rectangles] = screenColor.ColorBuffer;
		rectangles++;
	} 
		
	@Override
    public void prepareToDraw()
	{
		preparedElements = rectangles;
		rectangles = 0;
    }

    @Override
    public void draw(GL10 gl)
    {
    	if (preparedElements != 0)
    	{
            beginDraw(gl);
            for (int i = 0; i < preparedElements; i++)
                drawRect(drawRectangles[i], gl);
            endDraw(gl);
    	}
    }

    /**
     * Paired with endDraw, which restores texturing and the texture coordinate array for surfaces
     * drawn afterwards.
     */
    protected final void beginDraw(GL10 gl)
    {
    	// Убираем ненужное состояние "Текстуры"
		gl.glDisable(GL10.GL_TEXTURE_2D);		
				
		// Массив цветов вместо текстурных координат
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);		
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);		
    }
    
    protected final void endDraw(GL10 gl)
    {
    	gl.glEnable(GL10.GL_TEXTURE_2D);    	
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);		
    }
	
	protected final void drawRect(ByteBuffer colorBuffer, GL10 gl)
	{
		// Byte 3 is the first vertex's alpha; below 255 this quad uses straight alpha blending,
		// and the blend function is set back to GL_ONE, GL_ONE_MINUS_SRC_ALPHA afterwards.
		boolean alphaIsUsed = (colorBuffer.get(3) & 0xff) < 255;
		
		if (alphaIsUsed)
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);	
		
		// Вершины
		gl.glVertexPointer(2, GL10.GL_SHORT, 0, colorVertices);
		// Цвет
		gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, colorBuffer);
		// Отрисовка
		gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, 4, GL10.GL_UNSIGNED_SHORT, colorIndices);
		
		if (alphaIsUsed)
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
}
