/*
 * Popup that carries a weapon icon above a warrior. The factory finds the newest weapon popup for
 * that warrior. If one exists, the new popup is placed one weapon plate height above it, and it
 * then floats up like the other popups.
 */
package com.lorsarel.gtanx.common.objects.effects.ui;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.ui.custom.WeaponIcon;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;

/**
 * Popup showing a weapon icon.
 */
public class PopupWeaponryEffect extends PopupEffect {

	/* Attributes */

	public Weapon Weapon;

	public WeaponIcon Icon;
	
	/* Construction */

	private PopupWeaponryEffect(Weapon weapon, Warrior tank) {
		super(tank, 0);
		Weapon = weapon;
		Icon = WeaponIcon.createIcon(weapon, null, -1, true);
	}

	/* Factory Methods */

	public static void createEffect(Weapon weapon, Warrior warrior) {
		final BattleField bf = BattleField.getInstance();
		PopupEffect highest = getHighestPopupEffect(warrior, 0);
		final PopupWeaponryEffect effect = new PopupWeaponryEffect(weapon, warrior);
		bf.addUIEffect(effect);
		if (highest != null) {
	        final GLFrame weaponPlate = CharacterDataGUI.Instance.Frames[17];
			// The shift applies whenever an earlier popup exists, without the distance check that
			// text popups use.
			effect.Y = highest.Y - weaponPlate.getHeight();
		}
	}
}
