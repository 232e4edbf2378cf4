/*
 * A weapon plate button that starts with no ammo and is given its frames and plate image in one
 * call.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIWeaponMenuButton extends UIWeaponSelection {

    public UIWeaponMenuButton(Rectangle rect, int width) {
        super(null, rect, width);
    }

    public final void setStateAndPlate(GLFrame normal, GLFrame disabled, GLFrame plateFrame) {
        // The normal frame serves for both up and down, so pressing shows no change.
        setStates(normal, normal, disabled);
        PlateFrame = plateFrame;
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int offsetX, int offsetY) {
        renderer.draw(this, offsetX, offsetY);
    }

}
