/*
 * A silent game-control button tied to an Ammo. It holds the icon built from that ammo, a plate
 * frame and width, and a reload count with its sprite for the renderer.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.ui.custom.WeaponIcon;
import com.lorsarel.opengl.sprite.GLFrame;

public abstract class UIWeaponSelection extends UIGameControlButton {

    /* links */
    public Ammo Ammo;
    public WeaponIcon Icon; 

    public GLFrame PlateFrame;
    
    /* plate width */
    public int Width;
    
    /* reload indicator */
    public int Reloads;
    public int ReloadSprite;
    
    public UIWeaponSelection(Ammo ammo, Rectangle rect, int width) {
        super(rect, false);
        Width = width;
        setAmmo(ammo);
    }

    /**
     * A null ammo clears Ammo and Reloads but leaves the previous Icon in place.
     */
    public final void setAmmo(Ammo ammo) {
        Ammo = ammo;
        Reloads = 0;
        if (ammo != null) {
            // The icon is always built with no player weapon and enabled set to true, whatever the
            // ammo's own flag says.
            Icon = WeaponIcon.createIcon(ammo.Weapon, null, ammo.getIconId(), true);
        }
        
    }
    
    public final void setReloads(int reloads, int reloadSprite) {
        Reloads = reloads;
        ReloadSprite = reloadSprite;
    }
}
