package com.lorsarel.gtanx.common.ui.sub;

import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;

/**
 * Lays out a victory window that shows a star row and a crystal total, with gaps of dh between its
 * parts. The star and crystal Y values are derived from sprite metrics, and the total content
 * height is passed to initCommon.
 */
public class VictoryResizableWindowHeight extends ResizableWindowHeight {
	public int StarY;
	public int CrystalsY;

	private VictoryResizableWindowHeight(int starY, int crystalsY) {
		this.StarY = starY;
		this.CrystalsY = crystalsY;
	}

	public static VictoryResizableWindowHeight create() {
		GLSprite[] heroSprites = CharacterDataGUI.Instance.Frames[134].Sprites;
		GLFrame debriefWnd = CharacterDataGUI.Instance.Frames[79];
		GLSubimage nextSub = CharacterDataGUI.Instance.Subimages[183];
		GLSprite[] wndSprites = debriefWnd.Sprites;

		GLSprite tankSprite = heroSprites[1];
		GLSprite justBottomSprite = wndSprites[9];
		GLSprite caption = wndSprites[1];
		// dh is the gap used between the elements, taken from the space between the tank and the
		// bottom piece, less the next-button height and one pixel.
		int dh = (int) (justBottomSprite.Top - 1 - tankSprite.Top - nextSub.Height);

		GLFrame starGlare = CharacterDataGUI.Instance.Frames[20];
		int starVert = (int) starGlare.Top;
		// starHeight holds the frame's Bottom, so starHeight - starVert is the glare's real
		// height.
		int starHeight = (int) starGlare.Bottom;

		int starY = (int) caption.Bottom + dh - starVert;

		GLFrame fCryTotal = CharacterDataGUI.Instance.Frames[181];
		int dhdh = dh * 2;
		int cryY = (int) fCryTotal.Top;

		// With dh 10, starVert 5, starHeight 45 and cryY 3, subHeight is 40 + 20 + 20 - 3 = 77.
		int subHeight = (starHeight - starVert) + dhdh + dhdh - cryY;
		// Continuing that example with caption.Bottom 50, starY is 55 and crystalsY is 55 + 45 +
		// 10 - 3 = 107.
		int crystalsY = starY + starHeight + dh - cryY;

		VictoryResizableWindowHeight resWnd = new VictoryResizableWindowHeight(starY, crystalsY);
		initCommon(resWnd, subHeight);
		return resWnd;
	}
}
