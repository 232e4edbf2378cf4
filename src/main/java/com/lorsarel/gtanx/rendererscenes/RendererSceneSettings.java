/*
 * Settings screen renderer. It appends a space background, back animations and a special surface,
 * then adds the command buttons through a sprite UI initializer. Each frame draws the scene's
 * BackgroundUI, rebuilds the text when the scene asks for a refresh, and runs the command-button
 * render with the special surface exposed.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneSettings;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneSettings extends RendererCommandButtons {
	
	private SceneSettings scene;
	
	protected GLSurfaceSprite spaceSurface;
	protected GLSurfaceSprite spaceBackAnimations;
	private GLSurfaceMulti specialSurface;
	
	public RendererSceneSettings(SceneSettings scene) {
		super(scene.uiGameWindow);
		
		this.scene = scene;
	}
	
	@Override
	public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
		ArrayList<GLSurface> surfaces = new ArrayList<GLSurface>(4);

		GLTexture spaceTexture = textureHolder.findTexture(1, 4);
		spaceSurface = new GLSurfaceSprite(0, spaceTexture, 10);
		surfaces.add(spaceSurface);
		
		spaceBackAnimations = SurfaceHelper.createSurfaceSprite(textureHolder, null, 2, 5, 50, 10);
		surfaces.add(spaceBackAnimations);
		
		specialSurface = SurfaceHelper.createSurfaceMulti(null, 50, 15, gameRenderer);
		surfaces.add(specialSurface);
		
		AbstractRendererUIInitializer initializer = new RendererUIInitializerSprite(gameRenderer, surfaces, 1, 3);
		initCommandSurface(initializer);
		
		return convertSurfaces(surfaces);
	}

	@Override
	public void render(int deltaTime) {
		// The background is drawn before any text refresh, so a change of text takes effect in
		// this frame's UI pass.
		wndRenderer.draw(spaceSurface, spaceBackAnimations, specialSurface, scene.BackgroundUI);
		
		if (scene.NeedsRefresh) {
			// The text is rewritten before the refresh flag is cleared.
			changeText();
			
			scene.refreshed();
		}
		
		UIWindowRenderer uiWndRenderer = wndRenderer;
		// The shared SpecialSurface slot holds this scene's surface only during super.render and
		// is reset afterwards.
		uiWndRenderer.SpecialSurface = specialSurface;
		super.render(deltaTime);
		uiWndRenderer.SpecialSurface = null;
	}

	@Override
	public void recycle(GLTexturesHolder textureHolder) {
		spaceSurface.recycle(textureHolder);
		spaceBackAnimations.recycle(textureHolder);
		specialSurface.recycle(textureHolder);
		
		super.recycle(textureHolder);
	}
}
