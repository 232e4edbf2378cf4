/*
 * Draws lava as repeated sprite frames along its surface plus a solid rectangle in the lava color
 * from the fill line to the bottom of the screen. prepareLava runs first in a frame: it sets fillY
 * from the camera and lava offsets and queues the frames. draw then paints the rectangle, scaled
 * by the attached camera when there is one, before the base class draws the frames.
 */
package com.lorsarel.gtanx.renderer.surfaces;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.objects.Lava;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceColorHolder;
import com.lorsarel.opengl.texture.GLTexture;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceLava extends GLSurfaceSprite
{
	private float fillY;
	private Lava lava;
	private ByteBuffer color;
    private GameRenderer gameRenderer;
	
	public GLSurfaceLava(Lava lava, int layer, GLTexture texture, GameRenderer gameRenderer)
	{
		super(layer, texture, 10);
		this.lava = lava;
        this.gameRenderer = gameRenderer;

		//цвет заливки
		int c = lava.Color;
		// Splits lava.Color into RGB with full alpha; e.g. 0x3366FF gives 0x33, 0x66, 0xFF.
		byte colorR = (byte) ((c & 0xff0000) >> 16);
		byte colorG = (byte) ((c & 0xff00) >> 8);
		byte colorB = (byte) ((c & 0xff) >> 0);		
		color = SurfaceColorHolder.createColor(colorR, colorG, colorB, (byte) 0xff);
	}
	
	public final void prepareLava()
	{
		Camera camera = Camera.Instance;
		float beginY = camera.WorldHeight - camera.Y - camera.LavaOffset;
		// fillY is set before the early return below, so draw can still fill when the surface row
		// is off screen.
		fillY = beginY + lava.Offset;
		
		float baseY = beginY - lava.LavaBaseY;
		
		if (Screen.Height <= baseY) //по вертикали (уровень воды ниже экрана)
			return;
		
		int screenWidth = (int) camera.ScreenWidth;
		
		float bxe = lava.X;
		float spt = lava.Width;
		
		GLFrame frame = lava.getFrame();
		
		// Frames tile every lava.Width pixels from lava.X to the right screen edge; e.g. X -10,
		// width 64, screen 200 place frames at -10, 54, 118 and 182.
		for (float x = bxe; x < screenWidth; x += spt)
			addFrame(x, baseY, frame);		
	}
	
	@Override
	public void draw(GL10 gl)
	{
		Camera camera = Camera.Instance;
		
		float screenHeight = camera.ScreenHeight;
		if (fillY < screenHeight) //вода всегда заливается до самого низа если пересекается 
		{
			boolean scaled = AttachedCamera != null;
			
			// Scaling is pushed and popped around the fill alone, leaving the matrix unchanged for
			// super.draw.
			if (scaled)
			{
				float cameraScale = AttachedCamera.Scale;
				
				gl.glPushMatrix();
				gl.glScalef(cameraScale, cameraScale, 0f);
			}
			
			beginDraw(gl);
			drawRect((short) MathNative.round(fillY - 1), (short) MathNative.round(camera.ScreenWidth), (short) MathNative.round(screenHeight), gl);
			endDraw(gl);
			
			if (scaled)
				gl.glPopMatrix();
		}
		
		super.draw(gl);
	}
	
	protected final void drawRect(short topY, short rightX, short bottomY, GL10 gl)
	{
        // The quad goes into the color holder's shared vertex cache, so updateColorVertices must
        // run before the pointer is set; it spans x 0..rightX and topY..bottomY.
        SurfaceColorHolder holder = gameRenderer.ColorHolder;
		//используем общий кэш вершин цветоменеджера
		short[] vertices = holder.ColorVerticesCache;
		
		vertices[0] = 0;	    		vertices[1] = topY;
		vertices[2] = rightX;			vertices[3] = topY;
		vertices[4] = rightX;	   		vertices[5] = bottomY;
		vertices[6] = 0;		   		vertices[7] = bottomY;
		
		holder.updateColorVertices();
		
		// Вершины
		gl.glVertexPointer(2, GL10.GL_SHORT, 0, holder.ColorVertices);
		// Цвет
		gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, color);
		// Отрисовка
		gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, 4, GL10.GL_UNSIGNED_SHORT, holder.ColorIndices);			
	}
	   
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
}
