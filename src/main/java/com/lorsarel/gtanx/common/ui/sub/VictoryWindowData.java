/*
 * Builds the layout data for the victory debriefing window and later fills the debriefing
 * container with it. create measures fixed GUI sprites to place a star row and a crystal row and
 * to set the window height. continueCreation spreads five stars across the container width, adds
 * the crystal display, and then opens the container as a modal window.
 */
package com.lorsarel.gtanx.common.ui.sub;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.logic.gamescripts.LevelResources;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.containers.UIDebriefingContainer;
import com.lorsarel.gtanx.common.ui.custom.StarSet;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;

public class VictoryWindowData extends CrystalsResizableWindowData
{
	/**
	 * Vertical offset for the star row, set by create from sprite bounds.
	 */
	public int StarY;

	private VictoryWindowData(int newStarY, int newCrystalStartY)
	{
		super(newCrystalStartY);
		this.StarY = newStarY;
	}
	
	public static VictoryWindowData create()
	{
		GLSprite[] missionSprites = CharacterDataGUI.Instance.Frames[97].Sprites;

		GLFrame wndFrame = CharacterDataGUI.Instance.Frames[32];
		GLSubimage button = CharacterDataGUI.Instance.Subimages[153];
		GLSprite[] wndSprites = wndFrame.Sprites;

		GLSprite tank = missionSprites[2];
		GLSprite windowBottom = wndSprites[10];
		GLSprite windowCryst = wndSprites[1];

		// Example: windowBottom spans 180 to 220, so starY is 200. If tank.Top is 100 and the
		// button height is 40, then northDistance = 200 - 1 - 140 = 59 and dY = 29.
		float starY = (windowBottom.Top + windowBottom.Bottom) / 2.0f;
		int northDistance = (int)starY - 1 - (int)(tank.Top + button.Height);
		int dY = northDistance >> 1;

		GLFrame starFrame = CharacterDataGUI.Instance.Frames[2];
		int topStar = (int)starFrame.Top;
		int bottomStar = (int)starFrame.Bottom;
		// Places the star frame's top edge dY below the bottom of the crystal sprite.
		int starsPositioning = (int)windowCryst.Bottom + dY - topStar;

		GLFrame cryst = CharacterDataGUI.Instance.Frames[133];
		int hDistance2 = northDistance + northDistance;
		int hCrystals = (int)cryst.Top;
		// Height is the star frame height plus two dY gaps and twice northDistance, less the
		// crystal frame's top offset.
		int totalHeight = bottomStar - topStar + dY + dY + hDistance2 - hCrystals;
		// The crystal row starts dY below the star row's bottom edge.
		int crystalsPositioning = starsPositioning + bottomStar + dY - hCrystals;

		VictoryWindowData wnd = new VictoryWindowData(starsPositioning, crystalsPositioning);
		CrystalsResizableWindowData.initCommon(wnd, totalHeight);
		return wnd;
	}

	@Override
	public void continueCreation(UIDebriefingContainer debriefContainer, LevelResources resource, SceneGame game)
	{
		GLSubimage starsub = CharacterDataGUI.Instance.Subimages[138];
		int nStarY = StarY;
		// Holds five stars as (x, y) pairs, so it needs ten entries.
		int[] starOffsets = new int[10];
		int starWidth = (int)starsub.Width;

		int dDebriefW = debriefContainer.Width;
		// The free width is split into six equal gaps, one on each side and one between each pair
		// of stars. Half the remainder, rounded up, goes before the first gap. Example: width 300
		// and star width 40 give dW 100, gap 16, remainder 4 and initX 2, so the stars sit at x =
		// 18, 74, 130, 186 and 242.
		int dW = dDebriefW - starWidth * 5;
		int btwSlots = dW / 6;
		int initX = ((dW % 6) + 1 ) / 2;
		int nX = initX + btwSlots;

		// pairs of (x, y) for each of the five stars
		for(int i = 0; i < starOffsets.length; i += 2)
		{
			starOffsets[i] = nX;
			starOffsets[i + 1] = nStarY;
			nX += starWidth + btwSlots;
		}
		
		StarSet starSet = new StarSet(starOffsets, CharacterDataGUI.Instance.Subimages[137], CharacterDataGUI.Instance.Subimages[138]);
		debriefContainer.setStars(resource.Stars, resource.EarnedStars, starSet);
		
		this.addCrystalsGUI(debriefContainer, resource);
		// The container is filled before it is handed to the game window.
		UIFactoryGame.getGameWindow().addModalWindow(debriefContainer);
	}
}
