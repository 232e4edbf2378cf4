/*
 * Renders the garage scene from the shared garage base plus a tank surface and a lantern sprite
 * surface. Both custom passes look up the player's active tank position. The first pass draws the
 * garage tanks UI at that position, and the second adds the two lantern frames belonging to that
 * slot. recycle releases both extra surfaces before the base ones.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneGarage;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.ui.objects.UIObject;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneGarage extends RendererSceneGarageAbstract {
	
	private GLSurfaceSprite lanternSurface;
	private GLSurfaceMulti surfaceTanks;
	
	public RendererSceneGarage(SceneGarage scene) {
		super(scene, 42);
	}
	
	@Override
	public GLSurface[] initialize(GLTexturesHolder ht, GameRenderer gr) {
		ArrayList<GLSurface> surfaces = initBase(ht, gr);
		
		// Tanks
		surfaceTanks = SurfaceHelper.createSurfaceMultiFilterless(scaleCamera, 20, 20, gr);
		// Tanks are appended before the lantern surface, and both come after the base surfaces in
		// the returned array.
		surfaces.add(surfaceTanks);
		
		lanternSurface = SurfaceHelper.createSurfaceSprite(ht, scaleCamera, 5, 0, 230, 6);
		surfaces.add(lanternSurface);
		
		return convertSurfaces(surfaces);
	}
	
	@Override
	protected void renderCustom1() {
		int activeAbout = PlayerResources.Instance.getActiveTankPos();
		wndRenderer.draw(surfaceTanks, activeAbout, ((SceneGarage)scene).GarageTanksUI);
	}
	
	@Override
	protected void renderCustom2() {
		int activeAbout = PlayerResources.Instance.getActiveTankPos();
		
		// Two lanterns per tank slot
		UIObject[] lanterns = ((SceneGarage)scene).GarageTanksUI.Lanterns;
		for (int i = 0; i < 2; i++) {
			// Lanterns are stored in pairs by slot. For example, active position 2 reads entries 4
			// and 5, so the array needs at least 2 × (position + 1) entries.
			UIObject direction = lanterns[activeAbout * 2 + i];
			// Each frame keeps the lantern's own position, flip and current frame.
			lanternSurface.addFrame(direction.X, direction.Y, direction.Flip, direction.getFrame());
		}
	}
	
	@Override
	public void recycle(GLTexturesHolder ht) {
		surfaceTanks.recycle(ht);
		lanternSurface.recycle(ht);
		
		super.recycle(ht);
	}
	
}
