/*
 * Draws sprites from a single texture through the native buffer holder inherited from GLSurface.
 * Each add method forwards its arguments straight to that holder, with the boolean overloads
 * mapping true to orientation 1 and false to 0. prepareToDraw moves the accumulated element count
 * into the draw count and clears it, so each frame starts empty. A separate horizontal-only
 * visibility test against the attached camera lets callers skip frames that fall fully off screen.
 */
package com.lorsarel.opengl.surfaces;

import android.util.FloatMath;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.opengl.GLCamera;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.utils.BufferHolderNative;

public class GLSurfaceSprite extends GLSurface {

	public static final int	SUBIMAGE_FLIP_NONE			= 0;
	public static final int	FRAME_ORIENTATION_NONE		= 0;

	public static final int	SUBIMAGE_ORIENTATION_0		= 0;
	public static final int	SUBIMAGE_ORIENTATION_270	= 3;
	public static final int	SUBIMAGE_ORIENTATION_90		= 1;
	public static final int	SUBIMAGE_FLIP_HORIZONTAL	= 1;
	public static final int	SUBIMAGE_FLIP_VERTICAL		= 2;
	public static final int	FRAME_ORIENTATION_HORRIZONTAL	= 1;
	public static final int	SUBIMAGE_FLIP_FULL			= 3;
	public static final int	SUBIMAGE_ORIENTATION_180	= 2;

	public GLSurfaceSprite(int id, GLTexture texture, int maxElements) {
		super(id, texture, maxElements);
	}

	/**
	 * The holder's count is cleared only when positive; a zero count is simply copied, leaving
	 * drawElements at 0.
	 */
	@Override
	public void prepareToDraw() {
		BufferHolderNative graphicsBuffers = this.graphicsBuffers;
		drawElements = graphicsBuffers.Elements;
		if (drawElements > 0) {
			graphicsBuffers.Elements = 0;
		}
	}

	public void addFrame(float x, float y, GLFrame frame) {
		graphicsBuffers.addFrame(x, y, 0, 1, FRAME_ORIENTATION_NONE, frame);
	}

	public void addFrame(float x, float y, float rotation, GLFrame frame) {
		graphicsBuffers.addFrame(x, y, rotation, 1, FRAME_ORIENTATION_NONE, frame);
	}

	/**
	 * true becomes 1, the same value as FRAME_ORIENTATION_HORRIZONTAL.
	 */
	public void addFrame(float x, float y, boolean rotateOrientation, GLFrame frame) {
		graphicsBuffers.addFrame(x, y, 0, 1, rotateOrientation ? (1) : 0, frame);
	}

	public void addFrame(float x, float y, float rotation, boolean rotateOrientation, GLFrame frame) {
		graphicsBuffers.addFrame(x, y, rotation, 1, rotateOrientation ? (1) : 0, frame);
	}

	public void addFrame(float x, float y, float rotation, int orientation, GLFrame frame) {
		graphicsBuffers.addFrame(x, y, rotation, 1, orientation, frame);
	}

	public void addFrame(float x, float y, float rotation, float scale, int orientation, GLFrame frame) {
		graphicsBuffers.addFrame(x, y, rotation, scale, orientation, frame);
	}

	public void addFrame(float x, float y, float rotation, float scale, boolean rotateOrientation, GLFrame frame) {
		graphicsBuffers.addFrame(x, y, rotation, scale, rotateOrientation ? (1) : 0, frame);
	}

	public void addSubimage(float x, float y, int orientation, GLSubimage subimage) {
		graphicsBuffers.addSubImage(x, y, orientation, subimage);
	}

	public void addSubimage(float x, float y, GLSubimage subimage) {
		graphicsBuffers.addSubImage(x, y, 0, subimage);
	}

	public void addStretchedSubimage(float x, float y, float xRatio, float yRatio, GLSubimage subimage) {
		graphicsBuffers.addStretchedSubImage(x, y, xRatio, yRatio, subimage);
	}

	public void addStretchedFrame(float x, float y, float xRatio, float yRatio, float rotation, GLFrame frame) {
		graphicsBuffers.addStretchedFrame(x, y, xRatio, yRatio, rotation, frame);
	}

	public void addFlippedSubimage(float x, float y, int flipBits, GLSubimage subimage) {
		graphicsBuffers.addFlippedSubImage(x, y, flipBits, subimage);
	}

	/**
	 * Returns false only when the frame's rotated box lies entirely left or right of the camera's
	 * view; the vertical extent is never tested.
	 */
	public final boolean isFrameHorizontalVisibility(float x, float z, int orientation, GLFrame frame) {
		float top = frame.Top;
		float bottom = frame.Bottom;
		float left;
		float right;
		// A nonzero orientation mirrors the frame: the edges are negated and swapped, so Left -4,
		// Right 10 becomes -10..4.
		if (orientation != 0) {
			left = -frame.Right;
			right = -frame.Left;
		}
		else {
			left = frame.Left;
			right = frame.Right;
		}

		GLCamera camera = AttachedCamera;
		float cameraScale = camera.Scale;
		// View span in world units. For camera.X -100, Scale 2 and Screen.Width 800, it runs from
		// 100 to 500.
		float cameraLeft = -camera.X;
		float cameraRight = cameraLeft + Screen.Width / cameraScale;
		float rotationCos = FloatMath.cos(z);
		float rotationSin = FloatMath.sin(z);
		float leftCos = left * rotationCos;
		float rightCos = right * rotationCos;
		float topSin = top * rotationSin;
		float bottomSin = bottom * rotationSin;
		// x of each corner rotated by z: (right,bottom), (left,bottom), (left,top), (right,top),
		// each computed as px*cos - py*sin.
		float p1x = x + (rightCos - bottomSin);
		float p2x = x + (leftCos - bottomSin);
		float p3x = x + (leftCos - topSin);
		float p4x = x + (rightCos - topSin);
		float minX = Math.min(Math.min(p1x, p2x), Math.min(p3x, p4x));
		float maxX = Math.max(Math.max(p1x, p2x), Math.max(p3x, p4x));

		// A frame spanning -10..10 at x 95 with z 0 covers 85..105. That overlaps 100..500, so it
		// counts as visible.
		if (maxX < cameraLeft || minX > cameraRight) {
			return false;
		}

		return true;
	}

}
