/*
 * Holds a scale, body and barrel frames and a matter record as public fields for the renderer to
 * read. It never takes touches, reports no hit area, and hands drawing back to the renderer's
 * overload for this type.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

@SuppressWarnings("deprecation")
public class UITankPicture extends UIWindow {

	public float Scale;
	public GLFrame Body;
	public GLFrame Barrel;
	public TanxMatter Matter;

	public UITankPicture(float scale) {
		Scale = scale;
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
