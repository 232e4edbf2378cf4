/*
 * Builds the defeat window that offers a resurrect button above a crystal row. create measures GUI
 * frames 21, 131 and 32 to get the extra height and the button and crystal y values. It hands that
 * height to initCommon, which fills the shared layout fields. continueCreation later adds the
 * button, its caption label and the crystal row to the container, then shows the container as a
 * modal window.
 */
package com.lorsarel.gtanx.common.ui.sub;

import additional.common.font.FontManager;
import additional.common.font.Fonts;
import additional.common.utility.Point;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.logic.gamescripts.LevelResources;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.containers.UIDebriefingContainer;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.text.IFont;

public class DefeatResurrectWindowData extends CrystalsResizableWindowData {
	/**
	 * Y of the resurrect button, worked out in create and used by continueCreation.
	 */
	private int btnY;
	
	private DefeatResurrectWindowData(int btnY, int crystalsY) {
		super(crystalsY);
		this.btnY = btnY;
	}
	
	public static DefeatResurrectWindowData create() {
		GLFrame resurrectFr = CharacterDataGUI.Instance.Frames[21];
		int btnH = (int)resurrectFr.getHeight();
		GLFrame cryStarsFr = CharacterDataGUI.Instance.Frames[131];
		int crystalsH = (int)cryStarsFr.getHeight();
		GLFrame debriefWnd = CharacterDataGUI.Instance.Frames[32];
		GLSprite wndBottomCaption = debriefWnd.Sprites[1];

		// The vertical gap is a third of the crystal frame height. With crystalsH 30 and btnH 60,
		// dh is 10 and subHeight is 10+10+10+30+60 = 120.
		int dh = crystalsH / 3;
		int subHeight = dh + dh + dh + crystalsH + btnH;
		// The crystal row starts one gap plus one crystal height below the bottom caption, and the
		// button one gap below that. With caption bottom 100, crystalsY is 140 and btnY is 150.
		int crystalsY = (int)wndBottomCaption.Bottom + dh + crystalsH;
		int btnY = crystalsY + dh;
		
		DefeatResurrectWindowData resWnd = new DefeatResurrectWindowData(btnY, crystalsY);
		initCommon(resWnd, subHeight);
		
		return resWnd;
	}

	// implementations
	public void continueCreation(UIDebriefingContainer container, LevelResources resources, SceneGame scene) {
		GLFrame frUp = CharacterDataGUI.Instance.Frames[21];
		int btnW = (int)frUp.getWidth();
		int btnH = (int)frUp.getHeight();
		// Centers the button horizontally. Container width 400 and button width 160 give bx 120.
		int bx = (container.Width - btnW) >> 1;
		
		Point destination = scene.getResurrectPoint();
		// The button is active only when the scene returns a resurrect point.
		boolean hasResurrection = destination != null ? true: false;
		
		UIFrameButton button = new UIFrameButton(UIFactoryMenu.getRectangle(frUp), false);
		button.setStates(frUp,
				CharacterDataGUI.Instance.Frames[22],
				CharacterDataGUI.Instance.Frames[23]);
		if (hasResurrection) {
			// Holds the scene and the point so that releasing the button opens the resurrect
			// dialog for that destination. Presses are ignored.
			class ResurrectListener implements IUIButtonListener {
				private SceneGame scene;
				private Point destination;
				
				ResurrectListener(SceneGame scene, Point destination) {
					this.scene = scene;
					this.destination = destination;
				}
	
				public void onDown(int cursorId) {
					
				}
		
				public void onUp() {
					UIFactoryGame.createResurrectDialog(scene, destination);
				}
			};
			button.setListener(new ResurrectListener(scene, destination));
		} else {
			// With no resurrect point, no listener is set and the button is disabled, though it is
			// still placed and shown.
			button.enable(false);
		}
		
		button.place(bx, btnY);
		container.addWindow(button);
		
		IFont hintFont = FontManager.getFont(Fonts.Hints);
		IFont textFnt = hintFont.derive(UIFactoryMenu.getFontSize(26), -1);
		
		// Caption 158 is centered on the button: x is the button middle, and y is the button
		// middle raised by the font's vertical offset.
		UILabelId label = new UILabelId(textFnt, 158, 5);
		label.place(btnW / 2 + bx, btnY + btnH / 2 - UIFactoryMenu.getTextVerticalOffset(textFnt));
		container.addTextLabel(label);

		addCrystalsGUI(container, resources);
		
		// Runs last, after all windows and labels have been added to the container.
		UIFactoryGame.getGameWindow().addModalWindow(container);
	}
}
