/*
 * Garage renderer for tank upgrade. It builds only the garage base surfaces, and on each frame it
 * calls renderDoubleLayer before the base render. Both custom hooks are empty, and the second back
 * animation texture id is 0.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneTankUpgrade;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneTankUpgrade extends RendererSceneGarageAbstract {

    public RendererSceneTankUpgrade(SceneTankUpgrade scene) {
        super(scene);
    }

    @Override
    public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
        ArrayList<GLSurface> arr = super.initBase(textureHolder, gameRenderer);
        return convertSurfaces(arr);
    }

    @Override
    public void render(int dt) {
        // This runs before super.render, so its drawing happens ahead of the base class's drawing.
        renderDoubleLayer();
        super.render(dt);
    }

    @Override
    protected void renderCustom1() {

    }

    @Override
    protected void renderCustom2() {

    }

    @Override
    protected int getSecondBackAnimSurfaceTexture() {
        return 0;
    }
}
