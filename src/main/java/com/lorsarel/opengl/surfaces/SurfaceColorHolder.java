/*
 * Shared scratch state for drawing filled rectangles. It holds a direct vertex buffer refreshed
 * from a short cache, three fixed colors each repeated for four vertices, and a four-entry strip
 * index buffer.
 */
package com.lorsarel.opengl.surfaces;

import com.lorsarel.gtanx.common.controls.Screen;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class SurfaceColorHolder {

	public static final int	COLORS_COUNT					= 3;

	public short[]			ColorVerticesCache				= new short[8];
	/**
	 * 16 bytes: four corners of two shorts each.
	 */
	public ShortBuffer		ColorVertices					= ByteBuffer.allocateDirect(4 * 2 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();

	public ByteBuffer[]		Colors							= new ByteBuffer[COLORS_COUNT];
	public ShortBuffer		ColorIndices;

	public SurfaceColorHolder() {
		// The first color's shade depends on Screen.ScreenType. Only the second color has alpha
		// below 255.
		Colors[0] = (Screen.ScreenType == 0) ? createColor((byte) 171, (byte) 162, (byte) 97, (byte) 255) : createColor((byte) 173, (byte) 164, (byte) 102, (byte) 255);
		Colors[1] = createColor((byte) 68, (byte) 68, (byte) 68, (byte) 204);
		Colors[2] = createColor((byte) 108, (byte) 100, (byte) 62, (byte) 255);

		// Corners are written TL, TR, BR, BL, so this order forms a two-triangle strip.
		short[] indices = new short[] { 0, 1, 3, 2 };

		ColorIndices = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		ColorIndices.put(indices);
		((Buffer) ColorIndices).position(0);
	}

	/**
	 * The position reset is needed: the buffer holds exactly eight shorts, so a second put without
	 * it would throw BufferOverflowException.
	 */
	public final void updateColorVertices() {
		ColorVertices.put(ColorVerticesCache);
		((Buffer) ColorVertices).position(0);
	}

	public static ByteBuffer createColor(byte r, byte g, byte b, byte a) {
		final int colorLength = 4;
		final byte[] colorBytes = new byte[colorLength * 4];
		colorBytes[0] = r;
		colorBytes[1] = g;
		colorBytes[2] = b;
		colorBytes[3] = a;

		// The first copy duplicates bytes 0-3 into 4-7, and the second copies 0-7 into 8-15,
		// giving four identical RGBA entries.
		System.arraycopy(colorBytes, 0, colorBytes, colorLength, colorLength);
		System.arraycopy(colorBytes, 0, colorBytes, colorLength * 2, colorLength * 2);

		ByteBuffer buffer = ByteBuffer.allocateDirect(colorBytes.length).order(ByteOrder.nativeOrder());
		buffer.put(colorBytes);
		((Buffer) buffer).position(0);

		return buffer;
	}

}
