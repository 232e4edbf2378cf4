/*
 * Holds a 16-byte RGBA color for four vertices and a direct buffer in native byte order.
 * changeAlpha writes one alpha into every vertex and copies the array into the buffer.
 */
package com.lorsarel.gtanx.common.objects.effects.ui;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Fullscreen color player.
 */
public class ScreenColor {

    /* Attributes */

    private byte[] colors;
    public ByteBuffer ColorBuffer;

	/* Construction */

    public ScreenColor(int color) {
		final byte[] colors = new byte[16];
		colors[0] = (byte)((color >> 16) & 255);
	    colors[1] = (byte)((color >> 8) & 255);
	    colors[2] = (byte)(color & 255);
	    // These copies give four identical RGB entries, with alpha at 0 until changeAlpha runs.
	    System.arraycopy(colors, 0, colors, 4, 4);
	    System.arraycopy(colors, 0, colors, 8, 8);
	    // Create the color buffer
		this.colors = colors;
        ByteBuffer colorBuffer = ByteBuffer.allocateDirect(16).order(ByteOrder.nativeOrder());
        ColorBuffer = colorBuffer;
	}
    
    /* Public Methods */

    public final byte[] getColors() {
		return colors;
	}

	public final void updateColor() {
		final ByteBuffer buffer = ColorBuffer; 
		// The put moves the position to 16, so it is reset to 0 for the next put and for any
		// reader.
		buffer.put(colors);
	    ((Buffer) buffer).position(0);
	}

    public final void changeAlpha(int v) {
    	final byte[] colors = this.colors;
    	final byte value = (byte)v;
    	// Indices 3, 7, 11 and 15 are the alpha bytes.
    	for (int i = 3; i < 16; i += 4) {
    	    colors[i] = value;
    	}
		updateColor();
	}
}
