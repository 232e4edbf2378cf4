/*
 * Base for debriefing window data that also draws a crystal row. A subclass passes the row's y to
 * the constructor and calls addCrystalsGUI from its continueCreation. That method takes its x
 * positions from the sprites of GUI frame 103. It places five frame windows on that row, then adds
 * three number labels: stars money, player money and their sum.
 */
package com.lorsarel.gtanx.common.ui.sub;

import additional.common.font.FontManager;
import additional.common.font.Fonts;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.logic.gamescripts.LevelResources;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UIDebriefingContainer;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.text.IFont;

abstract class CrystalsResizableWindowData extends ResizableWindowData {
	/**
	 * Indexes into the sprite array of GUI frame 103; each sprite's Left gives the x of the
	 * matching crystal window or label.
	 */
	private static final int CRYSTALS_PLACEMENT_STARS = 1; 
	private static final int CRYSTALS_PLACEMENT_TAKEN = 2;
	private static final int CRYSTALS_PLACEMENT_TOTAL = 3;
	private static final int CRYSTALS_PLACEMENT_PLUS = 4;
	private static final int CRYSTALS_PLACEMENT_EQUAL = 5;
	
	private static final int CRYSTALS_TEXT_OFFSET_SMALL = 5;
	private static final int CRYSTALS_TEXT_OFFSET_MEDIUM = 8;
	
	/**
	 * Shared y for every crystal window and label, fixed at construction by the subclass layout.
	 */
	private int crystalsY;
	
	protected CrystalsResizableWindowData(int crystalsY) {
		this.crystalsY = crystalsY;
	}
	
	protected final void addCrystalsGUI(UIDebriefingContainer container, LevelResources resources) {
		GLSprite[] crySprites = CharacterDataGUI.Instance.Frames[103].Sprites;
		GLFrame cryStarsFr = CharacterDataGUI.Instance.Frames[131];
		GLFrame cryTakenFr = CharacterDataGUI.Instance.Frames[132];
		GLFrame cryTotalFr = CharacterDataGUI.Instance.Frames[133];
		GLFrame cryPlusFr = CharacterDataGUI.Instance.Frames[134];
		GLFrame cryEqualFr = CharacterDataGUI.Instance.Frames[135];

		GLSprite crySprite = crySprites[CRYSTALS_PLACEMENT_STARS];
		int cryStarsX = (int)crySprite.Left;
		UIFrameWindow frameWindow = new UIFrameWindow(cryStarsFr, false);
		frameWindow.place(cryStarsX, crystalsY);
		container.addWindow(frameWindow);
		
		int cryTakenX = (int)crySprites[CRYSTALS_PLACEMENT_TAKEN].Left;
		UIFrameWindow takenWindow = new UIFrameWindow(cryTakenFr, false);
		takenWindow.place(cryTakenX, crystalsY);
		container.addWindow(takenWindow);
		
		int cryTotalX = (int)crySprites[CRYSTALS_PLACEMENT_TOTAL].Left;
		UIFrameWindow totalWindow = new UIFrameWindow(cryTotalFr, false);
		totalWindow.place(cryTotalX, crystalsY);
		container.addWindow(totalWindow);
		
		crySprite = crySprites[CRYSTALS_PLACEMENT_PLUS];
		UIFrameWindow plusWindow = new UIFrameWindow(cryPlusFr, false);
		plusWindow.place((int)crySprite.Left, crystalsY);
		container.addWindow(plusWindow);
		
		crySprite = crySprites[CRYSTALS_PLACEMENT_EQUAL];
		UIFrameWindow equalWindow = new UIFrameWindow(cryEqualFr, false);
		equalWindow.place((int)crySprite.Left, crystalsY);
		container.addWindow(equalWindow);

		IFont hintFont = FontManager.getFont(Fonts.Hints);
		IFont moneyFnt = hintFont.derive(UIFactoryMenu.getFontSize(20), -1);
		
		// Labels sit lower than the windows by half the stars frame's Top value.
		int textVerOff = (int)cryStarsFr.Top / 2;
		// Screen type 0 shifts the text 5 pixels right of its window; any other type uses 8.
		int offset = Screen.ScreenType == 0 ? CRYSTALS_TEXT_OFFSET_SMALL: CRYSTALS_TEXT_OFFSET_MEDIUM;
		int starsMoney = resources.StarsMoney;
		int playerMoney = resources.getPlayerMoney();
		
		UILabelText moneyText = new UILabelText(moneyFnt, Integer.toString(starsMoney), 4);
		moneyText.place(cryStarsX + offset, crystalsY + textVerOff);
		container.addTextLabel(moneyText);
		
		UILabelText takenText = new UILabelText(moneyFnt, Integer.toString(playerMoney), 4);
		takenText.place(cryTakenX + offset, crystalsY + textVerOff);
		container.addTextLabel(takenText);
		
		// The sum is computed as an int. For example, StarsMoney 120 and player money 30 give the
		// labels 120, 30 and 150.
		UILabelText totalText = new UILabelText(moneyFnt, Integer.toString(starsMoney + playerMoney), 4);
		// Unlike the first two labels, the sum is pushed past the total frame by adding that
		// frame's Right to the sprite x.
		totalText.place((int)cryTotalFr.Right + cryTotalX + offset, crystalsY + textVerOff);
		container.addTextLabel(totalText);		
	}
}
