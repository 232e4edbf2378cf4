/*
 * Main menu renderer with two layouts chosen by SceneMainMenu.hasVideo(). Without video it builds
 * a space background, back animations, a color splash and a pre-rendered red text label. With
 * video it builds only a clear fill surface. Both layouts add the text UI and a special surface.
 * After initialize, a non-null surfaceTapToPlay marks the no-video layout; render and recycle use
 * it to decide which surfaces exist. hasVideo is called twice and must give the same answer both
 * times.
 */
package com.lorsarel.gtanx.rendererscenes;

import additional.common.font.FontManager;
import additional.common.font.Fonts;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneMainMenu;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceColorScreen;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceText;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceFillColor;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLBitmap;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;
import com.lorsarel.text.IFont;

import java.util.ArrayList;

public class RendererSceneMainMenu extends RendererSceneTextUI {
	
	private SceneMainMenu scene;
	
	private GLSurfaceSprite spaceSurface;
	private GLSurfaceSprite spaceBackAnimations;
	private GLSurfaceMulti specialSurface;
	
	protected GLSurfaceColorScreen surfaceSplash;
	protected GLSurfaceText surfaceTapToPlay;
	protected GLSurfaceFillColor clearSurface;
	
	public RendererSceneMainMenu(SceneMainMenu scene) {
		super(scene.uiGameWindow);
		
		this.scene = scene;
	}
	
	@Override
	public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
		ArrayList<GLSurface> surfaces = new ArrayList<GLSurface>(7);

		if (!SceneMainMenu.hasVideo()) {
			GLTexture SpaceTexture = textureHolder.findTexture(1, 4);
			spaceSurface = new GLSurfaceSprite(0, SpaceTexture, 10);
			surfaces.add(spaceSurface);
			
			spaceBackAnimations = SurfaceHelper.createSurfaceSprite(textureHolder, null, 2, 5, 50, 10);
			surfaces.add(spaceBackAnimations);
		}
		else {
			// The only surface of the video layout, taking the place of the space background.
			clearSurface = new GLSurfaceFillColor(0, 0, 0, 0, 0);
			surfaces.add(clearSurface);
		}

		// Text UI surfaces go into the list after the background surfaces and before the special
		// surface.
		AbstractRendererUIInitializer initializer = new RendererUIInitializerMulti(gameRenderer, surfaces);
		initTextUISurface(initializer);		

		specialSurface = SurfaceHelper.createSurfaceMulti(null, 400, 10, gameRenderer);
		surfaces.add(specialSurface);
		
		if (!SceneMainMenu.hasVideo()) {
			surfaceSplash = new GLSurfaceColorScreen(500, 1, gameRenderer);
			surfaces.add(surfaceSplash);
			
			IFont fntNotSelected = FontManager.getFont(Fonts.Hints);
			IFont fnt = fntNotSelected.derive(UIFactoryMenu.getFontSize(20), Color.RED);
			
			// The bitmap is 10% wider than label 178 and tall enough for two text lines. If the
			// label is 200 wide and a line is 30 high, the bitmap is 220 by 60. On a 1280-wide
			// screen it is placed at x (1280 - 220) >> 1 = 530, with its top at three quarters of
			// the screen height.
			int txtWidth = (int) (fnt.getWidth(178) * 1.1f);
			int txtHeight = fnt.getHeight();
			int totalHeight = txtHeight * 2;
			GLBitmap tmpTexture = gameRenderer.getTextureHolder().createBitmapOnly(20, false, txtWidth, totalHeight, Bitmap.Config.ARGB_4444);
			surfaceTapToPlay = new GLSurfaceText(500, tmpTexture,(Screen.Width - txtWidth) >> 1, Screen.Height * 3/4);
			
			UILabelId txt = new UILabelId(fnt, 178, 5);
			// The label is placed at the horizontal center of the bitmap, one line height down.
			txt.place(txtWidth >> 1, txtHeight);
			
			UIWindowRenderer uiWndRenderer = wndRenderer;
			// TextSurface is pointed at the new bitmap so that this single draw renders the label
			// into it during initialization. Later frames only toggle its visibility.
			uiWndRenderer.TextSurface = surfaceTapToPlay;
			
			uiWndRenderer.draw(txt, 0, 0);
			surfaces.add(surfaceTapToPlay);
		}
		
		return convertSurfaces(surfaces);
	}

	@Override
	public void render(int deltaTime) {		
		// Draws the background UI and then menu frame 26 at the scene's StartX, bottom-aligned to
		// the screen.
		if (surfaceTapToPlay != null) { // not visible video
			wndRenderer.draw(spaceSurface, spaceBackAnimations, null, scene.BackgroundUI);
			
			GLFrame frame = CharacterDataMenu.Instance.Frames[26];
			surfaceUI.addFrame(scene.StartX, Screen.Height - frame.getHeight(), frame);
		}
		
		if (scene.NeedsRefresh) {
			scene.refreshed();
		}
		
		if (surfaceTapToPlay != null) { // not visible video
			// A non-null ScreenColor is applied to the splash. Otherwise the splash is hidden.
			if (scene.ScreenColor != null) {
				surfaceSplash.addColor(scene.ScreenColor);
			}
			else {
				surfaceSplash.IsVisible = false;
			}

			surfaceTapToPlay.IsVisible = scene.IsTextSurface;			
		}
		
		UIWindowRenderer uiWndRenderer = wndRenderer;
		uiWndRenderer.SpecialSurface = specialSurface;
		super.render(deltaTime);
		uiWndRenderer.SpecialSurface = null;
	}
	
	@Override
	public void recycle(GLTexturesHolder textureHolder) {
		if (clearSurface != null) {
			clearSurface.recycle(textureHolder);
		}
		
		if (spaceSurface != null) {
			spaceSurface.recycle(textureHolder);
		}
		if (spaceBackAnimations != null) {
			spaceBackAnimations.recycle(textureHolder);
		}
		specialSurface.recycle(textureHolder);
		
		if (surfaceTapToPlay != null) {
			surfaceSplash.recycle(textureHolder);
			surfaceTapToPlay.recycle(textureHolder);
		}
		
		super.recycle(textureHolder);
	}
}
