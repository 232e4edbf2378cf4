/*
 * Renders the buy-tank scene on top of the shared garage base. It adds one filterless multi
 * surface for tanks and, in the first custom pass, draws the allowed tank at the scene's
 * BuyTankPoint. The second custom pass is empty.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneBuyTank;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneBuyTank extends RendererSceneGarageAbstract {
	
	private GLSurfaceMulti surfaceTanks;
	
	public RendererSceneBuyTank(SceneBuyTank scene) {
		super(scene, 46);
	}
	
	@Override
	public GLSurface[] initialize(GLTexturesHolder ht, GameRenderer gr) {
		ArrayList<GLSurface> surfaces = initBase(ht, gr);
		
		// Tanks
		surfaceTanks = SurfaceHelper.createSurfaceMultiFilterless(scaleCamera, 20, 20, gr);
		// Added after the base surfaces, so it comes after them in the returned array.
		surfaces.add(surfaceTanks);
		
		return convertSurfaces(surfaces);
	}
	
	@Override
	protected void renderCustom1() {
		SceneBuyTank scene1 = (SceneBuyTank) scene;
		wndRenderer.drawAllowedTank(surfaceTanks, scene1.BuyTankPoint);
	}
	
	@Override
	protected void renderCustom2() {
		
	}
	
	@Override
	public void recycle(GLTexturesHolder ht) {
		// Releases its own surface before the base surfaces.
		surfaceTanks.recycle(ht);
		
		super.recycle(ht);
	}
	
}
