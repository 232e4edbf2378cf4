/*
 * Base for scenes drawn through the shared window renderer. initSpriteUISurface takes the renderer
 * from the game renderer and builds the UI sprite surface. render points the renderer at that
 * surface, draws the game window at the origin, and then detaches the surface. Subclasses must
 * call initSpriteUISurface in initialize before render or recycle, because both use wndRenderer or
 * surfaceUI.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.ui.containers.UIGameWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public abstract class RendererSceneUI implements IRendererScene {

    protected UIGameWindow gameWindow;
    protected GLSurfaceSprite surfaceUI;
    protected UIWindowRenderer wndRenderer;


    protected RendererSceneUI(UIGameWindow gameWindow) {
        this.gameWindow = gameWindow;
    }

    protected final void initSpriteUISurface(AbstractRendererUIInitializer rendererUIInitializer) {
        this.wndRenderer = rendererUIInitializer.GameRenderer.WindowRenderer;

        surfaceUI = rendererUIInitializer.createUI();
    }

    /**
     * The array passed in is already the list's size, so toArray fills it and returns it in the
     * list's order.
     */
    protected final GLSurface[] convertSurfaces(ArrayList<GLSurface> arr) {
        return arr.toArray(new GLSurface[arr.size()]);
    }

    @Override
    public void render(int dt) {
        final UIWindowRenderer renderer = wndRenderer;
        // Surface is set only for this draw and nulled afterwards, so the renderer keeps no
        // reference to it between frames.
        renderer.Surface = surfaceUI;
        renderer.draw(gameWindow, 0, 0);
        renderer.Surface = null;
    }

    @Override
    public void recycle(GLTexturesHolder textureHolder) {
        surfaceUI.recycle(textureHolder);
    }

    protected final void recycleSurface(GLSurface[] surfaces, GLTexturesHolder textureHolder) {
        for (GLSurface surface : surfaces) {
            surface.recycle(textureHolder);
        }
    }
}
