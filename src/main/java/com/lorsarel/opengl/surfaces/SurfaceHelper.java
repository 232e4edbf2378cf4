/*
 * Static factories that build rendering surfaces for a z-order layer. Surfaces that take a camera
 * get it attached only when one is passed; a null camera leaves them unattached. The sprite
 * factory looks up its texture from the holder by file and texture id, the text factory creates an
 * ARGB_4444 bitmap sized to the text area, and the color-screen factory takes no camera.
 */
package com.lorsarel.opengl.surfaces;

import android.graphics.Bitmap;

import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceColorScreen;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceMultiFilterless;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceText;
import com.lorsarel.opengl.GLCamera;
import com.lorsarel.opengl.texture.GLBitmap;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;

public final class SurfaceHelper {

	/**
	 * The texture lookup happens before construction; the surface is built with whatever
	 * findTexture returns.
	 */
	public static GLSurfaceSprite createSurfaceSprite(GLTexturesHolder textures, GLCamera camera, int fileId, int textureId, int zIndex,
			int elementsCount) {
		GLTexture texture = textures.findTexture(fileId, textureId);
		GLSurfaceSprite surface = new GLSurfaceSprite(zIndex, texture, elementsCount);
		if (camera != null) {
			surface.attachCamera(camera);
		}

		return surface;
	}

	public static GLSurfaceText createTextSurface(GLTexturesHolder textures, int fileId, int zIndex,
			int x, int y, int width, int height) {
		// Creates a bitmap of exactly width by height for the text surface, placed at x, y.
		GLBitmap bitmap = textures.createBitmapOnly(fileId, false, width, height, Bitmap.Config.ARGB_4444);
		GLSurfaceText surface = new GLSurfaceText(zIndex, bitmap, x, y);

		return surface;
	}

	public static GLSurfaceMulti createSurfaceMulti(GLCamera camera, int zIndex, int elementsCount,
			GameRenderer gameRenderer) {
		GLSurfaceMulti surface = new GLSurfaceMulti(zIndex, elementsCount, gameRenderer);

		if (camera != null) {
			surface.attachCamera(camera);
		}

		return surface;
	}

	public static GLSurfaceMultiFilterless createSurfaceMultiFilterless(GLCamera camera, int zIndex, int elementsCount,
			GameRenderer gameRenderer) {
		GLSurfaceMultiFilterless surface = new GLSurfaceMultiFilterless(zIndex, elementsCount, gameRenderer);

		if (camera != null) {
			surface.attachCamera(camera);
		}

		return surface;
	}

	/**
	 * No camera parameter: this surface is returned without one attached.
	 */
	public static GLSurfaceColorScreen createSurfaceColorScreen(int zIndex, int rectCount, GameRenderer gameRenderer) {
		return new GLSurfaceColorScreen(zIndex, rectCount, gameRenderer);
	}

}
