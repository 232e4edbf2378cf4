/*
 * Sets up and drives the OpenGL surfaces of a game level. initLevelSurfaces creates the cameras
 * and surfaces, attaches each surface to a camera and returns them in the order the comments below
 * call draw order. drawLevelScene runs each frame: it copies the scene's scale and the shared
 * Camera position into the GL cameras, shows only the background and land tiles in view, and lets
 * the renderers fill the surfaces. The cameras, surfaces and renderers are fields set by
 * initLevelSurfaces, so it must run before drawLevelScene or recycle.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.TankVisual;
import com.lorsarel.gtanx.device.renderer.opengl.BulletRenderer;
import com.lorsarel.gtanx.device.renderer.opengl.ExplosionRenderer;
import com.lorsarel.gtanx.device.renderer.opengl.ObstaclesRenderer;
import com.lorsarel.gtanx.device.renderer.opengl.SceneEffectRenderer;
import com.lorsarel.gtanx.device.renderer.opengl.WarriorRenderer;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.LandBuffer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceColorScreen;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceGround;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceLava;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceTextureCustom;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceWarrior;
import com.lorsarel.opengl.GLCamera;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public abstract class RendererLevelObjects extends RendererSceneTextUI {

    /**
     * Passed as the last constructor argument of every tank surface built in createWarriorSurface.
     */
    private static final int DEFAULT_TANK_PARTS = 0x4;
    //---------------Camera--------------------------------//
    protected float CurrentScale;
    protected GLCamera gameCamera;
    protected GLCamera backCamera;
    /**
     * One camera per sky surface except the last, which shares backCamera; drawLevelScene wraps
     * each one's X within the background width.
     */
    protected GLCamera[] skyCameras;
    /**
     * Null when the scene's MaxScale equals MinScale; surfaceArrow and surfaceLava are then
     * attached to null.
     */
    private GLCamera scaleCamera;
    protected GLCamera tankUICamera;
    protected GLCamera powerUICamera;
    //---------------surfaces------------------------------//
    private LandBuffer landBuffer;
    protected GLSurfaceMulti surfaceBackEffects;
    public GLSurfaceWarrior[] SurfacesTank;
    public GLSurfaceSprite surfaceGameUI;
    protected GLSurfaceSprite surfacePowerPlate;
    protected GLSurfaceMulti surfaceTankUI;
    protected GLSurfaceSprite surfaceSlush;
    protected GLSurfaceSprite surfaceObstacles;
    protected GLSurfaceSprite surfaceLavaEffects;
    protected GLSurfaceSprite surfaceLavaBubbles;
    protected GLSurfaceMulti surfaceExplosions;
    protected GLSurfaceSprite surfaceWeapon;
    protected GLSurfaceSprite surfaceBattleEffects;
    private WarriorRenderer warriorRenderer;
    protected GLSurfaceLava surfaceLava;
    protected GLSurfaceSprite surfaceBackgroundAnimations;
    //---Other
    protected GLSurfaceMulti specialSurface;
    protected GLSurfaceSprite surfaceLives;
    protected GLSurfaceSprite surfaceNotificationUI;
    protected GLSurfaceSprite backHighlighting;
    protected GLSurfaceColorScreen surfaceSplashes;
    protected GLSurfaceSprite surfaceArrow;
    protected GLSurfaceSprite surfaceTutorialHandDrag;
    protected GLSurfaceSprite surfaceTutorialHand;
    protected GLSurfaceMulti specialSurfaceBuy;

    //-------Effects--------------//
    protected SceneEffectRenderer effectsRenderer;
    private ObstaclesRenderer obstaclesRenderer;
    protected SceneGame scene;

    /**
     * The scene's uiGameWindow goes to the text UI base; the scene is kept for scale reads until
     * recycle clears it.
     */
    protected RendererLevelObjects(SceneGame scene) {
        super(scene.uiGameWindow);
        this.scene = scene;
    }

    /**
     * LandBuffer.SkySurfaces must hold at least one surface: with none, skyCount - 1 is -1 and the
     * array allocation throws NegativeArraySizeException.
     */
    protected final ArrayList<GLSurface> initLevelSurfaces(LandBuffer landBuffer, GLTexturesHolder textureHolder, SceneGame scene, GameRenderer gameRenderer) {
        float scale = scene.getScale();

        CurrentScale = scale;
        gameCamera = new GLCamera(scale);
        backCamera = new GLCamera(scale);
        tankUICamera = new GLCamera();
        scaleCamera = (scene.MaxScale != scene.MinScale) ? new GLCamera(scale) : null;

        obstaclesRenderer = new ObstaclesRenderer(scene);
        effectsRenderer = new SceneEffectRenderer();
        warriorRenderer = new WarriorRenderer(scene.Logic.WarLogicInstance);

        //---Land----//
        this.landBuffer = landBuffer;
        for (GLSurfaceTextureCustom surface : landBuffer.BackgroundSurfaces) {
            surface.attachCamera(backCamera);
        }
        int skyCount = landBuffer.SkySurfaces.length;
        // Every sky surface but the last gets its own camera so each layer can be scrolled by its
        // own offset; the last one follows backCamera.
        skyCameras = new GLCamera[skyCount - 1];
        for (int i = 0; i < skyCount - 1; i++) {
            GLSurfaceTextureCustom surface = landBuffer.SkySurfaces[i];
            GLCamera skyCam = new GLCamera(scale);
            skyCameras[i] = skyCam;
            surface.attachCamera(skyCam);
        }
        landBuffer.SkySurfaces[skyCount - 1].attachCamera(backCamera);
        for (GLSurfaceGround surface : landBuffer.LandSurfaces) {
            surface.attachCamera(gameCamera);
        }
        //---BattleField---------------//
        GLTexture texture = textureHolder.findTexture(5, 0);
        surfaceBackgroundAnimations = new GLSurfaceSprite(20, texture, 10);
        surfaceBackgroundAnimations.attachCamera(backCamera);

        backHighlighting = SurfaceHelper.createSurfaceSprite(textureHolder, gameCamera, 3, 6, 60, 10);

        texture = textureHolder.findTexture(3, 3);
        // The texture found just above is used by surfaceObstacles below, not by this multi
        // surface.
        surfaceBackEffects = SurfaceHelper.createSurfaceMulti(gameCamera, 70, 20, gameRenderer);

        surfaceObstacles = new GLSurfaceSprite(180, texture, 40);
        surfaceObstacles.attachCamera(gameCamera);

        // Tank surfaces are index-aligned with BattleField's Warriors array, which
        // warriorRenderer.draw receives as SurfacesTank.
        Warrior[] warriors = BattleField.getInstance().Warriors;
        int tanxSize = warriors.length;
        SurfacesTank = new GLSurfaceWarrior[tanxSize];
        for (int i = 0; i < tanxSize; i++) {
            final Warrior warrior = warriors[i];
            SurfacesTank[i] =  createWarriorSurface(textureHolder, warrior);
        }

        texture = textureHolder.findTexture(3, 7);
        surfaceSlush = new GLSurfaceSprite(170, texture, tanxSize - 1);
        surfaceSlush.attachCamera(gameCamera);

        texture = textureHolder.findTexture(3, 5);
        surfaceBattleEffects = new GLSurfaceSprite(240, texture, 100);
        surfaceBattleEffects.attachCamera(gameCamera);

        surfaceExplosions = SurfaceHelper.createSurfaceMulti(gameCamera, 280, 20, gameRenderer);

        surfaceLavaEffects = SurfaceHelper.createSurfaceSprite(textureHolder, gameCamera, 8, 2, 260, 3);
        surfaceLavaBubbles = SurfaceHelper.createSurfaceSprite(textureHolder, gameCamera, 8, 0, 290, 10);

        surfaceWeapon = SurfaceHelper.createSurfaceSprite(textureHolder, gameCamera, 3, 0, 250, 20);

        surfaceLives = SurfaceHelper.createSurfaceSprite(textureHolder, gameCamera, 1, 5, 300, 5);

        surfaceSplashes = SurfaceHelper.createSurfaceColorScreen(310, 5, gameRenderer);

        surfaceArrow = SurfaceHelper.createSurfaceSprite(textureHolder, scaleCamera, 3, 4, 320, 1);

        surfaceTankUI = SurfaceHelper.createSurfaceMulti(tankUICamera, 330, 20, gameRenderer);

        //----------------------//
        powerUICamera = new GLCamera(scale);
        surfaceGameUI = SurfaceHelper.createSurfaceSprite(textureHolder, powerUICamera, 3, 4, 340, 14);
        surfacePowerPlate = SurfaceHelper.createSurfaceSprite(textureHolder, tankUICamera, 1, 0, 355, 10);

        texture = textureHolder.findTexture(1, 1);
        surfaceNotificationUI = new GLSurfaceSprite(360, texture, 10);
        texture = textureHolder.findTexture(8, 1);
        surfaceLava = new GLSurfaceLava(BattleField.getInstance().Lava, 270, texture, gameRenderer);
        surfaceLava.attachCamera(scaleCamera);

        surfaceTutorialHandDrag = SurfaceHelper.createSurfaceSprite(textureHolder, tankUICamera, 1, 6, 350, 10);

        // These last three surfaces get no camera.
        specialSurface = SurfaceHelper.createSurfaceMulti(null, 400, 20, gameRenderer);
        surfaceTutorialHand = SurfaceHelper.createSurfaceSprite(textureHolder, null, 1, 6, 405, 10);
        specialSurfaceBuy = SurfaceHelper.createSurfaceMulti(null, 430, 15, gameRenderer);

        // The list order here is the draw order, as the inline comments below rely on.
        ArrayList<GLSurface> surfaces = new ArrayList<>(40);
        GLSurfaceTextureCustom[] backgroundBuffer = landBuffer.BackgroundSurfaces;
        for (GLSurfaceTextureCustom surface : backgroundBuffer) surfaces.add(surface);
        // The last sky surface (on the back camera) is drawn first
        for (int i = 0; i < skyCount; i++) {
            // Rotates the sky indices by one: with skyCount 3 the surfaces are added as 1, 2, 0;
            // with skyCount 1 only index 0 is added.
            int nextIndex = (i == (skyCount - 1)) ? 0 : i + 1;
            GLSurfaceTextureCustom surface = landBuffer.SkySurfaces[nextIndex];
            surfaces.add(surface);
        }
        surfaces.add(surfaceBackgroundAnimations);
        surfaces.add(backHighlighting);
        surfaces.add(surfaceBackEffects);
        // Tanks on the back layer are drawn behind the ground
        for (int i = 0; i < tanxSize; i++) {
            // The 190 split matches createWarriorSurface: back-layer tanks get Id + 80, which
            // stays below 190 for Ids under 110, while others get Id + 190.
            if (SurfacesTank[i].Layer < 190) {
                surfaces.add(SurfacesTank[i]);
            }
        }

        GLSurfaceGround[] prerendeLandBuffer = landBuffer.LandSurfaces;
        for (GLSurfaceGround surface : prerendeLandBuffer) {
            surfaces.add(surface);
        }
        surfaces.add(surfaceObstacles);
        for (int i = 0; i < tanxSize; i++) {
            if (SurfacesTank[i].Layer >= 190) {
                surfaces.add(SurfacesTank[i]);
            }

        }
        surfaces.add(surfaceSlush);
        surfaces.add(surfaceBattleEffects);
        surfaces.add(surfaceWeapon);
        surfaces.add(surfaceLavaEffects);
        surfaces.add(surfaceLava);
        surfaces.add(surfaceLavaBubbles);
        surfaces.add(surfaceExplosions);
        surfaces.add(surfaceLives);
        surfaces.add(surfaceTankUI);
        surfaces.add(surfaceSplashes);
        surfaces.add(surfaceArrow);

        surfaces.add(surfaceGameUI);
        surfaces.add(surfacePowerPlate);
        surfaces.add(surfaceNotificationUI);

        // The text UI initializer receives the list at this point, so any surfaces it adds fall
        // after the notification UI and before the tutorial and special surfaces.
        initTextUISurface(new RendererUIInitializerSprite(gameRenderer, surfaces, 1, 0));

        surfaces.add(surfaceTutorialHandDrag);
        surfaces.add(specialSurface);

        surfaces.add(surfaceTutorialHand);

        surfaces.add(specialSurfaceBuy);

        return surfaces;
    }

    /**
     * Layer is the warrior's Id plus 80 when its TankVisual has BackLayer set, else plus 190; e.g.
     * Id 3 gives 83 or 193. The texture is the tank's ProjectId + 30 at sub-index 0. Attaches
     * gameCamera, so it must be called after initLevelSurfaces has created that camera.
     */
    protected GLSurfaceWarrior createWarriorSurface(GLTexturesHolder textureHolder, Warrior warrior) {
        final int id = warrior.TankMatter.Id;
        final TankVisual tankVisual = EffectManager.getTankVisual(id);
        final int resourceId = warrior.TankMatter.ProjectId + 30;
        final GLTexture texture = textureHolder.findTexture(resourceId, 0);
        final int warriorId = warrior.Id;
        int layer = warriorId;
        if (tankVisual.BackLayer) {
            layer += 80;
        } else {
            layer += 190;
        }

        final GLSurfaceWarrior surface = new GLSurfaceWarrior(warriorId, layer, texture, DEFAULT_TANK_PARTS);
        surface.attachCamera(gameCamera);

        return surface;
    }

    /**
     * Per-frame update; dt is handed to warriorRenderer. The order of the fill calls below follows
     * the layer order set up in initLevelSurfaces.
     */
    protected final void drawLevelScene(int dt) {
        GLCamera glCamera = gameCamera;
        Camera camera = Camera.Instance;

        float scale = scene.getScale();
        // scaleCamera is dereferenced here, so this branch needs it non-null, which
        // initLevelSurfaces only ensures when MaxScale and MinScale differ.
        if (scale != CurrentScale) {
            gameCamera.Scale = scale;
            backCamera.Scale = scale;
            scaleCamera.Scale = scale;
            powerUICamera.Scale = scale;
            for (GLCamera cam : skyCameras) {
                cam.Scale = scale;
            }
            CurrentScale = scale;
        }
        // GL cameras take the negated world camera position as their offset.
        float cx = -camera.X;
        float cy = -camera.Y;
        // Move camera
        glCamera.X = cx;
        glCamera.Y = cy;


        int backWidth = landBuffer.BackWidth;
        // Move background
        float cbx = cx * camera.ParallaxHorCoef;
        float cby = cy * camera.ParallaxVerCoef;

        GLCamera backCamera = this.backCamera;
        backCamera.X = cbx;
        backCamera.Y = cby;

        GLCamera tankUICamera = this.tankUICamera;
        // tankUICamera is never rescaled, so its position is premultiplied by the scale instead.
        tankUICamera.X = cx * scale;
        tankUICamera.Y = cy * scale;

        GLCamera[] skyCameras = this.skyCameras;
        int camCount = skyCameras.length;
        for (int i = 0; i < camCount; i++) {
            GLCamera skyCamera = skyCameras[i];
            skyCamera.Y = cby;
            // % binds tighter than +, so only the offset is wrapped; Java keeps the dividend's
            // sign, and the checks then bring skx into (-backWidth, 0]. E.g. backWidth 1000, cbx
            // -200, offset 1500: 500 gives 300, which is positive, so -700.
            float skx = cbx + camera.SkyOffsets[i] % backWidth;
            if (skx > 0) skx -= backWidth;
            else if (skx <= -backWidth) skx += backWidth;
            skyCamera.X = skx;
        }

        final LandBuffer landBuffer = this.landBuffer;
        // Background tiles are tested against the parallax offset cbx, land tiles below against
        // cx.
        prepareBackgroundSurfaces(cbx, backWidth, landBuffer.SplitBackWidth, landBuffer.BackgroundSurfaces);
        effectsRenderer.drawBackgroundAnimations(surfaceBackgroundAnimations);
        effectsRenderer.drawBackgroundVehicle(surfaceBackEffects);
        obstaclesRenderer.drawTeleports(surfaceBackEffects);
        // surfaceBackEffects is filled by four calls in sequence, then by drawObstaclesBack after
        // the land tiles are prepared.
        effectsRenderer.drawBackEffects(surfaceBackEffects);

        prepareBackgroundSurfaces(cx, landBuffer.LandWidth, landBuffer.SplitLandWidth, landBuffer.LandSurfaces);
        obstaclesRenderer.drawObstaclesBack(surfaceBackEffects);
        obstaclesRenderer.drawObstaclesNormal(surfaceObstacles);
        // Fills the tank surfaces, the slush sprites and the back highlighting in one pass.
        warriorRenderer.draw(SurfacesTank, surfaceSlush, backHighlighting,dt);
        BulletRenderer.draw(surfaceWeapon);
        effectsRenderer.drawBattleEffects(surfaceBattleEffects);
        effectsRenderer.drawLogicEffects(surfaceBattleEffects);
        effectsRenderer.drawLavaEffects(surfaceLavaEffects);
        //--Lava--//
        surfaceLava.prepareLava();
        //Bubbles
        effectsRenderer.drawLavaBubbles(surfaceLavaBubbles);
        //--Lava end--//
        ExplosionRenderer.draw(surfaceExplosions);
        effectsRenderer.drawUIEffects(surfaceTankUI, surfaceSplashes, surfaceNotificationUI);
    }

    /**
     * Splits the strip into tiles of splitWidth and marks visible those under the screen span
     * starting at -cx. When the span passes backWidth, surTo goes past size so wrapped tiles at
     * the start count. E.g. 4 tiles, split 500, width 2000, Screen.Width 800, cx -1600: surFrom 3,
     * backRight 2400, surTo 4, so tiles 3 and 0 are visible. Integer division truncates toward
     * zero, so a positive cx gives surFrom 0.
     */
    private void prepareBackgroundSurfaces(float cx, int backWidth, int splitWidth, GLSurfaceTextureCustom[] surfaces) {
        int size = surfaces.length;
        // Background
        int cbx = -(int) cx;
        int surFrom = cbx / splitWidth;
        int backRight = cbx + Screen.Width;
        int surTo;
        if (backRight >= backWidth)
            surTo = size + (backRight - backWidth) / splitWidth;
        else
            surTo = backRight / splitWidth;

        for (int i = 0; i < size; i++) {
            GLSurfaceTextureCustom surface = surfaces[i];
            surface.IsVisible = (i >= surFrom && i <= surTo) || (i < surFrom && i + size <= surTo) ? true : false;
        }
    }

    @Override
    public void recycle(GLTexturesHolder holder) {
        // Clears the scene reference and recycles the level's own surfaces before the base class
        // recycles its text UI ones.
        scene = null;
        surfaceBackgroundAnimations.recycle(holder);
        surfaceBackEffects.recycle(holder);
        surfaceObstacles.recycle(holder);
        recycleSurface(SurfacesTank, holder);
        surfaceSlush.recycle(holder);
        surfaceWeapon.recycle(holder);
        surfaceBattleEffects.recycle(holder);
        surfaceExplosions.recycle(holder);
        surfaceLavaBubbles.recycle(holder);
        surfaceArrow.recycle(holder);
        surfaceLives.recycle(holder);
        surfaceTankUI.recycle(holder);
        surfaceSplashes.recycle(holder);
        surfaceGameUI.recycle(holder);
        surfaceNotificationUI.recycle(holder);
        specialSurface.recycle(holder);
        specialSurfaceBuy.recycle(holder);
        surfaceLavaEffects.recycle(holder);
        backHighlighting.recycle(holder);
        surfaceTutorialHandDrag.recycle(holder);
        surfaceTutorialHand.recycle(holder);
        surfacePowerPlate.recycle(holder);
        surfaceLava.recycle(holder);
        super.recycle(holder);
    }
}
