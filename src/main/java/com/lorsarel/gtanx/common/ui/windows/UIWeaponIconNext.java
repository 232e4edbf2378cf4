/*
 * A weapon icon that differs only in passing itself to the renderer as this subclass, so overload
 * resolution can pick a draw method specific to it.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.ui.custom.WeaponVault;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIWeaponIconNext extends UIWeaponIcon
{
	public UIWeaponIconNext(GLFrame plateFrame, WeaponVault vault)
	{
		super(plateFrame, vault);
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
		renderer.draw(this, x, y);
	}
}
