/*
 * Renders the weapon-upgrade scene from the shared garage base surfaces alone. Both custom passes
 * are empty, and getSecondBackAnimSurfaceTexture is overridden to return 0.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneUpgradeWeapon;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneUpgradeWeapon extends RendererSceneGarageAbstract {
	
	public RendererSceneUpgradeWeapon(SceneUpgradeWeapon scene) {
		super(scene, 47);
	}
	
	@Override
	public GLSurface[] initialize(GLTexturesHolder ht, GameRenderer gr) {
		// No surfaces are added beyond the base set.
		ArrayList<GLSurface> surfaces = super.initBase(ht, gr);
		
		return convertSurfaces(surfaces);
	}

	@Override
	protected void renderCustom1() {}
	
	@Override
	protected void renderCustom2() {}
	
	@Override
	protected int getSecondBackAnimSurfaceTexture() {
		return 0;
	}
	
}
