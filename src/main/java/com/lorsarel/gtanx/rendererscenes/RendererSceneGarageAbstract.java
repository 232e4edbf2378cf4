/*
 * Abstract base for garage scene renderers. It builds a fixed stack of GL surfaces: a background,
 * two object sprite layers, a special surface, the text UI and a tutorial-hand surface. Each frame
 * it fills them from the scene's object container and its hooks, then hands off to the text UI
 * renderer. A subclass calls initBase while initializing, fills the background with
 * renderSingleLayer or renderDoubleLayer, and implements renderCustom1 and renderCustom2, which
 * run after the first and second object layers. scaleCamera is shared by the background and both
 * object surfaces.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneGarageAbstract;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.ui.objects.UIObject;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceMultiFilterless;
import com.lorsarel.opengl.GLCamera;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

abstract class RendererSceneGarageAbstract extends RendererSceneTextUI {
	
	protected SceneGarageAbstract scene;
	protected GLFrame backgroundFrame;
	
	/**
	 * Stays null when the scene's default scale is exactly 1; otherwise it is passed to the
	 * background and object surfaces.
	 */
	protected GLCamera scaleCamera;
	
	protected GLSurfaceMulti backgroundSurface;
	private GLSurfaceSprite backSurface1;
	private GLSurfaceSprite backSurface2;
	private GLSurfaceSprite tutorialSurface;
	protected GLSurfaceMultiFilterless specialSurface;
	
	
	/**
	 * The background frame is looked up once, by direct array index, so the scene's background
	 * frame id must be a valid index into the garage frames.
	 */
	public RendererSceneGarageAbstract(SceneGarageAbstract scene) {
		super(scene.uiGameWindow);
		
		this.scene = scene;
		int id = scene.getBackgroundFrameId();
		backgroundFrame = CharacterDataGarage.Instance.Frames[id];
	}
	
	/**
	 * Surfaces are appended in creation order and the list is returned to the caller. The text UI
	 * initializer receives the same list between the special surface and the tutorial surface. All
	 * surface fields used by render and recycle are assigned here, so this must run before either
	 * of them.
	 */
	protected ArrayList<GLSurface> initBase(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
		float scale = scene.getDefaultScale();
		if (scale != 1) {
			scaleCamera = new GLCamera(scale);
		}
		
		ArrayList<GLSurface> surfaces = new ArrayList<GLSurface>(12);
		backgroundSurface = SurfaceHelper.createSurfaceMultiFilterless(scaleCamera,0,20,gameRenderer);
		surfaces.add(backgroundSurface);
		
		backSurface1 = createObjectsSurface(textureHolder, 50, 1);
		surfaces.add(backSurface1);
		
		backSurface2 = createObjectsSurface(textureHolder, 20, getSecondBackAnimSurfaceTexture());
		surfaces.add(backSurface2);		
		
		// Unlike the background and object surfaces, this one gets no camera, so it does not
		// follow the scene's default scale.
		specialSurface = SurfaceHelper.createSurfaceMultiFilterless(null, 180, 30, gameRenderer);
		surfaces.add(specialSurface);
		
		AbstractRendererUIInitializer initializer = new RendererUIInitializerSprite(gameRenderer, surfaces, 6, 1);
		initTextUISurface(initializer);
		
		tutorialSurface = SurfaceHelper.createSurfaceSprite(textureHolder, null, 1, 6, 430, 10);
		surfaces.add(tutorialSurface);
		
		return surfaces;
	}
	
	/**
	 * Hook that supplies the texture id for the second object layer. The default of 1 matches the
	 * first layer.
	 */
	protected int getSecondBackAnimSurfaceTexture() {
		return 1;
	}
	
	private GLSurfaceSprite createObjectsSurface(GLTexturesHolder holder, int surfaceId, int imgBackId) {
		return SurfaceHelper.createSurfaceSprite(holder, scaleCamera, 6, imgBackId, surfaceId, 50);		
	}
	
	/**
	 * Both frames are shifted left by the scene's LeftOffsetX. The space-only frame 70 goes at the
	 * bottom edge of the background frame's first sprite, and the background frame itself goes at
	 * y 0.
	 */
	protected final void renderSingleLayer() {
		int x = -scene.LeftOffsetX;
		GLFrame spaceOnly = CharacterDataGarage.Instance.Frames[70];
		backgroundSurface.addFrame(x, backgroundFrame.Sprites[0].Bottom, spaceOnly);
		backgroundSurface.addFrame(x, 0, backgroundFrame);
	}
	
	/**
	 * Repeats the background frame down the screen. With backHeight 200, scale 2 and Screen.Height
	 * 1000, tiles go at y 0, 200 and 400, and the loop stops at i = 600 because 1200 is not below
	 * 1000. The do-while always draws at least one tile.
	 */
	protected final void renderDoubleLayer() {
		int x = -scene.LeftOffsetX;
		
		float scale = scene.getDefaultScale();
		
		int backHeight = (int) backgroundFrame.getHeight();
		// tile the background vertically until the scaled screen height is covered
		int i = 0;
		do {
			backgroundSurface.addFrame(x, i, backgroundFrame);
			i += backHeight;
		} while (i * scale < Screen.Height);
	}

	@Override
	public void render(int deltaTime) {
		UIWindowRenderer uiWndRenderer = wndRenderer;
		UIObjectsContainer container = scene.Container.ObjectsContainer;
		
		UIObject[] arr;
		int i, count;
		
		// draw objects
		arr = container.Objects1;
		// Objects1 is read without a null check, so it must always be set. Objects2 below is
		// optional.
		count = arr.length;
		for(i = 0; i < count; ++i) {
			UIObject obj = arr[i];
			GLFrame frame = obj.getFrame();
			backSurface1.addFrame(obj.X, obj.Y, obj.Flip, frame);
		}
			
		// Runs after the first object layer is filled and before the second.
		renderCustom1();
		if (container.Objects2 != null) {
			arr = container.Objects2;
			count = arr.length;
			for(i = 0; i < count; ++i) {
				UIObject obj = arr[i];
				GLFrame frame = obj.getFrame();
				backSurface2.addFrame(obj.X, obj.Y, obj.Flip, frame);
			}
		}		
		renderCustom2();
		
		// The text is rebuilt before the scene's refresh flag is cleared. The update holder
		// refreshes only while it is visible.
		if (scene.NeedsRefresh) {
			changeText();
			
			scene.refreshed();
			if (scene.UpdateHolder.isVisible()) {
				scene.UpdateHolder.refresh();
			}
		}	
		
		// Both shared window-renderer slots point at this scene's special surface only for the
		// text UI pass. They are cleared right after, so the assignment does not outlast this
		// frame.
		uiWndRenderer.SpecialSurface = specialSurface;
		uiWndRenderer.CommandSurface = specialSurface;
		
		super.render(deltaTime);
		
		uiWndRenderer.CommandSurface = null;
		uiWndRenderer.SpecialSurface = null;
		
		// The hand is drawn after the UI, and only when a hint exists, reports its hand visible
		// and has a non-null Hand.
		if (scene.Hint != null && scene.Hint.isHandVisible()) {
			TutorialHand hand = scene.Hint.Hand;
			if (hand != null) {
				TutorialHelper.drawGarageHand(hand, tutorialSurface);
			}
		}
	}
	
	protected abstract void renderCustom1();
	
	protected abstract void renderCustom2();

	@Override
	public void recycle(GLTexturesHolder textureHolder) {
		backgroundSurface.recycle(textureHolder);
		backSurface1.recycle(textureHolder);
		backSurface2.recycle(textureHolder);
		specialSurface.recycle(textureHolder);
		tutorialSurface.recycle(textureHolder);
		
		scene = null;
		
		super.recycle(textureHolder);
	}
}
