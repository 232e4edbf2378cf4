/*
 * Bonus popups for crit and reflect, drawn beside an existing damage popup. The factory copies the
 * damage popup's position and stores offsets that put the bonus frame to the left of the number.
 * The place method is emptied, so the base constructor leaves X and Y unset until the factory
 * assigns them.
 */
package com.lorsarel.gtanx.common.objects.effects.ui;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;

/**
 * Popup indicating few sorts of bonus.
 */
public class PopupBonusEffect extends PopupFrameEffect {

	/* Attributes */
	
	public float HorizontalOffset;
	public float VerticalOffset;

	/* Construction */

	private PopupBonusEffect(GLFrame bonusFrame, Warrior tank) {
		super(bonusFrame, tank, 3);
	}

	/* Factory Methods */

	public static void createCritEffect(Warrior warrior, PopupTextEffect damageEffect) {
		createEffect(warrior, damageEffect, 157);
	}

	public static void createReflectEffect(Warrior warrior, PopupTextEffect damageEffect) {
		createEffect(warrior, damageEffect, 158);
	}

	private static void createEffect(Warrior warrior,
			PopupTextEffect damageEffect, final int frameId) {
		final float verOff = damageEffect.getCenterVerticalY();
		final float w = damageEffect.getWidth();
		// The offset is half of the sign width plus the text width, plus one span. For example, a
		// sign width of 6 and a text width of 20 give (6+20)/2 = 13, plus 1 = 14.
		int offX = (int)((damageEffect.getSignWidth() + w) / 2) + SIGN_SPAN;
		final BattleField bf = BattleField.getInstance();
        GLFrame bonusFrame = CharacterDataGUI.Instance.Frames[frameId];
        PopupBonusEffect effect = new PopupBonusEffect(bonusFrame, warrior);
		bf.addUIEffect(effect);
		effect.X = damageEffect.X;
		effect.Y = damageEffect.Y;
		// The horizontal offset is -offX plus the frame's Left value. With offX 14 and Left -4, it
		// is -18.
		effect.HorizontalOffset = -offX + bonusFrame.Left;
		effect.VerticalOffset = verOff;
	}

	/* Override Methods */

	/**
	 * No centering for bonus popup effect. 
	 */
	@Override
	protected void place() {
	}
}
