/*
 * A silent game-control button for one weapon slot. It builds a weapon icon from the slot's ammo
 * and forwards its own press and release to a weapon selection listener. It is set up by one of
 * two initialize calls: normal and buy frames with sub-items, or a locked frame that disables it.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.custom.WeaponIcon;
import com.lorsarel.gtanx.common.ui.listeners.WeaponSelectionListener;
import com.lorsarel.gtanx.common.ui.sub.WeaponSelection;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIWeaponButton extends UIGameControlButton implements IUIButtonListener {

    /* sub-items to show on screen */
    public UIContainer SubContainer;
    
    /* relative count draw difference from topLeft angle */
    public float CountX, CountY;

    /* weapon selection */
    public WeaponSelection Selection;

    /* buy button */
    private GLFrame buyUp;
    private GLFrame buyDown;

    /* icons */
    public WeaponIcon Icon;

    /* attached listener */
    private WeaponSelectionListener weaponSelectionListener;
    
    /* entire selection is locked */
    private boolean isLocked;
    
    public UIWeaponButton(WeaponSelection weapon, PlayerWeapon wpn,
            WeaponSelectionListener weaponSelectionListener, Rectangle rect) {
        // The game-control base turns off the tap sound.
        super(rect, false);
        Selection = weapon;
        Ammo ammo = weapon.Ammo;
        Icon = WeaponIcon.createIcon(ammo.Weapon, wpn, ammo.getIconId(), ammo.IsEnabled);
        this.weaponSelectionListener = weaponSelectionListener;
        
        // Listening to itself routes UIButton's onDown and onUp into the selection listener below.
        setListener(this);
    }

    /**
     * Initialize properties
     * @param upState
     * @param downState
     * @param buyUpState
     * @param buyDownState
     * @param sCountX
     * @param sCountY
     * @param subContainer
     */
    public final void initialize(GLFrame upState, GLFrame downState, GLFrame buyUpState, 
            GLFrame buyDownState, float sCountX, float sCountY, UIContainer subContainer) {
        /* base up-down */
        setStates(upState, downState);

        /* buy up-down */
        this.buyUp = buyUpState;
        this.buyDown = buyDownState;

        // CountX and CountY are offsets from the button's top-left corner, kept for the renderer.
        CountX = sCountX;
        CountY = sCountY;
        SubContainer = subContainer;
    }
    
    /**
     * Initialize weapon selection as locked and paint it with special icon
     * Cannot be pressed 
     * @param lockedState
     */
    public final void initialize(GLFrame lockedState) {
        // Locking uses one frame for both states and disables the button. UIButton.checkAction
        // only presses an enabled button, so touches pass through.
        isLocked = true;
        setStates(lockedState);
        enable(false);
    }
    
    public final boolean isLocked() {
        return isLocked;
    }
    
    @Override
    public GLFrame getEffect() {
        // When not locked and the ammo needs removal, the buy frames replace the normal, down and
        // disabled ones. buyDown shows only while held and when EffectDown is also set.
        if (!isLocked && Selection.Ammo.needsRemoval()) {
            return (CursorId >= 0) && (EffectDown != null) ? buyDown : buyUp; 
        }
        
        return super.getEffect();
    }
    
    @Override
    public void onDown(int id) {
        // Both callbacks pass the same Selection. forceUp also calls onUp, so a cancelled press
        // reports onSelected as well.
        weaponSelectionListener.onDown(Selection);
    }

    @Override
    public void onUp() {
        weaponSelectionListener.onSelected(Selection);
    }   

    @Override
    public void callRenderer(UIWindowRenderer renderer, int offsetX, int offsetY) {
        renderer.draw(this, offsetX, offsetY);
    }
}
