/*
 * Renders the weapon buying screen on the garage base. initBase supplies the surfaces, each frame
 * fills two layers via renderDoubleLayer before the parent render, and both custom hooks draw
 * nothing.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneBuyWeapons;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneBuyWeapons extends RendererSceneGarageAbstract
{
	public RendererSceneBuyWeapons(final SceneBuyWeapons scene)
	{
		super(scene);
	}

	@Override
	public GLSurface[] initialize(final GLTexturesHolder textureHolder, final GameRenderer gameRenderer) 
	{
		ArrayList<GLSurface> surfaces = super.initBase(textureHolder, gameRenderer);

		return convertSurfaces(surfaces);
	}

	@Override
	public void render(final int dt)
	{
		// Unlike the billing screen, this screen draws the double layer set.
		this.renderDoubleLayer();

		super.render(dt);
	}

	@Override
	protected void renderCustom1()
	{
	}

	@Override
	protected void renderCustom2()
	{
	}

	@Override
	protected int getSecondBackAnimSurfaceTexture()
	{
		return 0;
	}
}
