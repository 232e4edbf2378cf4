/*
 * Builds the defeat window that shows only a wrapped text block. create wraps the text to the
 * width between two window sprites, minus padding. From the wrapped rows it derives the extra
 * height passed to initCommon. continueCreation later centers the text below the window's bottom
 * caption and shows the container as a modal window.
 */
package com.lorsarel.gtanx.common.ui.sub;

import additional.common.font.FontManager;
import additional.common.font.Fonts;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.logic.gamescripts.LevelResources;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UIDebriefingContainer;
import com.lorsarel.gtanx.common.ui.helpers.ParsedTextData;
import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextAligned;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.text.IFont;

public class DefeatTextWindowData extends ResizableWindowData {
	public IFont Font;
	public ParsedTextData ParsedText;
	public int TextHeight;
	
	private DefeatTextWindowData(IFont textFnt, ParsedTextData parsedText, int textHeight) {
		Font = textFnt;
		ParsedText = parsedText;
		TextHeight = textHeight;
	}
	
	/**
	 * A negative textId means no text: ParsedText is null and TextHeight is 0.
	 */
	public static DefeatTextWindowData create(int textId) {
		IFont hintFont = FontManager.getFont(Fonts.Hints);
		IFont textFnt = hintFont.derive(UIFactoryMenu.getFontSize(16), -1);
		GLFrame debriefWnd = CharacterDataGUI.Instance.Frames[32];
		GLSprite[] wndSprites = debriefWnd.Sprites;
		
		GLSprite leftUpSprite = wndSprites[4]; 
		GLSprite rightUpSprite = wndSprites[5];
		int leftFront = (int)leftUpSprite.Right;
		int rightFront = (int)rightUpSprite.Left;
		
		int textOff;
		// Horizontal padding on each side depends on screen type: 10 for type 0, 15 for type 1,
		// and 22 for any other type.
		if (Screen.ScreenType == 0) {
			textOff = 10;
		} else if (Screen.ScreenType == 1) {
			textOff = 15;
		} else {
			textOff = 22;
		}
		
		// Usable width between the inner edges of sprites 4 and 5, less padding on both sides.
		// Fronts 40 and 440 on screen type 1 give 400 - 30 = 370.
		int maxTextWidth = rightFront - leftFront - (textOff * 2);
		ParsedTextData parsedText;
		int textHeight;
		if (textId >= 0) {
			parsedText = UITextHelper.parseAlignedText(textFnt, textId, maxTextWidth);
			// Two extra font heights are added beyond the rows. A 20-pixel font with 3 rows gives
			// a height of 100.
			textHeight = textFnt.getHeight() * (parsedText.Rows.length + 2);
		} else {
			parsedText = null;
			textHeight = 0;
		}

		DefeatTextWindowData resWnd = new DefeatTextWindowData(textFnt, parsedText, textHeight);
		initCommon(resWnd, textHeight);
		
		return resWnd;
	}
	
	// implementations
	public void continueCreation(UIDebriefingContainer container, LevelResources resources, SceneGame scene) {
		GLFrame debriefWnd = CharacterDataGUI.Instance.Frames[32];
		GLSprite wndBottomCaption = debriefWnd.Sprites[1];
		UISplitTextAligned notifTxt = new UISplitTextAligned(Font, ParsedText);
		// Centers the block in the space: half of TextHeight below the bottom caption, at the
		// container's horizontal middle.
		int tY = (int)wndBottomCaption.Bottom + (TextHeight / 2);
		notifTxt.place(container.Width / 2, tY);
		container.addTextLabel(notifTxt);
		
		UIFactoryGame.getGameWindow().addModalWindow(container);
	}

}
