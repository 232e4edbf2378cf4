/*
 * A frame button that reports its weapon data to an equip listener when it is released.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.ui.sub.WeaponSelectionData;

public class UIEquipWeaponButton extends UIFrameButton implements IUIButtonListener {

    /**
     * Interface for receiving equip button event
     */
    public interface IEquipButtonListener {
        void onSelect(WeaponSelectionData data);
    }

    private WeaponSelectionData data;

    /* attached listener */
    private IEquipButtonListener equipButtonListener;
    
    public UIEquipWeaponButton(WeaponSelectionData data, Rectangle rect, boolean horMirror, IEquipButtonListener listener) {
        super(rect, horMirror);
        this.data = data;
        this.equipButtonListener = listener;

        // The button is its own UIButton listener, so the base press and release handling reaches
        // onUp here.
        setListener(this);
    }

    @Override
    public void onDown(int id) {
    }

    @Override
    public void onUp() {
        /* notify about selected weapon */
        equipButtonListener.onSelect(data);
    }
    

}
