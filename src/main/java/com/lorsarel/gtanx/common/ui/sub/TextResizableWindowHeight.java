package com.lorsarel.gtanx.common.ui.sub;

import additional.common.font.FontManager;
import additional.common.font.Fonts;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.helpers.ParsedTextData;
import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.text.IFont;

/**
 * Builds a resizable window whose body holds one aligned text, using the hint font scaled by the
 * menu size. The text is wrapped to the window's inner width less a side margin. The height of the
 * wrapped text is then passed to initCommon, and a negative textId leaves the body empty. The
 * constructor is private, so create is the only way to get an instance.
 */
public class TextResizableWindowHeight extends ResizableWindowHeight {
	public IFont Font;
	public ParsedTextData ParsedText;
	public int TextHeight;

	private TextResizableWindowHeight(IFont textFnt, ParsedTextData parsedText, int textHeight) {
		Font = textFnt;
		ParsedText = parsedText;
		TextHeight = textHeight;
	}

	public static TextResizableWindowHeight create(int textId) {
		IFont hintFnt = FontManager.getFont(Fonts.Hints);
		int fontSz = UIFactoryMenu.getFontSize(16);

		IFont textFnt = hintFnt.derive(fontSz, -1);

		GLFrame debriefWnd = CharacterDataGUI.Instance.Frames[79];
		GLSprite[] wndSprites = debriefWnd.Sprites;
		GLSprite wndLeftU = wndSprites[3];
		GLSprite wndRightU = wndSprites[4];
		int left0 = (int) wndLeftU.Right;
		int right0 = (int) wndRightU.Left;

		int textOff;
		// ScreenType 0 uses a 10-pixel margin on each side, and any other type uses 15.
		if (Screen.ScreenType == 0)
			textOff = 10;
		else
			textOff = 15;

		int alignWidth = right0 - left0 - (textOff * 2);
		ParsedTextData parsedText;
		int textHeight;
		if (textId >= 0) {
			parsedText = UITextHelper.parseAlignedText(textFnt, textId, alignWidth);
			// Adds room for two extra rows. A font height of 20 with 3 rows gives 100.
			textHeight = textFnt.getHeight() * (parsedText.Rows.length + 2);
		} else {
			parsedText = null;
			// With no text, a content height of 0 still leads to the minimum window height set by
			// initCommon.
			textHeight = 0;
		}

		TextResizableWindowHeight resWnd = new TextResizableWindowHeight(textFnt, parsedText, textHeight);
		initCommon(resWnd, textHeight);
		return resWnd;
	}
}
