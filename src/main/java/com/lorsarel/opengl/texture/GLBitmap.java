/*
 * GLTexture that also keeps its CPU-side Bitmap and the image's own size (ImageWidth,
 * ImageHeight). The texture holder sets the inherited Width and Height to the power-of-two texture
 * size.
 */
package com.lorsarel.opengl.texture;

import android.graphics.Bitmap;

public class GLBitmap extends GLTexture {
	public Bitmap Bitmap;
	public float ImageWidth;
	public float ImageHeight;

	public GLBitmap(Bitmap bitmap, float imgWidth, float imgHeight, int textureId,
			boolean useFiltering, float width, float height, int recourceId) {
		super(textureId, useFiltering, width, height, recourceId);
		this.Bitmap = bitmap;
		this.ImageWidth = imgWidth;
		this.ImageHeight = imgHeight;
	}

	@Override
	public void recycle() {
		// Clearing the field after recycling means a second call skips straight to the base
		// recycle.
		if (Bitmap != null) {
			Bitmap.recycle();
			Bitmap = null;
		}

		super.recycle();
	}
}
