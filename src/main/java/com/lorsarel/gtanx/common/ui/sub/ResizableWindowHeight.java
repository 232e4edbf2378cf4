/*
 * Sizes a vertically stretchable window from the sprite metrics of a shared window frame.
 * Subclasses compute the height of their own content and pass it to initCommon. That method then
 * stores the full height, the stretchable part, the notification Y and a fill rectangle.
 */
package com.lorsarel.gtanx.common.ui.sub;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;

public abstract class ResizableWindowHeight {
	public int FullHeight;
	public int NotificationY;
	public int ResizeHeight;
	public ColorRectangleS FillRect;

	public void initialize(int fullHeight, int resizeHeight, int notificationY, ColorRectangleS fillRect) {
		this.FullHeight = fullHeight;
		this.ResizeHeight = resizeHeight;
		this.NotificationY = notificationY;
		this.FillRect = fillRect;
	}

	protected static void initCommon(ResizableWindowHeight resWnd, int subHeight) {
		GLSprite[] heroSprites = CharacterDataGUI.Instance.Frames[134].Sprites;
		GLFrame debriefWnd = CharacterDataGUI.Instance.Frames[79];
		GLSprite[] wndSprites = debriefWnd.Sprites;

		GLSprite tankSprite = heroSprites[1];
		GLSprite justBottomSprite = wndSprites[9];
		GLSprite caption = wndSprites[1];
		// dh starts as the space below the caption, less one bar, plus the content height and the
		// offset between the bottom piece and the tank sprite.
		int vertBarH = (int) (justBottomSprite.Bottom - justBottomSprite.Top);
		int dh = (int) caption.Bottom - vertBarH;

		dh += subHeight;

		int tankBottomCorr = (int) (justBottomSprite.Top - tankSprite.Top);
		dh += tankBottomCorr;

		GLSprite wndLeftU = wndSprites[3];
		GLSprite wndRightU = wndSprites[4];
		int minHeight = (int) (wndLeftU.Bottom - wndLeftU.Top);

		// The window is never shorter than two corner pieces, so resizeHeight becomes 0 whenever
		// this clamp applies.
		int correctedHeight0 = minHeight * 2;
		if (dh < correctedHeight0)
			dh = correctedHeight0;

		int resizeHeight = dh - correctedHeight0;

		int left0 = (int) wndLeftU.Right;
		int right0 = (int) wndRightU.Left;
		int top0 = (int) wndLeftU.Top;
		// The +1 makes the width include both edge pixels.
		int wndWidth = right0 - left0 + 1;

		GLSprite bottomSprite = heroSprites[4];

		// Adds a vertical bar at the top and at the bottom.
		int fullHeight = dh + vertBarH + vertBarH;

		// Centres the window. With Screen.Height 480 and fullHeight 300, both is 180 and hboth is
		// 90, and notifY is 90 plus the bottom sprite's Top.
		int both = Screen.Height - fullHeight;
		int hboth = both >> 1;
		int notifY = hboth + (int) bottomSprite.Top;

		ColorRectangleS fillRect = new ColorRectangleS(left0, top0, wndWidth, dh + 1, 0);
		resWnd.initialize(fullHeight, resizeHeight, notifY, fillRect);
	}
}
