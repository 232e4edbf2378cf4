/*
 * Draws the bonus scene each frame: a background sprite, a back animation sprite and a multi
 * surface go through the window renderer, and then the text UI base draws the window. initialize
 * has to run before render, because it builds these three surfaces and, through the initializer,
 * the UI sprite and text surfaces. recycle releases the three surfaces and then lets the base
 * release the UI surfaces.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneShowBonus;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneShowBonus extends RendererSceneTextUI {

    protected GLSurfaceSprite spaceSurface, spaceBackAnimations;

    private GLSurfaceMulti specialSurface;

    private SceneShowBonus scene;


    public RendererSceneShowBonus(SceneShowBonus scene) {
        super(scene.uiGameWindow);

        this.scene = scene;
    }


    @Override
    public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
        ArrayList<GLSurface> arr = new ArrayList<GLSurface>(4);

        GLTexture tt = textureHolder.findTexture(1, 4);
        spaceSurface = new GLSurfaceSprite(0, tt, 10);
        arr.add(spaceSurface);

        spaceBackAnimations = SurfaceHelper.createSurfaceSprite(textureHolder, null, 2, 5, 50, 10);
        arr.add(spaceBackAnimations);

        specialSurface = SurfaceHelper.createSurfaceMulti(null, 50, 15, gameRenderer);
        arr.add(specialSurface);

        // This has to run before convertSurfaces, because the initializer gets arr and can add the
        // UI surfaces it creates to it, so they end up in the returned array.
        initTextUISurface(new RendererUIInitializerSprite(gameRenderer, arr, 1, 3));
        return convertSurfaces(arr);
    }


    @Override
    public void render(int dt) {
        wndRenderer.draw(spaceSurface, spaceBackAnimations, specialSurface, scene.BackgroundUI);

        // A refresh the scene asks for marks the text bitmap to be cleared during this frame's
        // base render. refreshed() acknowledges it, so the clear happens once per request.
        if (scene.NeedsRefresh) {
            changeText();
            scene.refreshed();
        }

        // The multi surface is set on the window renderer only for the base render and is nulled
        // again right after it.
        wndRenderer.SpecialSurface = specialSurface;
        super.render(dt);
        wndRenderer.SpecialSurface = null;
    }

    @Override
    public void recycle(GLTexturesHolder textureHolder) {
        spaceSurface.recycle(textureHolder);
        spaceBackAnimations.recycle(textureHolder);
        specialSurface.recycle(textureHolder);

        super.recycle(textureHolder);
    }
}
