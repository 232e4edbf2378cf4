/*
 * Wraps a single GLFrame used as an icon; WeaponIcon extends it.
 */
package com.lorsarel.gtanx.common.ui.custom;

import com.lorsarel.opengl.sprite.GLFrame;

public class ObjectIcon {

	public GLFrame Icon;
	
	public ObjectIcon(GLFrame icon) {
		this.Icon = icon;
	}
	
}
