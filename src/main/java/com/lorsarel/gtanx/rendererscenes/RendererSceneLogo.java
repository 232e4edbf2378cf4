/*
 * Shows the scene's logo image. It sits on a screen-sized bitmap surface layered over a fill-color
 * surface. The bitmap is redrawn only when the scene raises NeedsRefresh. Between refreshes,
 * render does nothing.
 */
package com.lorsarel.gtanx.rendererscenes;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneLogo;
import com.lorsarel.gtanx.device.loaders.DeviceTexture;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceBitmap;
import com.lorsarel.opengl.surfaces.GLSurfaceFillColor;
import com.lorsarel.opengl.texture.GLBitmap;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneLogo implements IRendererScene {
	
	protected UIWindowRenderer windowRenderer;
	
	private SceneLogo scene;
	
	private GLSurfaceFillColor fillSurface;
	private GLSurfaceBitmap backSurface;
	
	public RendererSceneLogo(SceneLogo scene)
	{
		this.scene = scene;
	}

	@Override
	public GLSurface[] initialize(GLTexturesHolder textureHolder, GameRenderer gameRenderer) {
		// The window renderer is taken from the game renderer here, not in the constructor.
		windowRenderer = gameRenderer.WindowRenderer;
		
		ArrayList<GLSurface> surfaces = new ArrayList<GLSurface>(2);
		
		fillSurface = new GLSurfaceFillColor(0, 0, 0, 0);
		surfaces.add(fillSurface);
		
		// A 32-bit bitmap exactly the size of the screen, so logo offsets are in screen pixels.
		GLBitmap tmpTexture = textureHolder.createBitmapOnly(21, false, Screen.Width, Screen.Height, Bitmap.Config.ARGB_8888);
		backSurface = new GLSurfaceBitmap(360, tmpTexture, 0 , 0, true);
		surfaces.add(backSurface);
		
		return new GLSurface[] {fillSurface,backSurface};
	}
	
	/**
	 * Clears the whole bitmap to color 0, draws the logo image at the scene's DX and DY, and
	 * pushes the change with applyChanges. The scene's LogoTexture must be a DeviceTexture, or the
	 * cast throws.
	 */
	private void setLogo() {
		backSurface.getBitmap().eraseColor(0);
		
		DeviceTexture logoTex = (DeviceTexture) scene.LogoTexture;
		Canvas canvas = backSurface.getCanvas();
		canvas.drawBitmap(logoTex.Image, scene.DX, scene.DY, null);
		backSurface.applyChanges();
	}

	@Override
	public void render(int deltaTime) {
		// The flag is cleared before drawing, so a redraw happens once per refresh request.
		if (scene.NeedsRefresh) {
			scene.refreshed();
			setLogo();
		}
	}

	@Override
	public void recycle(GLTexturesHolder textureHolder) {
		scene = null;
		fillSurface.recycle(textureHolder);
		backSurface.recycle(textureHolder);
	}
}
