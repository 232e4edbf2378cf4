/*
 * Places a 100 by 50 invisible button at (200, 100) in an 800 by 480 game window and taps twice
 * through the window's checkAction. One tap falls outside the button and one inside, and the
 * listener's down and up calls are counted.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import static org.junit.Assert.assertEquals;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.TouchCursor;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.containers.UIGameWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An invisible button placed in the game window, as the achievements menu places its plates,
 * takes the taps on its rectangle only.
 */
@RunWith(RobolectricTestRunner.class)
public class UIInvisibleButtonTest {

	/**
	 * Counts of onDown and onUp calls; the outside tap is checked against their sum.
	 */
	private int downs, ups;

	@Test
	public void tapInsideReachesListenerAndTapOutsideDoesNot() {
		UIGameWindow window = new UIGameWindow(800, 480);
		UIInvisibleButton button = new UIInvisibleButton(100, 50);
		button.setListener(new IUIButtonListener() {
			public void onDown(int id) { downs++; }
			public void onUp() { ups++; }
		});
		button.place(200, 100);
		window.addWindow(button);

		// With width 100 placed at x 200, this tap at x 350 is expected to miss and the one at x
		// 250 to hit.
		tap(window, 350, 120);
		assertEquals(0, downs + ups);
		tap(window, 250, 120);
		assertEquals(1, downs);
		assertEquals(1, ups);
	}

	/**
	 * A tap is a press and then a release of a new cursor at one point, each passed through
	 * checkAction. One tap inside therefore gives one down and one up.
	 */
	private static void tap(UIContainer container, int x, int y) {
		GameCursor touch = new GameCursor(0, new TouchCursor());
		touch.X = x;
		touch.Y = y;
		touch.IsActive = touch.IsDown = true;
		container.checkAction(touch);
		touch.IsActive = touch.IsDown = false;
		container.checkAction(touch);
	}
}
