/*
 * Frame button that carries a weapon vault and a plate frame and draws itself through the window
 * renderer.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.ui.custom.WeaponVault;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIAmmoSetButton extends UIFrameButton {

    public GLFrame PlateFrame;
    public WeaponVault Vault;

    public UIAmmoSetButton(WeaponVault vault, GLFrame plateFrame, Rectangle bound) {
        super(bound, false);

        Vault = vault;
        PlateFrame = plateFrame;
    }

    public void callRenderer(UIWindowRenderer renderer, int x, int y) {
        // Passing this with its static type lets the renderer choose its draw overload for
        // UIAmmoSetButton.
        renderer.draw(this, x, y);
    }
}
