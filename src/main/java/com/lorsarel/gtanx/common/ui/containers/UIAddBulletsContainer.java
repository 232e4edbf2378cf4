/*
 * Shows either a "+N bullets" group or a "full" poster inside a container at 0,0. setData must run
 * before changeValue. It adds the four child windows in a fixed order and starts with the poster
 * hidden.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UISubimageWindow;
import com.lorsarel.opengl.sprite.GLSubimage;

public class UIAddBulletsContainer extends UIContainer {
	
	private UIFrameWindow plus;
	private UISubimageWindow sign;
	private UIFrameWindow bullet;
	private UIFrameWindow full;

	private GLSubimage[] signSubs;
	private int subId;
	private int sideOffset;

	/**
	 * signSubs[subId + value] is the number image for value, so value must keep that index inside
	 * the array.
	 */
	public UIAddBulletsContainer(GLSubimage[] signSubs,int subId,int sideOffset) {
		super(0, 0);
		this.signSubs = signSubs;
		this.subId = subId;
		this.sideOffset = sideOffset;
	}

	public final void setData(UIFrameWindow cross, UISubimageWindow graphics, UIFrameWindow bullet, UIFrameWindow posterAll) {
		this.plus = cross;
		this.sign = graphics;
		this.bullet = bullet;
		this.full = posterAll;
		
		addWindow(cross);
		addWindow(graphics);
		addWindow(bullet);
		addWindow(posterAll);
		
		full.setVisible(false);
	}
	
	/**
	 * Passing visible = false shows only the poster. Otherwise the number image is centred on x =
	 * 0, with the plus to its left and the bullet to its right, each sideOffset away. Example:
	 * subW 40 and sideOffset 10 place the sign at -20, the plus at -30 and the bullet at 30.
	 */
	public final void changeValue(int value,boolean visible) {
		if (!visible) {
			full.setVisible(true);
			plus.setVisible(false);
			sign.setVisible(false);
			bullet.setVisible(false);
			
		} else {
			full.setVisible(false);
			plus.setVisible(true);
			sign.setVisible(true);
			bullet.setVisible(true);
			GLSubimage addValSubimage = signSubs[subId + value];
			int subW = (int)addValSubimage.Width;
			int subH = (int)addValSubimage.Height;
			sign.changeSubimage(addValSubimage, subW, subH);
			int x = - (subW >> 1);
			// Only x changes; each child keeps its current y.
			sign.place(x, sign.Y);
			plus.place(x - sideOffset, plus.Y);
			bullet.place(x + subW + sideOffset, bullet.Y);
		}
	}

}
