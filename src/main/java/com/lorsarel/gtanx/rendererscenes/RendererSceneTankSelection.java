/*
 * Garage renderer for tank selection. It reuses the garage base surfaces and scrolls the
 * background horizontally by the scene's LeftOffsetX. Its first custom hook draws the conveyor
 * line and the line lights onto the background surface. The second hook is empty, and the second
 * back animation texture id is 0.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneTankSelection;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneTankSelection extends RendererSceneGarageAbstract {


    public RendererSceneTankSelection(SceneTankSelection scene) {
        super(scene);
    }

    @Override
    public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
        ArrayList<GLSurface> arr = super.initBase(textureHolder, gameRenderer);
        return convertSurfaces(arr);
    }

    @Override
    public void render(int dt) {
        // The offset is negated, so a larger LeftOffsetX shifts the background to the left; for
        // example, 120 places it at x -120. The frame is added before super.render runs.
        int offsetX = -((SceneTankSelection)scene).LeftOffsetX;
        backgroundSurface.addFrame(offsetX, 0f, backgroundFrame);

        super.render(dt);
    }

    @Override
    protected void renderCustom1() {
        SceneTankSelection garage = (SceneTankSelection)scene;
        wndRenderer.draw(backgroundSurface, garage.ConveyorLine);
        wndRenderer.draw(backgroundSurface, garage.LineLights);
    }

    @Override
    protected void renderCustom2() {

    }

    @Override
    protected int getSecondBackAnimSurfaceTexture() {
        return 0;
    }
}
