/*
 * A GLSurfaceView renderer that draws a list of GLSurface objects each frame in ascending Layer
 * order, binding a texture only when it differs from the last one bound. A listener receives tick,
 * resize and context-recreation callbacks. A WAITING/RUNNING/RECYCLING state, changed under the
 * instance lock, lets another thread ask for recycling: prepareRecycling tells the caller whether
 * no frame was running, and otherwise the frame in progress recycles the listener when it ends.
 * initialize creates the comparator and the shared index buffer that surfaces receive when added.
 */
package com.lorsarel.opengl;

import android.opengl.GLSurfaceView;

import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;
import com.lorsarel.opengl.utils.BufferHolderNative;

import java.nio.CharBuffer;
import java.util.Arrays;
import java.util.Comparator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer
{
	public final static int STATE_WAITING		= 0;
	public final static int STATE_RUNNING		= 1;
	public final static int STATE_RECYCLING		= 2;
	
	/**
	 * Read and written only under this object's lock, in changeState and prepareRecycling.
	 */
	private int state;

	private GLSurface[] surfaces;
	private SurfaceComparator comparator;
	/**
	 * Texture id last bound on the GL thread; -1 after context creation so the first textured
	 * surface always binds.
	 */
	private int lastTexture;
	private GLTexturesHolder texturesHolder;
	private IRendererListener listener;
	private CharBuffer indexBuffer;
	
	public GLRenderer(IRendererListener listener)
	{
		this.listener = listener;
		this.surfaces = new GLSurface[0];
		
		state = STATE_WAITING;
	}
	
	public final void initialize()
	{
		comparator = new SurfaceComparator();
		indexBuffer = BufferHolderNative.createCharBuffer();
	}
	
	/**
	 * Sorts the caller's array in place and keeps that array; a null argument is ignored.
	 */
	public final void changeSurfaces(GLSurface[] surfaces)
	{
		if(surfaces != null)
		{
			Arrays.sort(surfaces, comparator);
			for(GLSurface surface : surfaces)
			{
				surface.initialize(texturesHolder, indexBuffer);
			}
			this.surfaces = surfaces;
		}
	}
	
	public final void addSurface(GLSurface surface)
	{
		surface.initialize(texturesHolder, indexBuffer);
		// Copies into an array one longer and re-sorts; object sort is stable, so a new surface is
		// drawn after existing ones with the same Layer.
		int originalSize = surfaces.length;
		GLSurface[] newSurfaces = new GLSurface[originalSize + 1];
		System.arraycopy(surfaces, 0, newSurfaces, 0, originalSize);
		newSurfaces[originalSize] = surface;
		surfaces = newSurfaces;
		Arrays.sort(surfaces, comparator);
	}
	
	public final void removeSurface(GLSurface surface)
	{
		final GLSurface[] surfaces = this.surfaces;
		final int originalSize = surfaces.length;
		for(int i = 0; i < originalSize; i++)
		{
			if(surfaces[i] == surface)
			{
				// Copies around index i, e.g. size 4 with i = 1 keeps element 0, then shifts
				// elements 2 and 3 into slots 1 and 2; only the removed surface is recycled.
				GLSurface[] newSurfaces = new GLSurface[originalSize - 1];
				System.arraycopy(surfaces, 0, newSurfaces, 0, i);
				System.arraycopy(surfaces, i + 1, newSurfaces, i, originalSize - i - 1);
				
				surface.recycle(texturesHolder);
				
				this.surfaces = newSurfaces;
				
				return;
			}
		}
		
		// Reached only when the surface is not in the list, matched by identity.
		throw new RuntimeException("Check this out!");
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// enable vertex and texture coordinate arrays
		gl.glEnableClientState (GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable (GL10.GL_TEXTURE_2D);
		
		// A new context has nothing bound, so the bind cache is reset.
		lastTexture = -1;
		
		// The first call creates the textures holder; later calls, after the context is recreated,
		// hand it the new GL and tell the listener.
		if(texturesHolder != null)
		{
			texturesHolder.changeGL(gl);
			if(listener != null)
			{
				listener.onSurfaceCreated();
			}
		}
		else
		{
			texturesHolder = new GLTexturesHolder(gl);
		}
	}
	
	public final void reloadSurfaces()
	{
		for(GLSurface surface : surfaces)
		{
			surface.refreshTextures();
		}
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		if(listener != null)
		{
			listener.onSurfaceChanged(width, height);
		}
		else
		{
			// listener has already been recycled; report it
			Exception e = new RuntimeException("!!! IMPOSSIBLE !!");
			FlurryManager.error(e);
		}
		
		gl.glViewport(0, 0, width, height);
		
		gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
 		
		// Bottom and top are swapped so y = 0 is the top edge and y grows downward, in pixel
		// units.
		gl.glOrthof(0, width, height, 0, 0, 1);
 		
		// flat shading of color:
 		gl.glShadeModel(GL10.GL_FLAT);
 		
 		gl.glEnable(GL10.GL_BLEND);
 		// ONE / ONE_MINUS_SRC_ALPHA blends colours that already have alpha multiplied in.
 		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
 		
		gl.glDisable(GL10.GL_DEPTH_TEST);
 		gl.glEnable (GL10.GL_TEXTURE_2D);
 		
 		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		// After a failed frame the listener is nulled, so later frames draw nothing.
		if(listener != null)
		{
			try
			{
				tick(gl);
			}
			catch(Exception e)
			{
				FlurryManager.error(e);
				e.printStackTrace();

				// Any exception from a frame is reported, then the listener is told to exit and is
				// recycled.
				listener.exit();
                listener.recycle();
                listener = null;
			}
		}
	}

	private void tick(GL10 gl)
	{
		// Returns true once prepareRecycling has run; the frame is then skipped.
		if(changeState(STATE_RUNNING))
		{
			// state is RECYCLING 
			return;
		}
		
		listener.onTick();
		
		for(GLSurface surface : surfaces)
		{
			// prepareToDraw runs for every surface, visible or not.
			surface.prepareToDraw();
			
			if(surface.IsVisible)
			{
				GLTexture texture = surface.Texture;
				if(texture != null)
				{
					int textureId = texture.TextureId;
					if(lastTexture != textureId)
					{
						gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
						lastTexture = textureId;
					}
				}
				surface.draw(gl);
			}
		}
		
		// True here means prepareRecycling ran during this frame, so the listener is recycled on
		// the GL thread.
		if(changeState(STATE_WAITING))
		{
			listener.recycle();
		}
	}
	
	public GLTexturesHolder getTexturesHolder()
	{
		return texturesHolder;
	}
	
    class SurfaceComparator implements Comparator<GLSurface>
    {
		@Override
		public int compare(GLSurface object1, GLSurface object2)
		{
			// Orders by ascending Layer, so lower layers are drawn first and end up underneath.
			return (object1.Layer < object2.Layer) ? -1 : ((object1.Layer == object2.Layer) ? 0 : 1);
		}
    }
    
    /**
     * Call after changing Layer values, since the order is only updated on insertion or on this
     * call.
     */
    public final void sortSurfaces()
    {
    	Arrays.sort(surfaces, comparator);
    }
    
    /**
     * Lets code that binds textures itself update the cache, so the next surface with a different
     * id rebinds.
     */
    public final void onTextureChanged(int lastId)
    {
    	lastTexture = lastId;
    }

	public final void recycle()
	{
		// Clearing the listener stops onDrawFrame from running tick.
		listener = null;
		
		if(surfaces != null)
		{
			for(GLSurface surface : surfaces)
			{
				surface.recycle(texturesHolder);
			}
		}
		surfaces = null;
		
		if(texturesHolder != null)
		{
			texturesHolder.recycle();
			texturesHolder = null;
		}
	}
	
	private synchronized boolean changeState(int newState)
	{
		// RECYCLING is never left once it is set; later changes are refused.
		if(state == STATE_RECYCLING)
		{
			return true;
		}
		
		state = newState;
		
		return false;
	}

	public final boolean prepareRecycling()
	{
		// Returns true if no frame was running, so the caller may recycle at once; false means the
		// frame in progress, or an earlier request, handles it.
		synchronized(this)
		{
			int oldState = state;
			state = STATE_RECYCLING;
			return (oldState == STATE_WAITING);
		}
	}
}
