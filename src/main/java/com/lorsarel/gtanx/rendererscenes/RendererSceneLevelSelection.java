/*
 * Level-selection renderer that reuses the level-menu setup. It supplies an initializer variant
 * with no text UI surface and a fixed command UI surface id, then turns the surface list into an
 * array.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneLevelSelection;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceText;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneLevelSelection extends RendererSceneLevelMenu {
	
	public RendererSceneLevelSelection(SceneLevelSelection scene) {
		super(scene);
	}

	@Override
	public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
		ArrayList<GLSurface> surfaces = new ArrayList<GLSurface>(7);
		
		AbstractRendererUIInitializer initializer = new RendererUIInitializerGarage(gameRenderer, surfaces);
		initialize(textureHolder, gameRenderer, initializer, surfaces);
		
		return convertSurfaces(surfaces);
	}
	
	/**
	 * Returns null in place of a text UI surface and places the command UI on surface id 400.
	 * Every other step comes from RendererUIInitializerMulti.
	 */
	class RendererUIInitializerGarage extends RendererUIInitializerMulti
	{
		RendererUIInitializerGarage(GameRenderer gameRenderer, ArrayList<GLSurface> surfaces) {
			super(gameRenderer, surfaces);
		}

		@Override
		GLSurfaceText createTextUI() {
			return null;
		}

		@Override
		int getCommandUISurfaceId() {
			return 400;
		}
	}
}
