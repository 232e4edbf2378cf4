/*
 * Pairs a weapon with an icon built from it and the player's state for that weapon. The icon gets
 * -1 and the state's enabled flag. It takes no touches, has no hit area, and hands drawing to the
 * renderer.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.custom.WeaponIcon;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

@SuppressWarnings("deprecation")
public class UIWeaponPicture extends UIWindow {

	public com.lorsarel.gtanx.common.objects.weapons.Weapon Weapon;
	public WeaponIcon Icon;

	/**
	 * weaponState is dereferenced here for its enabled flag, so it must not be null.
	 */
	public UIWeaponPicture(com.lorsarel.gtanx.common.objects.weapons.Weapon weapon, PlayerWeapon weaponState) {
		Weapon = weapon;
		Icon = WeaponIcon.createIcon(weapon, weaponState, -1, weaponState.IsEnabled);
	}

	@Override
	public boolean checkAction(GameCursor touch) {
		return false;
	}

	@Override
	public boolean contains(int x, int y) {
		return false;
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y) {
		renderer.draw(this, x, y);
	}
}
