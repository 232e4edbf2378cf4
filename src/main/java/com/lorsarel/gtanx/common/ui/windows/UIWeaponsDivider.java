/*
 * Ties a window to a weapon menu button and registers itself with that button on construction.
 * While the button shows its weapons, every point counts as inside, and an active press simulates
 * pressing the button. It draws nothing.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponMenuButton;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

public class UIWeaponsDivider extends UIWindow
{
	private UIWeaponMenuButton button;

	public UIWeaponsDivider(UIWeaponMenuButton button)
	{
		this.button = button;
		button.setDivider(this);
	}

	@Override
	public boolean checkAction(GameCursor cursor)
	{
		// The result is the button's ShowWeapons flag, so this returns true whenever weapons are
		// shown, even when the cursor is not pressed.
		boolean check = button.ShowWeapons;
		if (check && cursor.IsActive && cursor.IsDown && check)
		{
			button.simulatePress();
		}
		return check;
	}

	@Override
	protected boolean contains(int x, int y)
	{
		return button.ShowWeapons;
	}

	public final void changeEnable(boolean enable)
	{
		enable(enable);
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
	}
}
