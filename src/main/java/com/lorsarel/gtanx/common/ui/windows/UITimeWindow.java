/*
 * Shows the remaining turn time and a crystal count, positioned by anchor points set through
 * setTimeAnchorPoint. updateTime keeps the whole-second value, plays a tick when the count falls
 * by exactly one below ten, and raises DrawValue. Touches inside the window are consumed. Before
 * drawing, an out-of-range time or crystal value skips the draw and is reported once to the
 * analytics service.
 */
package com.lorsarel.gtanx.common.ui.windows;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.interfaces.ui.IUITimeWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.sprite.GLFrame;

@SuppressWarnings("deprecation")
public class UITimeWindow extends UIAbstractWindow implements IUITimeWindow {

	private static final int DIGITS_OFFSET_SMALL = 2;
	private static final int DIGITS_OFFSET_MEDIUM = 3;
	public GLFrame TimeFrame;
	public int AnchorCrystalsX;
	public int AnchorCrystalsY;
	public int AnchorTimeX;
	public int AnchorTimeY;
	public int DigitsOffset;
	public boolean DrawValue;
	public int LastCrystals;
	public int LastTime;
	private boolean notifiedTimeError = false;
	private boolean notifiedCrystalError = false;

	public UITimeWindow(GLFrame frame, int animTime, int timeOut) {
		// The width passed up is 1 minus the frame's left edge, truncated to int. contains treats
		// X as the right edge and extends Width to the left.
		super((1 - (int)frame.Left), (int)frame.getHeight());
		TimeFrame = frame;
		DrawValue = false;

		// Screen type 0 uses the smaller digit spacing; every other type uses the larger one.
		if (Screen.ScreenType == 0) {
			DigitsOffset = DIGITS_OFFSET_SMALL;
		} else {
			DigitsOffset = DIGITS_OFFSET_MEDIUM;
		}

		prepareConcealEngine(animTime, timeOut);
	}

	public final void setTimeAnchorPoint(int anchorTimeX, int anchorTimeY, int anchorCrystalsX, int anchorCrystalsY) {
		AnchorTimeX = anchorTimeX;
		AnchorTimeY = anchorTimeY;
		AnchorCrystalsX = anchorCrystalsX;
		AnchorCrystalsY = anchorCrystalsY;
	}

	@Override
	public void updateCrystals(int value) {
		LastCrystals = value;
	}

	@Override
	public void updateTime(float time) {
		int intValue = (int) time;
		if (intValue != LastTime) {
			// Going from 6 to 5 ticks, but going from 6 to 4 (a skipped second) does not, and a
			// time of -1 never ticks.
			if ((LastTime - intValue) == 1 && intValue < 10 && time != -1) {
				SoundPlayer.playSound(Sounds.Tick);
			}
			
			LastTime = intValue;
			DrawValue = true;
		}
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
		final int left = X - Width;
		final int top = Y;
		// The left edge is excluded and the right edge X is included.
		return (x > left) && (x <= X) && (y >= top) && (y < (Y + Height));
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y) {
		// Time must lie in -1..99 and crystals in 0..998. Each flag limits the report to one per
		// window, but every out-of-range draw is still skipped.
		if ((LastTime < -1) || (LastTime >= 100)) {
			if (!notifiedTimeError) {
				RuntimeException ex = new RuntimeException("Not supported time value! " + LastTime);
				FlurryManager.error(ex);
				notifiedTimeError = true;
			}
			return;
		}
		if (LastCrystals < 0 || LastCrystals >= 999) {
			if (!notifiedCrystalError) {
				RuntimeException ex = new RuntimeException("Not supported crystals value! " + LastCrystals);
				FlurryManager.error(ex);
				notifiedCrystalError = true;
			}
			return;
		}
		
		renderer.draw(this, x, y);
	}
}
