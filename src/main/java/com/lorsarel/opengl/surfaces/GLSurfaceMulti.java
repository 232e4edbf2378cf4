/*
 * Records a frame's mix of filled color rectangles, sprite frames and subimages in call order,
 * then replays them in that same order while sharing textures where it can. The add methods only
 * append to growable parallel arrays and never touch OpenGL. prepareToDraw freezes the entry count
 * and rewinds the write counters, and draw then walks the frozen entries. During draw, consecutive
 * textured entries go into the inherited sprite buffers and are drawn in one superclass draw
 * whenever the texture changes, a rectangle comes between them or the list ends. Rectangles are
 * drawn on the spot with texturing switched off, and the renderer is told which texture stays
 * bound.
 */
package com.lorsarel.opengl.surfaces;

import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.opengl.texture.GLTexture;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceMulti extends GLSurfaceSprite {

	/**
	 * Offsets into the per-entry arrays: ELEMENT_* into drawElements (two ints per entry), DATA_*
	 * into drawData and PARAM_* into drawParams (four each per slot). TYPE_* tags the kind of
	 * entry and ACTION_* the kind of subimage call.
	 */
	private static final int	DATA_ROTATION		= 2;
	private static final int	PARAM_ACTION		= 1;
	private static final int	ELEMENT_POSITION	= 1;
	private static final int	DATA_SCALE			= 3;
	private static final int	PARAM_PARAM2		= 3;
	private static final int	PARAM_PARAM1		= 2;
	private static final int	PARAM_POSITION		= 0;
	private static final int	DATA_LENGTH			= 4;
	private static final int	DATA_Y				= 1;
	private static final int	ACTION_STRETCH		= 2;
	private static final int	ACTION_FLIP			= 1;
	private static final int	PARAM_LENGTH		= 4;
	private static final int	TYPE_COLOR			= 0;
	private static final int	ACTION_NONE			= 0;
	private static final int	ELEMENT_TYPE		= 0;
	private static final int	ELEMENT_LENGTH		= 2;
	private static final int	TYPE_FRAME			= 1;
	private static final int	TYPE_SUBIMAGE		= 2;
	private static final int	DATA_X				= 0;

	/**
	 * Two ints per queued entry in call order: the TYPE_* tag and an index. For color entries the
	 * index is a slot in drawRectangles; for the others it is a counter slot in drawData and
	 * drawParams.
	 */
	private int[]				drawElements;
	/**
	 * Per counter slot: x, y, rotation and scale; draw reads rotation and scale only for frames.
	 */
	private float[]				drawData;
	/**
	 * Per counter slot: index into drawFrames or drawSubimages, the ACTION_* of a subimage, then
	 * param1 and param2 (orientation or flip mask, or stretch width and height).
	 */
	private int[]				drawParams;
	private ColorRectangleS[]	drawRectangles;
	private GLFrame[]			drawFrames;
	private GLSubimage[]		drawSubimages;

	/**
	 * Entry count frozen by prepareToDraw; draw replays exactly this many.
	 */
	protected int				preparedElements;

	/**
	 * Next free slot in drawData and drawParams, shared by frames and subimages. Rectangles take
	 * no slot, so this can lag behind elements.
	 */
	private int					counter;
	private int					elements;
	private int					frames;
	private int					subimages;
	private int					rectangles;

	private GameRenderer		gameRenderer;

	/**
	 * maxElements 100 gives 200 element ints, 400 data floats, 400 param ints, 100 frame and
	 * subimage slots and 27 rectangle slots. Every array doubles on demand, so these are only
	 * starting sizes. The superclass gets a null texture; draw binds each entry's own texture
	 * instead.
	 */
	public GLSurfaceMulti(int layer, int maxElements, GameRenderer renderer) {
		super(layer, null, maxElements);
		gameRenderer = renderer;
		drawElements = new int[maxElements * ELEMENT_LENGTH];
		drawData = new float[maxElements * DATA_LENGTH];
		drawParams = new int[maxElements * PARAM_LENGTH];
		drawRectangles = new ColorRectangleS[(maxElements / 4) + 2];
		drawFrames = new GLFrame[maxElements];
		drawSubimages = new GLSubimage[maxElements];
	}

	/**
	 * Each addFrame overload fills in defaults (rotation 0, scale 1, no orientation, true meaning
	 * horizontal) and queues the call instead of writing to the sprite buffers now.
	 */
	@Override
	public void addFrame(float x, float y, GLFrame frame) {
		addFrame_internal(x, y, 0, 1, FRAME_ORIENTATION_NONE, frame);
	}

	@Override
	public void addFrame(float x, float y, float rotation, GLFrame frame) {
		addFrame_internal(x, y, rotation, 1, FRAME_ORIENTATION_NONE, frame);
	}

	@Override
	public void addFrame(float x, float y, boolean rotateOrientation, GLFrame frame) {
		addFrame_internal(x, y, 0, 1,
				rotateOrientation ? FRAME_ORIENTATION_HORRIZONTAL : FRAME_ORIENTATION_NONE, frame);
	}

	@Override
	public void addFrame(float x, float y, float rotation, boolean rotateOrientation, GLFrame frame) {
		addFrame_internal(x, y, rotation, 1,
				rotateOrientation ? FRAME_ORIENTATION_HORRIZONTAL : FRAME_ORIENTATION_NONE, frame);
	}

	@Override
	public void addFrame(float x, float y, float rotation, int orientation, GLFrame frame) {
		addFrame_internal(x, y, rotation, 1, orientation, frame);
	}

	@Override
	public void addFrame(float x, float y, float rotation, float scale, int orientation, GLFrame frame) {
		addFrame_internal(x, y, rotation, scale, orientation, frame);
	}

	@Override
	public void addFrame(float x, float y, float rotation, float scale, boolean rotateOrientation,
			GLFrame frame) {
		addFrame_internal(x, y, rotation, scale,
				rotateOrientation ? FRAME_ORIENTATION_HORRIZONTAL : FRAME_ORIENTATION_NONE, frame);
	}

	@Override
	public void addSubimage(float x, float y, int orientation, GLSubimage subImage) {
		// Plain and oriented subimages use ACTION_NONE, with the orientation carried in param1.
		addSubimage_internal(x, y, ACTION_NONE, orientation, 0, subImage);
	}

	@Override
	public void addSubimage(float x, float y, GLSubimage subimage) {
		addSubimage_internal(x, y, ACTION_NONE, SUBIMAGE_ORIENTATION_0, 0, subimage);
	}

	@Override
	public void addStretchedSubimage(float x, float y, float destWidth, float destHeight,
			GLSubimage subImage) {
		// Width and height are truncated to int to fit drawParams, so 12.7 becomes 12. They come
		// back in draw as the two ratio arguments of super.addStretchedSubimage.
		addSubimage_internal(x, y, ACTION_STRETCH, (int) destWidth, (int) destHeight, subImage);
	}

	@Override
	public void addFlippedSubimage(float x, float y, int flipMask, GLSubimage subImage) {
		// The flip mask travels in param1 and reaches super.addFlippedSubimage unchanged.
		addSubimage_internal(x, y, ACTION_FLIP, flipMask, 0, subImage);
	}

	public final void addFillBox(ColorRectangleS[] rectangles) {
		for (ColorRectangleS rec : rectangles) {
			addFillBox(rec);
		}
	}

	/**
	 * Stores the rectangle by reference, so changes to its fields before draw show up when it is
	 * drawn. It takes an element slot but no counter slot.
	 */
	public final void addFillBox(ColorRectangleS rectangle) {
		int elementsCounter = elements * ELEMENT_LENGTH;

		checkElements(elementsCounter);
		// With all 27 slots full, the 28th rectangle doubles the array to 54.
		if (rectangles >= drawRectangles.length) {
			ColorRectangleS[] temp = new ColorRectangleS[rectangles << 1];
			System.arraycopy(drawRectangles, 0, temp, 0, drawRectangles.length);
			drawRectangles = temp;
		}

		drawElements[elementsCounter + ELEMENT_TYPE] = TYPE_COLOR;
		drawElements[elementsCounter + ELEMENT_POSITION] = rectangles;
		drawRectangles[rectangles] = rectangle;
		elements++;
		rectangles++;
	}

	private void addFrame_internal(float x, float y, float rotation, float scale, int orientation,
			GLFrame frame) {
		// Empty frames are dropped without queuing anything, which guarantees that the Sprites[0]
		// draw takes the texture from exists.
		if (frame.Sprites.length == 0) {
			return;
		}

		int elementsCounter = elements * ELEMENT_LENGTH;
		int dataCounter = counter * DATA_LENGTH;
		int paramsCounter = counter * PARAM_LENGTH;

		// Growth must happen before the arrays are copied into locals below, or the locals would
		// point at the old, too-small arrays.
		checkArrayElements(elementsCounter, dataCounter, paramsCounter);
		if (frames >= drawFrames.length) {
			GLFrame[] temp = new GLFrame[frames << 1];
			System.arraycopy(drawFrames, 0, temp, 0, drawFrames.length);
			drawFrames = temp;
		}

		int[] drawElements = this.drawElements;
		float[] drawData = this.drawData;
		int[] drawParams = this.drawParams;

		drawElements[elementsCounter + ELEMENT_TYPE] = TYPE_FRAME;
		drawElements[elementsCounter + ELEMENT_POSITION] = counter;
		// draw tells frames apart by their element type, so only the array index and orientation
		// go into drawParams.
		drawParams[paramsCounter + PARAM_POSITION] = frames;
		drawParams[paramsCounter + PARAM_PARAM1] = orientation;
		drawData[dataCounter + DATA_X] = x;
		drawData[dataCounter + DATA_Y] = y;
		drawData[dataCounter + DATA_ROTATION] = rotation;
		drawData[dataCounter + DATA_SCALE] = scale;
		drawFrames[frames] = frame;

		// The three counters advance together only after every write: elements indexes
		// drawElements, counter the data and param slot, and frames drawFrames.
		elements++;
		counter++;
		frames++;
	}

	private void addSubimage_internal(float x, float y, int action, int param1, int param2,
			GLSubimage subimage) {
		int elementsCounter = elements * ELEMENT_LENGTH;
		int dataCounter = counter * DATA_LENGTH;
		int paramsCounter = counter * PARAM_LENGTH;

		checkArrayElements(elementsCounter, dataCounter, paramsCounter);
		if (subimages >= drawSubimages.length) {
			GLSubimage[] temp = new GLSubimage[drawSubimages.length << 1];
			System.arraycopy(drawSubimages, 0, temp, 0, drawSubimages.length);
			drawSubimages = temp;
		}

		int[] drawElements = this.drawElements;
		float[] drawData = this.drawData;
		int[] drawParams = this.drawParams;

		drawElements[elementsCounter + ELEMENT_TYPE] = TYPE_SUBIMAGE;
		drawElements[elementsCounter + ELEMENT_POSITION] = counter;
		drawData[dataCounter + DATA_X] = x;
		drawData[dataCounter + DATA_Y] = y;
		drawParams[paramsCounter + PARAM_POSITION] = subimages;
		drawParams[paramsCounter + PARAM_ACTION] = action;
		drawParams[paramsCounter + PARAM_PARAM1] = param1;
		drawParams[paramsCounter + PARAM_PARAM2] = param2;
		drawSubimages[subimages] = subimage;
		elements++;
		counter++;
		subimages++;
	}

	/**
	 * Grows drawElements to twice the write offset once that offset reaches the length, e.g.
	 * offset 200 in a 200-int array gives 400; earlier entries are copied over.
	 */
	private void checkElements(int elementsCounter) {
		if (elementsCounter >= drawElements.length) {
			int[] temp = new int[elementsCounter << 1];
			System.arraycopy(drawElements, 0, temp, 0, drawElements.length);
			drawElements = temp;
		}
	}

	/**
	 * Each array is checked on its own, because elements and counter advance at different rates
	 * when rectangles are mixed in.
	 */
	private void checkArrayElements(int elementsCounter, int dataCounter, int paramsCounter) {
		checkElements(elementsCounter);

		if (dataCounter >= drawData.length) {
			float[] temp = new float[dataCounter << 1];
			System.arraycopy(drawData, 0, temp, 0, drawData.length);
			drawData = temp;
		}

		if (paramsCounter >= drawParams.length) {
			int[] temp = new int[paramsCounter << 1];
			System.arraycopy(drawParams, 0, temp, 0, drawParams.length);
			drawParams = temp;
		}
	}

	/**
	 * Freezes the count for draw and rewinds every write counter, so the next frame's adds start
	 * again at slot 0. The arrays are not cleared. Entries added between this call and draw
	 * overwrite the ones draw is about to replay, so all adds belong before this call.
	 */
	@Override
	public void prepareToDraw() {
		preparedElements = elements;
		elements = 0;
		counter = 0;
		frames = 0;
		subimages = 0;
		rectangles = 0;
	}

	@Override
	public void draw(GL10 gl) {
		// With nothing frozen there is no batch to flush and no texture change to report.
		if (preparedElements == 0) {
			return;
		}

		int[] drawElements = this.drawElements;
		float[] drawData = this.drawData;
		int[] drawParams = this.drawParams;
		GLFrame[] drawFrames = this.drawFrames;
		GLSubimage[] drawSubimages = this.drawSubimages;

		// lastTexture is the texture of the batch pending in the sprite buffers, or null when
		// there is none. boundTexture remembers the last texture bound, even after a rectangle
		// clears lastTexture.
		GLTexture lastTexture = null;
		GLTexture boundTexture = null;
		int position = 0;

		// Trace for frame(A), subimage(A), rect, subimage(B): A is bound and both entries are
		// batched. The rect draws that batch of two, then itself. B is bound and batched, then
		// drawn after the loop, and B is reported.
		for (int i = 0; i < preparedElements; i++) {
			final int type = drawElements[position + ELEMENT_TYPE];
			final int elementPosition = drawElements[position + ELEMENT_POSITION];
			if (type == TYPE_COLOR) {
				// The pending batch is drawn first; otherwise entries queued before the rectangle
				// would end up drawn over it.
				if (lastTexture != null) {
					doDraw(gl, lastTexture);
					lastTexture = null;
				}

				ColorRectangleS rec = drawRectangles[elementPosition];
				beginDraw(gl);
				drawRect(rec, gl);
				endDraw(gl);
			}
			else {
				// Frames and subimages share the counter slot layout, so one index gives both
				// offsets.
				int dataPosition = elementPosition * DATA_LENGTH;
				int paramsPosition = elementPosition * PARAM_LENGTH;

				final int arrayPosition = drawParams[paramsPosition + PARAM_POSITION];
				final boolean isFrame = type == TYPE_FRAME;
				final int orientation = drawParams[paramsPosition + PARAM_PARAM1];
				final float x = drawData[dataPosition + DATA_X];
				final float y = drawData[dataPosition + DATA_Y];
				GLTexture texture;
				if (isFrame) {
					GLFrame frame = drawFrames[arrayPosition];
					// Only the first sprite's texture is bound for the whole frame.
					texture = frame.Sprites[0].Subimage.Texture;
					// Draws the pending batch and binds the new texture if it differs. The entry
					// then joins the current batch.
					checkTexture(gl, texture, lastTexture);
					super.addFrame(x, y, drawData[dataPosition + DATA_ROTATION],
							drawData[dataPosition + DATA_SCALE], orientation, frame);
				}
				else {
					GLSubimage subimage = drawSubimages[arrayPosition];
					texture = subimage.Texture;
					checkTexture(gl, texture, lastTexture);

					// An action value outside the three cases adds nothing to the batch.
					switch (drawParams[paramsPosition + PARAM_ACTION]) {
					case ACTION_NONE:
						super.addSubimage(x, y, orientation, subimage);
						break;
					case ACTION_FLIP:
						super.addFlippedSubimage(x, y, orientation, subimage);
						break;
					case ACTION_STRETCH:
						super.addStretchedSubimage(x, y, orientation, drawParams[paramsPosition + PARAM_PARAM2], subimage);
						break;
					}
				}
				lastTexture = texture;
				boundTexture = texture;
			}
			// Steps by ELEMENT_LENGTH to the next entry's pair.
			position += 2;
		}

		// The last batch is still pending after the loop.
		if (lastTexture != null) {
			doDraw(gl, lastTexture);
		}

		// Nothing is reported if only rectangles were drawn.
		if (boundTexture != null) {
			gameRenderer.onTextureChanged(boundTexture.TextureId);
		}
	}

	/**
	 * Binds prepareTexture when it is not the same object as oldTexture, after first drawing the
	 * batch gathered under oldTexture so it is not rendered with the new binding. Object identity
	 * is compared, not TextureId.
	 */
	protected void checkTexture(GL10 gl, GLTexture prepareTexture, GLTexture oldTexture) {
		int textureId = prepareTexture.TextureId;

		if (oldTexture != prepareTexture) {
			if (oldTexture != null) {
				doDraw(gl, oldTexture);
			}

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		}
	}

	/**
	 * The superclass prepareToDraw moves the pending buffer count into its draw count and clears
	 * it, so each call draws and empties the current batch.
	 */
	protected void doDraw(GL10 gl, GLTexture texture) {
		super.prepareToDraw();
		super.draw(gl);
	}

	/**
	 * Switches from textured sprite state to per-vertex color state. endDraw reverses each of
	 * these three changes, so calls must come in pairs.
	 */
	protected final void beginDraw(GL10 gl) {
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
	}

	protected final void endDraw(GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	}

	/**
	 * Writes the corners top-left, top-right, bottom-right, bottom-left. The holder's indices
	 * 0,1,3,2 turn them into a two-triangle strip, drawn with the chosen color on all four
	 * vertices.
	 */
	protected final void drawRect(ColorRectangleS rec, GL10 gl) {
		final SurfaceColorHolder colorHolder = gameRenderer.ColorHolder;
		final short[] colorVertices = colorHolder.ColorVerticesCache;
		colorVertices[0] = rec.Left;
		colorVertices[1] = rec.Top;

		colorVertices[2] = rec.Right;
		colorVertices[3] = rec.Top;

		colorVertices[4] = rec.Right;
		colorVertices[5] = rec.Bottom;

		colorVertices[6] = rec.Left;
		colorVertices[7] = rec.Bottom;

		colorHolder.updateColorVertices();

		final ByteBuffer colorBuffer = colorHolder.Colors[rec.ColorId];
		// Alpha is the fourth byte, read unsigned through the mask. Colors[1] has alpha 204 and is
		// blended; colors with alpha 255 skip the blend change.
		final boolean useBlend = (colorBuffer.get(3) & 0x00FF) < 255;
		if (useBlend) {
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}

		gl.glVertexPointer(2, GL10.GL_SHORT, 0, colorHolder.ColorVertices);
		gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, colorBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, 4, GL10.GL_UNSIGNED_SHORT, colorHolder.ColorIndices);

		// Sets the blend function back to GL_ONE with GL_ONE_MINUS_SRC_ALPHA, the function the
		// textured draws run with.
		if (useBlend) {
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

}
