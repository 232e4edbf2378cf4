/*
 * Popup that shows a single GUI frame over a warrior. The ricochet factory builds one with frame
 * 159 and type 2 and adds it to the battle field's UI effects. The protected constructor lets
 * subclasses pick their own type.
 */
package com.lorsarel.gtanx.common.objects.effects.ui;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;

/**
 * Popup effect that uses a frame to indicate some sorts of information.
 */
public class PopupFrameEffect extends PopupEffect {

	/* Attributes */
	
	public GLFrame BonusFrame;
	
	/* Construction */
	
	private PopupFrameEffect(GLFrame bonusFrame, Warrior tank) {
		// The private constructor fixes the type at 2; subclasses call the three-argument
		// constructor instead.
		this(bonusFrame, tank, 2);
	}
	
	protected PopupFrameEffect(GLFrame bonusFrame, Warrior tank, final int type) {
		super(tank, type);
		BonusFrame = bonusFrame;
	}

	/* Factory Methods */

	public static void createRicochetEffect(Warrior warrior) {
		final BattleField bf = BattleField.getInstance();
        GLFrame bonusFrame = CharacterDataGUI.Instance.Frames[159];
        PopupFrameEffect effect = new PopupFrameEffect(bonusFrame, warrior);
		bf.addUIEffect(effect);
	}
}
