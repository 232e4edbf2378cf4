/*
 * Shows a face that looks ahead and then glances left or right, each for a random time. A null
 * curFrame marks the centre phase, and the object starts in it.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.opengl.sprite.GLFrame;

import java.util.Random;

public class UIObjectSquintingMan extends UIObject {
	private static final int MIN_SIDE_TIME = 1500;
	private static final int MIN_CENTER_TIME = 3000;
	private static final int MAX_SIDE_TIME = 3000;
	private static final int MAX_CENTER_TIME = 5000;

	private Random rnd;
	private GLFrame center;
	private GLFrame right;
	private GLFrame left;

	private float waitTime;
	private GLFrame curFrame;

	public UIObjectSquintingMan(Random rnd, GLFrame center, GLFrame right, GLFrame left) {
		super(false);
		this.rnd = rnd;
		this.center = center;
		this.right = right;
		this.left = left;
		setCenterTime();
	}

	private void setCenterTime() {
		// nextInt excludes its bound, so the centre phase lasts from 3000 to 4999.
		this.waitTime = MIN_CENTER_TIME + rnd.nextInt(MAX_CENTER_TIME - MIN_CENTER_TIME);
		curFrame = null;
	}

	private void setSideTime() {
		// Side phases last from 1500 to 2999, and left or right is chosen with equal odds.
		this.waitTime = MIN_SIDE_TIME + rnd.nextInt(MAX_SIDE_TIME - MIN_SIDE_TIME);
		curFrame = rnd.nextBoolean() ? left : right;
	}

	@Override
	public void update(int gameTime) {
		super.update(gameTime);
		// Time is inherited and read after super.update. Resetting it to zero drops any overshoot
		// past waitTime.
		if (Time >= waitTime) {
			Time = 0;
			if (curFrame == null)
				setSideTime();
			else
				setCenterTime();
		}
	}

	@Override
	public GLFrame getFrame() {
		return (curFrame == null) ? center : curFrame;
	}
}
