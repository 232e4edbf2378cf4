/*
 * Numeric popups for health, damage and crystals. The constructor turns a value into subimage
 * indices, one sign index followed by one index per digit. It then raises the popup by one glyph
 * height above the head offset. The warrior factory finds the newest text popup for that warrior
 * before adding the new one, and moves the new one up a row when they are too close. The egg
 * overload skips this stacking.
 */
package com.lorsarel.gtanx.common.objects.effects.ui;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLSubimage;

/**
 * Popup text for damage or health.
 */
public class PopupTextEffect extends PopupEffect {

	/* Constants */

	private static final float OFFSET_OVER_THE_HEAD = 5f;
	
	/* Attributes */

	public int[] Values;
	
	/* Construction */
	
	private PopupTextEffect(int subId, int value, ICollisionObject obj, float subHeight) {
		super(obj, 1);
		// Count the digits of the value
		int v = value;
		int count = 0;
		// The do-while counts 0 as one digit. For example, 305 gives a count of 3.
		do {
			v /= 10;
			count++;
		} while (v > 0);
		// A sign followed by the digits
		int[] values = new int[count + 1];
		// The sign uses the index just before the digit base, so subId is the index of digit 0.
		values[0] = subId - 1;
		v = value;
		// Digits are filled from the right. For example, 305 gives [subId-1, subId+3, subId,
		// subId+5].
		for (int i = count; i > 0; i--) {
			int sign = v % 10;
			values[i] = sign + subId;
			v /= 10;
		}
		Values = values;
		Y -= subHeight;
	}
	
	/* Override Methods */
	
	@Override
	protected void place() {
		super.place();
		Y -= OFFSET_OVER_THE_HEAD;
	}
	
	/* Public Methods */
	
	public final float getCenterVerticalY() {
        GLSubimage sprite = getSub(Values[0]);
		return sprite.Height / 2f;
	}
	
	public final float getWidth() {
        GLSubimage subSign = CharacterDataGUI.Instance.Subimages[Values[0]];
		final int count = Values.length;
		int width = (int)subSign.Width + SIGN_SPAN;
		// Each glyph is treated as the sign width plus one span, and the trailing span is removed.
		// With sign width 6 and three glyphs, the result is 3*7-1 = 20.
		int len = count * width - SIGN_SPAN;
		return len;
	}
	
	public final float getSignWidth() {
        GLSubimage subSign = getSub(Values[0]);
		return subSign.Width;
	}

	/* Factory Methods */

	public static void createHealthEffect(int value, Warrior tank) {
		createEffect(41, value, tank);
	}
	
	public static PopupTextEffect createDamageEffect(int value, Warrior tank) {
		return createEffect(52, value, tank);
	}

	public static void createCrystalEffect(int value, Warrior tank) {
		createEffect(63, value, tank);
	}
	
	private static PopupTextEffect createEffect(final int subId, int value, Warrior warrior) {
		GLSubimage sprite = getSub(subId);
		final float subHeight = sprite.Height;
		PopupEffect highest = getHighestPopupEffect(warrior, 1);
		final PopupTextEffect effect = new PopupTextEffect(subId, value, warrior, subHeight);
		final BattleField bf = BattleField.getInstance();
		bf.addUIEffect(effect);
		if (highest != null) {
			final float dy = effect.Y - highest.Y;
			// The threshold is one row times (OFFSET_OVER_THE_HEAD + 1). With glyph height 8, it
			// is 9*6 = 54.
			final float requiredDy = (subHeight + SIGN_SPAN) * (OFFSET_OVER_THE_HEAD + 1);
			if (dy < requiredDy) {
				effect.Y = highest.Y - (subHeight + SIGN_SPAN);
			}
		}
		return effect;
	}

	private static GLSubimage getSub(final int subId) {
		return CharacterDataGUI.Instance.Subimages[subId];
	}
	
	public static void createDamageEffect(int value, ObstacleEgg egg) {
		GLSubimage sprite = CharacterDataGUI.Instance.Subimages[52];
		final float subHeight = sprite.Height;
		PopupTextEffect effect = new PopupTextEffect(52, value, egg, subHeight);
		final BattleField bf = BattleField.getInstance();
		bf.addUIEffect(effect);
	}
}
