/*
 * Renders the splash scene as six surfaces: background, back animation, a name sprite, a glare
 * bitmap, a tank sprite and a full-screen color layer. The glare is a light texture drawn into a
 * bitmap clipped to a slanted stripe. A private camera follows how far the scene's GlareOffset has
 * moved, and on each frame the bitmap is erased and the texture is redrawn shifted by that camera.
 * The tank's Y depends on the background's Offset, so it moves with the background. initialize has
 * to run before render, and recycle releases every surface and drops the scene.
 */
package com.lorsarel.gtanx.rendererscenes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneSplash;
import com.lorsarel.gtanx.common.interfaces.loader.ITexture;
import com.lorsarel.gtanx.device.loaders.DeviceTexture;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceColorScreen;
import com.lorsarel.opengl.GLCamera;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceBitmap;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLBitmap;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;

public class RendererSceneSplash implements IRendererScene {

    private SceneSplash scene;

    protected GLSurfaceSprite surfaceBack, spaceBackAnimations, surfaceName;

    protected GLSurfaceBitmap surfaceLight;
    private GLCamera lightCamera;

    protected GLSurfaceSprite surfaceTank;
    protected GLSurfaceColorScreen surfaceSplash;

    /**
     * This holds the GlareOffset seen on the last frame that showed the glare. Its change from
     * frame to frame is what moves lightCamera.
     */
    private float lastOffset;

    protected UIWindowRenderer windowRenderer;


    public RendererSceneSplash(SceneSplash scene) {
        this.scene = scene;
    }


    @Override
    public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
        windowRenderer = gameRenderer.WindowRenderer;

        GLTexture tt = textureHolder.findTexture(0, 0);
        surfaceBack = new GLSurfaceSprite(0, tt, 10);

        spaceBackAnimations = SurfaceHelper.createSurfaceSprite(textureHolder, null, 2, 5, 50, 10);

        tt = textureHolder.findTexture(0, 1);
        surfaceName = new GLSurfaceSprite(120, tt, 1);

        ITexture nm = scene.Light;
        // The bitmap width covers the stripe's top edge plus its horizontal slant. For example,
        // GlareWidth 40 and GlareDX 20 give 60 px.
        int nmRight = (int) (scene.GlareWidth + scene.GlareDX);
        GLBitmap bmp = textureHolder.createBitmapOnly(19, false, nmRight, nm.Height, Bitmap.Config.ARGB_4444);

        lightCamera = new GLCamera();
        surfaceLight = new GLSurfaceBitmap(360, bmp, scene.NameX, scene.NameBaseY, true);
        surfaceLight.attachCamera(lightCamera);
        // Starting the camera at minus the bitmap width makes render draw the light texture at x =
        // nmRight, so none of it lands inside the bitmap until GlareOffset grows.
        lightCamera.X = -nmRight;

        tt = textureHolder.findTexture(2, 1);
        surfaceTank = new GLSurfaceSprite(390, tt, 1);
        surfaceSplash = new GLSurfaceColorScreen(400, 1, gameRenderer);

        // clip the glare bitmap to a slanted stripe
        Path mPath = new Path();
        // The corners form a parallelogram: the top edge spans 0 to GlareWidth and the bottom edge
        // spans GlareDX to nmRight. With GlareWidth 40 and GlareDX 20, the bottom edge is shifted
        // 20 px to the right.
        mPath.moveTo(0f, 0f);
        mPath.lineTo(scene.GlareWidth, 0f);
        mPath.lineTo(nmRight, nm.Height);
        mPath.lineTo(scene.GlareDX, nm.Height);
        Canvas c = surfaceLight.getCanvas();
        // The clip is applied once here, not on each frame.
        c.clipPath(mPath);

        return new GLSurface[]{surfaceBack, spaceBackAnimations, surfaceName, surfaceLight, surfaceTank, surfaceSplash};
    }

    @Override
    public void render(int dt) {
        windowRenderer.draw(surfaceBack, spaceBackAnimations, scene.BackgroundUI);

        final GLFrame tankFr = CharacterDataMenu.Instance.Frames[26];
        surfaceName.addFrame(scene.NameX, scene.NameY, scene.NameFr);
        // The tank frame's bottom sits at Screen.Height plus the background's MaxSize minus its
        // current Offset. For example, MaxSize 100, Height 480, frame height 60 and Offset 100
        // give Y 420, so the frame ends at 480.
        surfaceTank.addFrame(scene.StartX, scene.BackgroundUI.MaxSize + Screen.Height - tankFr.getHeight() - scene.BackgroundUI.Offset, tankFr);

        // The glare shows only for a positive offset. Zero or a negative offset hides the light
        // surface and leaves lastOffset as it was.
        boolean displayGlare = scene.GlareOffset > 0f;
        surfaceLight.IsVisible = displayGlare;

        // When there is no color, the splash layer is hidden instead of being given a color.
        if (scene.ScreenColor != null)
            surfaceSplash.addColor(scene.ScreenColor);
        else
            surfaceSplash.IsVisible = false;

        surfaceLight.IsVisible = displayGlare;
        if (displayGlare) {
            // Only the change since the last glare frame moves the camera, so camera X always
            // equals -nmRight plus the current GlareOffset. For example, nmRight 60 and offset 25
            // give X -35, and the texture is drawn at x 35.
            float dx = scene.GlareOffset - lastOffset;
            lightCamera.X += dx;
            lastOffset = scene.GlareOffset;

            // Erasing to transparent first removes the glare drawn at the previous position before
            // the new one is drawn.
            surfaceLight.getBitmap().eraseColor(0);
            Canvas c = surfaceLight.getCanvas();
            c.drawBitmap(((DeviceTexture)scene.Light).Image, -lightCamera.X, 0f, null);
            surfaceLight.applyChanges();
        }
    }

    @Override
    public void recycle(GLTexturesHolder textureHolder) {
        // scene is cleared first, so render must not be called after recycle.
        scene = null;

        surfaceBack.recycle(textureHolder);
        spaceBackAnimations.recycle(textureHolder);
        surfaceName.recycle(textureHolder);
        surfaceLight.recycle(textureHolder);
        surfaceTank.recycle(textureHolder);
        surfaceSplash.recycle(textureHolder);

        lightCamera = null;
    }
}
