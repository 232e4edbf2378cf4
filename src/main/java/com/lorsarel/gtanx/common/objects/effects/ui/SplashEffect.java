package com.lorsarel.gtanx.common.objects.effects.ui;

import com.lorsarel.gtanx.common.objects.effects.SceneEffect;

/**
 * Special scene effect that combines fullscreen effect with coloring of the BattleField.
 */
public class SplashEffect extends SceneEffect {

    /* Attributes */

    public ScreenColor Color;

    private int maxAlpha;

	/* Construction */

	public SplashEffect(int color, float opaque, int duration) {
		super(4);
		Duration = duration;
		Color = new ScreenColor(color);
		maxAlpha = (int)(opaque * 255f);
	}

	/* Override Methods */
	
	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public boolean update(int dt) {
		super.update(dt);
		boolean result = true;
		// Change alpha
		final int dur = Duration;
		int time = Time;
		// Past the end, returns false and leaves the last alpha in place.
		if (time >= dur) {
			time = dur - 1;
			result = false;
		}
		else {
			// Fades in to maxAlpha over the first half, then out from maxAlpha over the second.
			final int dur2 = dur >> 1;
			int alpha;
			if (time <= dur2) {
				alpha = maxAlpha * time / dur2;
				// Keeps alpha at least 1 while fading in.
				if (alpha == 0) {
					alpha = 1;
				}
			}
			else {
				alpha = maxAlpha * (dur - time) / dur2;
			}
			Color.changeAlpha(alpha);
		}
		return result;
	}
}
