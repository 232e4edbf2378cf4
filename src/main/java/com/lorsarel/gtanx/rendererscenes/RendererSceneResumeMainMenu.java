/*
 * Renderer for the resume-main-menu scene. It keeps the window renderer, returns an empty surface
 * array and draws nothing per frame. recycle only drops the scene reference, since no surfaces
 * were created.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneResumeMainMenu;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneResumeMainMenu implements IRendererScene {
	
	protected UIWindowRenderer windowRenderer;
	
	private SceneResumeMainMenu scene;
	
	public RendererSceneResumeMainMenu(SceneResumeMainMenu scene)
	{
		this.scene = scene;
	}

	@Override
	public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
		windowRenderer = gameRenderer.WindowRenderer;
		
		ArrayList<GLSurface> surfaces = new ArrayList<GLSurface>(2);
		
		return new GLSurface[0];
	}

	@Override
	public void render(int deltaTime) {
		
	}

	@Override
	public void recycle(GLTexturesHolder textureHolder) {
		scene = null;
	}
}
