/*
 * Base for objects that build a scene's UI surfaces. Each factory method creates one surface
 * through SurfaceHelper or GLSurfaceText and appends it to the Surfaces list given at
 * construction, so that list collects every surface in creation order. Subclasses implement
 * createUI and may override getCommandUISurfaceId to put the command surface on another surface
 * id.
 */
package com.lorsarel.gtanx.rendererscenes;

import android.graphics.Bitmap;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceText;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLBitmap;

import java.util.ArrayList;

abstract class AbstractRendererUIInitializer {
    public GameRenderer GameRenderer;
    /**
     * Supplied by the caller; this class only appends to it.
     */
    public ArrayList<GLSurface> Surfaces;

    AbstractRendererUIInitializer(GameRenderer gameRenderer, ArrayList<GLSurface> surfaces) {
        GameRenderer = gameRenderer;
        Surfaces = surfaces;
    }

    abstract GLSurfaceSprite createUI();

    GLSurfaceSprite createCommandUI() {
        GLSurfaceSprite surfaceCommandUI;
        // Uses GUI image 3 with 10 as the last argument, where the general UI surfaces below pass
        // 30.
        surfaceCommandUI = SurfaceHelper.createSurfaceSprite(GameRenderer.getTextureHolder(), null, IRendererScene.RESOURCE_IMAGES_GUI, 3,
                getCommandUISurfaceId(), 10);
        Surfaces.add(surfaceCommandUI);
        return surfaceCommandUI;
    }

    int getCommandUISurfaceId() {
        return IRendererScene.SURFACE_UI_COMMAND;
    }

    GLSurfaceText createTextUI() {
        // The bitmap is sized from Screen.Width and Screen.Height, so Screen must be set up before
        // this runs. ARGB_4444 uses 16 bits per pixel, half of ARGB_8888.
        GLBitmap tempBmp = GameRenderer.getTextureHolder().createBitmapOnly(IRendererScene.RESOURCE_UI_TEXT, false, Screen.Width, Screen.Height, Bitmap.Config.ARGB_4444);
        GLSurfaceText surfaceUIText = new GLSurfaceText(IRendererScene.SURFACE_UI_TEXT, tempBmp, 0.0f, 0.0f);
        Surfaces.add(surfaceUIText);
        return surfaceUIText;
    }

    protected final GLSurfaceSprite createUISurface_internal(int imgCategory, int imgId) {
        GLSurfaceSprite surfaceUI;
        surfaceUI = SurfaceHelper.createSurfaceSprite(GameRenderer.getTextureHolder(), null, imgCategory, imgId, IRendererScene.SURFACE_UI, 30);
        Surfaces.add(surfaceUI);
        return surfaceUI;
    }

    protected final GLSurfaceMulti createUIMulti_internal() {
        GLSurfaceMulti surfaceUI;
        // Unlike the sprite surfaces, this takes no texture holder or image ids and receives the
        // renderer itself.
        surfaceUI = SurfaceHelper.createSurfaceMulti(null, IRendererScene.SURFACE_UI, 30, GameRenderer);
        Surfaces.add(surfaceUI);
        return surfaceUI;
    }
}
