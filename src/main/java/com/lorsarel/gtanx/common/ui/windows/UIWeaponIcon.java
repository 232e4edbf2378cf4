/*
 * A non-interactive icon that holds a plate frame and a weapon vault for the renderer to draw. It
 * never claims a hit or a cursor action.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.custom.WeaponVault;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIWeaponIcon extends UIWindow
{	
	public GLFrame PlateFrame;
	public WeaponVault Vault;
	
	public UIWeaponIcon(GLFrame plateFrame, WeaponVault vault)
	{
		PlateFrame = plateFrame;
		Vault = vault;
	}

	@Override
	public boolean checkAction(GameCursor cursor)
	{
		return false;
	}

	@Override
	protected boolean contains(int x, int y)
	{
		return false;
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
		// Unlike the plainer windows, this one passes the x,y it is given on to the renderer.
		renderer.draw(this, x, y);
	}
}
