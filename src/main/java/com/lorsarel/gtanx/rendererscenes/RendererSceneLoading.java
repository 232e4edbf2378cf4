/*
 * Renderer used while loading. It provides no surfaces and releases nothing. Each render call
 * blocks the calling thread for about 100 ms. An interruption ends that pause early and is caught
 * without further action.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexturesHolder;

public class RendererSceneLoading implements IRendererScene {
	
	public RendererSceneLoading() {
		
	}
	
	@Override
	public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
		return new GLSurface[0];
	}

	@Override
	public void render(int deltaTime) {
		try {
			Thread.sleep(100);
		}
		catch(InterruptedException ex) {
			
		}
	}

	@Override
	public void recycle(GLTexturesHolder textureHolder) {
		
	}
}
