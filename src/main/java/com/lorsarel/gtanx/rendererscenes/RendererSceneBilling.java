/*
 * Renders the billing screen on the garage base. initBase supplies the surfaces, each frame fills
 * one layer via renderSingleLayer before the parent render, and both custom hooks draw nothing.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneBilling;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneBilling extends RendererSceneGarageAbstract
{
	public RendererSceneBilling(final SceneBilling scene)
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
		this.renderSingleLayer();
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
		// 0 is this screen's texture for the second back animation surface, the same value the
		// weapon buying renderer returns.
		return 0;
	}
}
