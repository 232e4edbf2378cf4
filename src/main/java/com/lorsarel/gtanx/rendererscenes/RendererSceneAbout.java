/*
 * Renders the about screen. initialize creates a sprite background, an animation layer and a multi
 * surface ahead of the command buttons, and recycle releases those three before the parent's
 * resources. Each frame draws the background through the window renderer, rebuilds the text if the
 * scene has flagged a refresh, then runs the parent render.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneAbout;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

/** 
 * Рендерер экрана "Об игре"
 */
public class RendererSceneAbout extends RendererCommandButtons
{
	protected GLSurfaceSprite spaceSurface;
	protected GLSurfaceSprite spaceBackAnimations;
	private SceneAbout scene;
	private GLSurfaceMulti specialSurface;

	public RendererSceneAbout(final SceneAbout scene)
	{
		super(scene.uiGameWindow);

		this.scene = scene;
	}

	@Override
	public GLSurface[] initialize(final GLTexturesHolder textureHolder, final GameRenderer gameRenderer)
	{
		ArrayList<GLSurface> surfaces = new ArrayList<GLSurface>(4);

		GLTexture texture = null;

		texture = textureHolder.findTexture(1, 4);
		spaceSurface = new GLSurfaceSprite(0, texture, 10);
		surfaces.add(spaceSurface);

		spaceBackAnimations = SurfaceHelper.createSurfaceSprite(textureHolder, null, 2, 5, 50, 10);
		surfaces.add(spaceBackAnimations);

		specialSurface = SurfaceHelper.createSurfaceMulti(null, 50, 15, gameRenderer);
		surfaces.add(specialSurface);

		RendererUIInitializerSprite initializer = new RendererUIInitializerSprite(
				gameRenderer,
				surfaces,
				1,
				3);
		this.initCommandSurface(initializer);

		return convertSurfaces(surfaces);
	}

	@Override
	public void render(final int dt)
	{
		wndRenderer.draw(spaceSurface, spaceBackAnimations, null, scene.BackgroundUI);

		// The flag is cleared right after the rebuild, so later frames skip it until the scene
		// sets it again.
		if(scene.NeedsRefresh)
		{
			changeText();

			scene.refreshed();
		}

		// The window renderer holds the special surface only while super.render runs.
		wndRenderer.SpecialSurface = specialSurface;

		super.render(dt);

		wndRenderer.SpecialSurface = null;
	}

	@Override
	public void recycle(final GLTexturesHolder holder)
	{
		spaceSurface.recycle(holder);
		spaceBackAnimations.recycle(holder);
		specialSurface.recycle(holder);
		super.recycle(holder);
	}
}
