/*
 * Creates OpenGL ES textures from Android bitmaps, decoded streams or pack entries, and keeps them
 * in a map keyed by a combined id: the resource id in the upper bits and a position in the low 16.
 * Every creation path first calls prepareTextureId, which generates, configures and binds a
 * texture name, and only then calls putBitmap, which uploads into whatever is bound, so that order
 * must be kept. Several paths pad sizes to powers of two with getNextSize, drawing the image at
 * the top-left of a larger bitmap. GLBitmap results keep their bitmap so it can be uploaded again
 * later. GL errors are logged each time and reported at most once per second.
 */
package com.lorsarel.opengl.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;
import android.util.Log;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.utils.PackLoader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public class GLTexturesHolder {

	private GL10 gl;
	/**
	 * Keys come from getRelativeId; put replaces any earlier entry under the same key.
	 */
	private HashMap<Integer, GLTexture> texturesList;

	public GLTexturesHolder(GL10 gl) {
		this.gl = gl;
		this.texturesList = new HashMap<Integer, GLTexture>();
	}

	/**
	 * Each texture frees its own data first, then its GL name is deleted.
	 */
	public final void recycle() {
		Iterator<GLTexture> it = texturesList.values().iterator();

		while (it.hasNext()) {
			GLTexture tex = it.next();
			tex.recycle();
			this.removeTexture_internal(tex.TextureId);
		}
	}

	public final void changeGL(GL10 gl) {
		this.gl = gl;
	}

	/**
	 * One-element scratch array shared by glGenTextures and glDeleteTextures, reused on every
	 * call.
	 */
	private int[] cache = new int[1];

	private void removeTexture_internal(int textureId) {
		cache[0] = textureId;
		gl.glDeleteTextures(1, cache, 0);
		// Reading the error clears GL's error flag, so a failed delete is not reported later by
		// prepareTextureId or putBitmap.
		int textureError = gl.glGetError();// reset GL Error
	}

	/**
	 * Recovers the resource id from a combined id, e.g. 196610 >> 16 = 3.
	 */
	private int getRealId(int id) {
		return id >> 16;
	}

	/**
	 * E.g. resource 3, position 2 gives (3 << 16) + 2 = 196610; positions must stay below 65536 or
	 * they spill into the resource bits.
	 */
	private int getRelativeId(int id, int position) {
		return (id << 16) + position;
	}

	private int getRelativeId(int id) {
		return (id << 16);
	}

	/**
	 * Returns an array indexed by pack position, with null where an image was not selected.
	 * filtering is indexed the same way, so it needs at least getCount entries.
	 */
	public final GLTexture[] loadImagesPack(int resourceId, Set<Integer> imgList,
			boolean[] filtering, DataInputStream stream) throws Exception {

		PackLoader packLoader = new PackLoader(stream);
		packLoader.initialize();

		int imgCount = packLoader.getCount();
		GLTexture[] loadedImages = new GLTexture[imgCount];

		// Every entry must be read or skipped in order, to keep the stream positioned at the next
		// entry.
		for (int imgId = 0; imgId < imgCount; imgId++) {
			if (hasLoadImage(imgId, imgList)) {
				byte[] data = loadPackData(packLoader);

				int imageId = getRelativeId(resourceId, imgId);
				boolean useFiltering = filtering[imgId];
				GLTexture img = loadTexture(imageId, useFiltering, data);

				if (img != null)
					loadedImages[imgId] = img;
			} else {
				packLoader.skipData();
			}
		}

		return loadedImages;
	}

	/**
	 * A null set selects every image.
	 */
	protected static boolean hasLoadImage(int imgId, Set<Integer> needImgsList) {
		return needImgsList == null ? true : needImgsList.contains(imgId);
	}

	/**
	 * Same pack walk as loadImagesPack, but each selected image must already be in the map,
	 * because refreshTexture_internal dereferences the entry it looks up.
	 */
	public final void reloadImagesPack(int resourceId, Set<Integer> imgList,
			DataInputStream stream) throws Exception {
		PackLoader packLoader = new PackLoader(stream);
		packLoader.initialize();

		int imgCount = packLoader.getCount();

		for (int imgId = 0; imgId < imgCount; imgId++) {
			if (hasLoadImage(imgId, imgList)) {
				byte[] data = loadPackData(packLoader);

				int imageId = getRelativeId(resourceId, imgId);
				reloadTexture(imageId, data);
			} else {
				packLoader.skipData();
			}
		}
	}

	private byte[] loadPackData(PackLoader packLoader) throws Exception {
		byte[] data = packLoader.readData();
		return data;
	}

	private GLTexture loadTexture(int imageId, boolean useFiltering, byte[] data) {
		// Binding the new name here is what makes the putBitmap below upload into it.
		int textureId = prepareTextureId(useFiltering);
		
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

		putBitmap(bmp);

		// The size is read before the bitmap is recycled. No padding is done, so the texture
		// records the decoded size.
		float width = bmp.getWidth();
		float height = bmp.getHeight();
		
		bmp.recycle();

		GLTexture texture = new GLTexture(textureId, useFiltering, width, height,
				imageId);
		this.texturesList.put(imageId, texture);

		return texture;
	}

	private void reloadTexture(int imageId, byte[] data) {
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		refreshTexture_internal(imageId, bmp);
	}

	/**
	 * Pads the decoded image to power-of-two sides. ImageWidth and ImageHeight keep the source
	 * size, e.g. 100x60, while Width and Height hold the texture size, 128x64.
	 */
	public GLBitmap loadBitmap(int resourceId, boolean useFiltering,
			InputStream data) throws Exception {
		int textureId = prepareTextureId(useFiltering);
		// create bitmap for texture
		Bitmap bmp = BitmapFactory.decodeStream(data);
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int newWidth = getNextSize(width);
		int newHeight = getNextSize(height);

		Bitmap newBmp;

		// Even when no padding is needed, a mutable copy is made so the decoded bitmap can be
		// recycled while the kept one stays usable.
		if (newWidth == width && newHeight == height) {
			newBmp = bmp.copy(bmp.getConfig(), true);
		} else {
			newBmp = Bitmap.createBitmap(newWidth, newHeight, bmp.getConfig());
			Canvas canvas = new Canvas(newBmp);
			canvas.drawBitmap(bmp, 0, 0, null);
		}
		// recycle base bitmap
		bmp.recycle();

		// put new bitmap to opengl
		putBitmap(newBmp);

		int imageId = getRelativeId(resourceId, 0);
		GLBitmap image = new GLBitmap(newBmp, width, height, textureId, useFiltering,
				newWidth, newHeight, imageId);
		this.texturesList.put(imageId, image);

		return image;
	}

	/**
	 * Rounds up to the next power of two, e.g. 5 -> 8; powers of two and 0 are returned unchanged.
	 */
	public static int getNextSize(int value) {
		// if value is power of 2 nothing need to do
		if ((value - 1 & value) == 0) {
			return value;
		}

		// otherwise get new power of 2 pos
		int newValue = 1;

		// count the bits needed to hold the value
		int powerPos = 0;
		// Counts the bits in value: for 5 (binary 101) the loop runs three times, so the result is
		// 1 << 3 = 8.
		while (true) {
			powerPos++;
			value >>= 1;
			if (value <= 0) {
				break;
			}
		}

		newValue <<= powerPos;

		return newValue;
	}

	/**
	 * Create and prepare new texture id
	 * 
	 * @param useFiltering
	 * @return generated texture id
	 */
	private int prepareTextureId(boolean useFiltering) {
		// generate texture
		gl.glGenTextures(1, cache, 0);
		// The name stays bound on return, which later putBitmap calls rely on.
		int textureId = cache[0];

		// set texture preferences
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		// linear or nearest filtering
		int filter = useFiltering ? GL10.GL_LINEAR : GL10.GL_NEAREST;
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				filter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				filter);
		// clamp texture coordinates to the edges
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);
		// texture color replaces fragment color (GL_REPLACE)
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, 7681.0f);

		// The check covers every GL call above since the error flag was last cleared.
		int error = gl.glGetError();
		if(error != GL10.GL_NO_ERROR) {
			this.logError("prepareTextureId GLError", error);
		}
		return textureId;
	}

	private void putBitmap(Bitmap bmp) {
		// Uploads level 0 into the texture currently bound in the current context, using the
		// bitmap's own format and size.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		int error = gl.glGetError();
		if(error != GL10.GL_NO_ERROR) {
			this.logError("putBitmap GLError", error);
		}
	}

	private void logError(String tag, int error) {
		Log.e("GLTextureHolder", tag + ": " + error);
		long time = System.currentTimeMillis();
		// lastReport starts at 0, so the first error is always reported; later ones are reported
		// only after 1000 ms have passed.
		if (time - lastReport >= 1000) {
			Exception e = new IllegalArgumentException("THIS IS BUG! "
					+ Screen.ScreenType);
			FlurryManager.error(e);
			this.lastReport = time;
		}

	}

	private long lastReport;

	/**
	 * Re-uploads the kept bitmap into the existing texture name, without generating a new one.
	 */
	public final void refreshBitmap(GLBitmap image) {
		Bitmap bmp = image.Bitmap;
		int newId = image.TextureId;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, newId);
		putBitmap(bmp);
	}

	/**
	 * Uploads bmp as is, without padding; Width and Height come from bmp, while ImageWidth and
	 * ImageHeight are taken from the caller.
	 */
	public final GLBitmap createTexture(int resourceId, int position,
			boolean useFiltering, Bitmap bmp, int width, int height) {
		int textureId = prepareTextureId(useFiltering);
		putBitmap(bmp);

		int imageId = getRelativeId(resourceId, position);
		GLBitmap image = new GLBitmap(bmp, width, height, textureId, useFiltering,
				bmp.getWidth(), bmp.getHeight(), imageId);
		this.texturesList.put(imageId, image);
		return image;
	}

	/**
	 * Looks up the entry stored at this resource and position; refreshTexture_internal then
	 * recycles bmp.
	 */
	public final void refreshTexture(int resourceId, int position,
			Bitmap bmp) {
		int imageId = getRelativeId(resourceId, position);
		refreshTexture_internal(imageId, bmp);
	}

	/**
	 * Creates a blank padded bitmap and uploads it, so its contents can be drawn and refreshed
	 * later.
	 */
	public final GLBitmap createBitmap(int resourceId, boolean useFiltering,
			int width, int height, Bitmap.Config config) {
		int newWidth = getNextSize(width);
		int newHeight = getNextSize(height);

		int textureId = prepareTextureId(useFiltering);
		Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, config);
		putBitmap(bitmap);

		int imageId = getRelativeId(resourceId, 0);
		GLBitmap image = new GLBitmap(bitmap, width, height, textureId, useFiltering,
				newWidth, newHeight, imageId);
		this.texturesList.put(imageId, image);
		return image;
	}

	/**
	 * Generates a new name rather than reusing TextureId, then uploads the kept bitmap into it.
	 */
	public final void recreateBitmapTexture(GLBitmap bitmap) {
		int textureId = this.prepareTextureId(bitmap.UseFiltering);
		int error = gl.glGetError();
		if(error != GL10.GL_NO_ERROR) {
			logError("recreateBitmapTexture GLError", error);
		}
		bitmap.TextureId = textureId;
		Bitmap bmp = bitmap.Bitmap;
		putBitmap(bmp);
	}

	/**
	 * resizeBitmap recycles the caller's bmp, and the returned texture records the padded size,
	 * not the source size.
	 */
	public final GLTexture prepareBitmap(int resourceId, boolean useFiltering,
			Bitmap bmp, Bitmap.Config config) {
		int textureId = prepareTextureId(useFiltering);

		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int newWidth = getNextSize(width);
		int newHeight = getNextSize(height);

		bmp = resizeBitmap(bmp, newWidth, newHeight, config);

		putBitmap(bmp);

		int imageId = getRelativeId(resourceId, 0);
		GLTexture texture = new GLTexture(textureId, useFiltering, newWidth, newHeight,
				imageId);
		this.texturesList.put(imageId, texture);
		return texture;
	}

	/**
	 * No padding here; the texture takes the bitmap's size as it is.
	 */
	public final GLTexture prepareBitmap(int resourceId, boolean useFiltering,
			Bitmap bmp) {
		int textureId = prepareTextureId(useFiltering);
		putBitmap(bmp);

		int imageId = getRelativeId(resourceId, 0);
		GLTexture texture = new GLTexture(textureId, useFiltering, bmp.getWidth(),
				bmp.getHeight(), imageId);
		this.texturesList.put(imageId, texture);
		return texture;
	}

	public final GLTexture findTexture(int resourceId, int position) {
		int imageId = getRelativeId(resourceId, position);
		GLTexture texture = this.texturesList.get(imageId);
		return texture;
	}

	public final GL10 getGL() {
		return gl;
	}

	/**
	 * Resizing happens before prepareTextureId; it makes no GL calls, so the new binding is still
	 * current for putBitmap.
	 */
	public final GLBitmap createBitmap(int resourceId, boolean useFiltering,
			Bitmap bmp, Bitmap.Config config) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int newWidth = getNextSize(width);
		int newHeight = getNextSize(height);

		bmp = resizeBitmap(bmp, newWidth, newHeight, config);

		int textureId = prepareTextureId(useFiltering);
		putBitmap(bmp);

		int imageId = getRelativeId(resourceId, 0);
		GLBitmap image = new GLBitmap(bmp, width, height, textureId, useFiltering,
				newWidth, newHeight, imageId);
		this.texturesList.put(imageId, image);

		return image;
	}

	/**
	 * Always returns a new bitmap and recycles the input, so callers must use only the returned
	 * one.
	 */
	private Bitmap resizeBitmap(Bitmap bmp, int newWidth, int newHeight, Bitmap.Config config) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();

		Bitmap newBmp;

		if (newWidth == width && newHeight == height) {
			newBmp = bmp.copy(config, true);
		} else {
			newBmp = Bitmap.createBitmap(newWidth, newHeight, config);
			Canvas canvas = new Canvas(newBmp);
			canvas.drawBitmap(bmp, 0, 0, null);
		}

		bmp.recycle();

		return newBmp;
	}

	/**
	 * Makes no GL calls and does not add the bitmap to the map; TextureId stays 0 until
	 * assignTexture is called.
	 */
	public final GLBitmap createBitmapOnly(int resourceId, boolean useFiltering,
			int width, int height, Bitmap.Config config) {
		int newWidth = getNextSize(width);
		int newHeight = getNextSize(height);

		Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, config);

		int imageId = getRelativeId(resourceId, 0);
		GLBitmap image = new GLBitmap(bitmap, width, height, 0, useFiltering, newWidth,
				newHeight, imageId);
		return image;
	}

	/**
	 * Gives a bitmap from createBitmapOnly its GL name and registers it under its ResourceId.
	 */
	public final void assignTexture(GLBitmap bitmap) {
		int textureId = prepareTextureId(bitmap.UseFiltering);
		bitmap.TextureId = textureId;

		putBitmap(bitmap.Bitmap);

		this.texturesList.put(bitmap.ResourceId, bitmap);
	}

	/**
	 * Deletes the GL name, drops the map entry, then frees the texture's own data.
	 */
	public final void removeTexture(GLTexture tex) {
		removeTexture_internal(tex.TextureId);
		this.texturesList.remove(tex.ResourceId);
		tex.recycle();
	}

	/**
	 * Deletes only the GL name; the map entry and any kept bitmap remain.
	 */
	public void removeGLResourceOnly(GLTexture tex) {
		removeTexture_internal(tex.TextureId);
	}

	public final void removeResource(int resourceId) {
		int imageId = getRelativeId(resourceId);
		int imageId_end = getRelativeId(resourceId + 1);

		// Walks keys from resource << 16 upward and stops at the first gap, so only positions
		// contiguous from 0 are removed.
		for (int i = imageId; i < imageId_end; i++) {
			GLTexture tex = this.texturesList.get(i);
			if (tex == null)
				break;

			removeTexture(tex);
		}

	}

	/**
	 * Treats its first argument as a resource id and refreshes position 0 of it, e.g. 3 -> key
	 * 196608.
	 */
	public final void refreshTexture(int imageId, Bitmap bitmap) {
		int newId = getRelativeId(imageId, 0);
		refreshTexture_internal(newId, bitmap);
	}
	
	/**
	 * Looks up the entry, gives it a freshly generated name, uploads bitmap and then recycles it,
	 * so callers must not reuse the bitmap afterwards.
	 */
	private void refreshTexture_internal(int imageId, Bitmap bitmap) {
		GLTexture tex = this.texturesList.get(imageId);
		
		int textureId = this.prepareTextureId(tex.UseFiltering);
		tex.TextureId = textureId;
		putBitmap(bitmap);
		bitmap.recycle();
	}
}
