/*
 * Briefing button for the vacuum bomb holder that also keeps a count coordinate pair. It is built
 * on the ammo set button with a level weapon vault.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.objects.weapons.VacuumAmmoHolder;
import com.lorsarel.gtanx.common.ui.custom.LevelWeaponVault;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIBriefingVacuumButton extends UIAmmoSetButton {

    /**
     * Coordinates given at construction and kept as public fields.
     */
    public int CountX;
    public int CountY;
    public VacuumAmmoHolder VAH;

    public UIBriefingVacuumButton(VacuumAmmoHolder vah, int countX, int countY, LevelWeaponVault vault, GLFrame plateFrame, Rectangle bound) {
        super(vault, plateFrame, bound);

        VAH = vah;

        CountX = countX;
        CountY = countY;
    }

    public void callRenderer(UIWindowRenderer renderer, int x, int y) {
        // Overridden so that this has the subclass's static type and draw resolves to the
        // UIBriefingVacuumButton overload.
        renderer.draw(this, x, y);
    }
}
