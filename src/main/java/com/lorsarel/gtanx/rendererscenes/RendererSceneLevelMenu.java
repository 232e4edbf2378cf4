/*
 * Base renderer for level-menu scenes. A subclass creates the surface list and an initializer,
 * then calls the final initialize. That method appends a space background, back animations and a
 * special surface, then sets up the command surface. Each frame draws the scene's BackgroundUI
 * onto the three surfaces. It exposes the special surface to the window renderer only while the
 * command-button render runs.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneLevelMenu;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public abstract class RendererSceneLevelMenu extends RendererCommandButtons {
	
	protected SceneLevelMenu scene;
	
	private GLSurfaceSprite spaceSurface;
	private GLSurfaceSprite spaceBackAnimations;
	private GLSurfaceMulti specialSurface;
	
	public RendererSceneLevelMenu(SceneLevelMenu scene) {
		super(scene.uiGameWindow);
		
		this.scene = scene;
	}
	
	/**
	 * The caller owns the list and the initializer. The three surfaces are appended before
	 * initCommandSurface runs.
	 */
	protected final void initialize(
			GLTexturesHolder textureHolder, GameRenderer gameRenderer, AbstractRendererUIInitializer initializer, ArrayList<GLSurface> surfaces) {
		
		GLTexture SpaceTexture = textureHolder.findTexture(1, 4);
		spaceSurface = new GLSurfaceSprite(0, SpaceTexture, 10);	
		surfaces.add(spaceSurface);
		
		spaceBackAnimations = SurfaceHelper.createSurfaceSprite(textureHolder, null, 2, 5, 50, 10);
		surfaces.add(spaceBackAnimations);
		
		specialSurface = SurfaceHelper.createSurfaceMulti(null, 190, 30, gameRenderer);
		surfaces.add(specialSurface);		
		
		initCommandSurface(initializer);
	}
	
	@Override
	public void render(int deltaTime) {
		// The background UI is drawn before the window renderer's SpecialSurface is set, and that
		// slot is reset to null after super.render.
		wndRenderer.draw(spaceSurface,spaceBackAnimations,specialSurface,scene.BackgroundUI);
		wndRenderer.SpecialSurface = specialSurface;
		super.render(deltaTime);
		wndRenderer.SpecialSurface = null;
	}

	@Override
	public void recycle(GLTexturesHolder textureHolder) {
		spaceSurface.recycle(textureHolder);
		spaceBackAnimations.recycle(textureHolder);
		specialSurface.recycle(textureHolder);
		
		super.recycle(textureHolder);
	}
}
