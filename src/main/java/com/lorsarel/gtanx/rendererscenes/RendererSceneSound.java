/*
 * Renders the sound scene: a black fill surface and a bitmap surface built from the scene's sound
 * texture, under the shared text UI. initialize builds both surfaces and, through the initializer,
 * the UI sprite and text surfaces. render passes pending text refreshes to the base class, which
 * draws the window. recycle drops the scene reference and releases the surfaces.
 */
package com.lorsarel.gtanx.rendererscenes;

import android.graphics.Bitmap;

import com.lorsarel.gtanx.common.controls.scenes.SceneSound;
import com.lorsarel.gtanx.common.interfaces.loader.ITexture;
import com.lorsarel.gtanx.device.loaders.DeviceTexture;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceBitmap;
import com.lorsarel.opengl.surfaces.GLSurfaceFillColor;
import com.lorsarel.opengl.texture.GLBitmap;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneSound extends RendererSceneTextUI {

    private SceneSound scene;

    protected UIWindowRenderer windowRenderer;

    private GLSurfaceFillColor fillSurface;
    private GLSurfaceBitmap backSurface;

    public RendererSceneSound(SceneSound scene) {
        super(scene.uiGameWindow);

        this.scene = scene;
    }


    @Override
    public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
        windowRenderer = gameRenderer.WindowRenderer;

        ArrayList<GLSurface> arr = new ArrayList<GLSurface>(4);
        fillSurface = new GLSurfaceFillColor(0, 0f, 0f, 0f);
        arr.add(fillSurface);

        ITexture background = scene.SoundTexture;
        // The cast requires the scene's texture to be a DeviceTexture. Its Image backs a new
        // ARGB_8888 bitmap, which the surface places at the scene's DX, DY.
        GLBitmap backBmp = textureHolder.createBitmap(21, false, ((DeviceTexture)background).Image, Bitmap.Config.ARGB_8888);
        backSurface = new GLSurfaceBitmap(360, backBmp, scene.DX, scene.DY, true);
        arr.add(backSurface);

        initTextUISurface(new RendererUIInitializerSprite(gameRenderer, arr, 1, 3));
        return convertSurfaces(arr);
    }


    @Override
    public void render(int dt) {
        // This check runs before super.render, so the text bitmap is cleared in the same frame the
        // refresh is seen.
        if (scene.NeedsRefresh) {
            changeText();
            scene.refreshed();
        }

        super.render(dt);
    }

    @Override
    public void recycle(GLTexturesHolder textureHolder) {
        // scene is cleared first, so render must not be called after recycle.
        scene = null;

        fillSurface.recycle(textureHolder);
        backSurface.recycle(textureHolder);

        super.recycle(textureHolder);
    }
}
