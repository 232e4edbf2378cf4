/*
 * Draws a plate with animated left and right arrows at an offset. The window is the size of the
 * plate, and its conceal engine is prepared with the plate height and 2. Touches inside the plate
 * are consumed.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

@SuppressWarnings("deprecation")
public class UIWindWindow extends UIAbstractWindow {

	public static final int MAX_ARROWS = 5;
	public GLFrame Plate;
	public GLAnimation ArrowLeft;
	public GLAnimation ArrowRight;
	public int ArrowsX;
	public int ArrowsY;

	public UIWindWindow(GLFrame plate, GLAnimation arrowLeft, GLAnimation arrowRight, int arrowsX, int arrowsY) {
		super((int)plate.getWidth(), (int)plate.getHeight());
		Plate = plate;
		ArrowLeft = arrowLeft;
		ArrowRight = arrowRight;
		ArrowsX = arrowsX;
		ArrowsY = arrowsY;

		prepareConcealEngine((int)plate.getHeight(), 2);
	}
	
	@Override
	public void enable(boolean enabled) {
		super.enable(enabled);
	}

	@Override
	public boolean checkAction(GameCursor touch) {
		if (touch.IsActive && touch.IsDown) {
			if (contains(touch.X, touch.Y)) {
				touch.process();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean contains(int x, int y) {
		return (x >= X) && (x < (X + Width)) && (y >= Y) && (y < (Y + Height));
	}

	/**
	 * Passing true returns a frame from ArrowLeft and false returns one from ArrowRight.
	 */
	public final GLFrame getFrame(boolean right) {
		GLAnimation animation;
		if (right) {
			animation = ArrowLeft;
		} else {
			animation = ArrowRight;
		}
		int length = animation.Length;
		// The clock is masked to its low 20 bits, so the value is non-negative before the modulo.
		// All arrows share wall-clock time. Example: Length 500, 4 frames and 1300 ms give 300 * 4
		// / 500 = frame 2.
		int time = ((int)System.currentTimeMillis() & 0x000FFFFF) % length;
		int frame = time * animation.Frames.length / length;
		return animation.Frames[frame];
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y) {
		renderer.draw(this, x, y);
	}
}
