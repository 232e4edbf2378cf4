/*
 * A touch-exploding shot typed as a shell, with no added behaviour.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

public class ShellShot extends TouchExplosiveShot {
	public ShellShot() {
		super(SHOT_TYPE_SHELL);
	}
}
