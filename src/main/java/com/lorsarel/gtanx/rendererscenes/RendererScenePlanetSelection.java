/*
 * Planet-selection renderer that reuses the level-menu setup with the plain
 * RendererUIInitializerMulti, not the variant used for level selection. The resulting surface list
 * is converted into an array.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.ScenePlanetSelection;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererScenePlanetSelection extends RendererSceneLevelMenu {
	
	public RendererScenePlanetSelection(ScenePlanetSelection scene) {
		super(scene);
	}

	@Override
	public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
		ArrayList<GLSurface> surfaces = new ArrayList<GLSurface>(8);
		
		AbstractRendererUIInitializer initializer = new RendererUIInitializerMulti(gameRenderer, surfaces);
		initialize(textureHolder, gameRenderer, initializer, surfaces);
		
		return convertSurfaces(surfaces);
	}
}
