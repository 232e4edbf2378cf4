package com.lorsarel.gtanx.common.objects.effects.ui;

/**
 * Screen splash that doesn't change objects in the BattleField.
 */
public class SimpleSplash extends ScreenColor {

	/* Attributes */

	private float alpha = 255f;

	private float appearSpeed;

	/* Construction */

	public SimpleSplash(int color, int duration) {
		super(color);
		// Alpha falls from 255 to 0 over duration.
		appearSpeed = 255f / duration;
	}

	/* Public Methods */

	public final boolean update(int dt) {
		boolean result = false;
		if (alpha > 0f) {
			alpha -= dt * appearSpeed;
			// The last step, once alpha drops to 0 or below, returns false without writing alpha
			// 0.
			if (alpha > 0) {
				result = true;
				changeAlpha(Math.round(alpha));
			}
		}
		return result;
	}
}
