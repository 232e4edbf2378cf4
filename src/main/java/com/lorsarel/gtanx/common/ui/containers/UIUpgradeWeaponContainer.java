/*
 * Weapon upgrade screen that compares the vault's current weapon with its next level. The left
 * side shows the current description and power. The right side shows the next upgrade's
 * description and its power gain, or is hidden when there is no next level. initialize must run
 * before refresh, because refresh reads the vault and the four widgets.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.objects.weapons.AmmoParamElement;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.PlayerAmmo;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.PlayerAmmoUpgrade;
import com.lorsarel.gtanx.common.ui.custom.WeaponVault;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextAligned;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.common.ui.windows.UIPowerWindow;

public class UIUpgradeWeaponContainer extends UIGarageContainerWithButton {
	
	private WeaponVault vault;
	
	private UISplitTextAligned leftBottomText;
	private UISplitTextAligned rightBottomText;
	private UIPowerWindow leftPowerWindow;
	private UIPowerWindow rightPowerWindow;
	
	public UIUpgradeWeaponContainer(UIObjectsContainer objectsContainer, ColorRectangleS[] fillAreas) {
		super(objectsContainer, fillAreas);
	}
	
	public final void initialize(WeaponVault vault
			, UISplitTextAligned leftBottomText, UISplitTextAligned rightBottomText
			, UIPowerWindow leftPowerWindow, UIPowerWindow rightPowerWindow) {
		this.vault = vault;
		this.leftBottomText = leftBottomText;
		this.rightBottomText = rightBottomText;
		this.leftPowerWindow = leftPowerWindow;
		this.rightPowerWindow = rightPowerWindow;
		
		addTextLabel(leftBottomText);
		addTextLabel(rightBottomText);
		
		addWindow(leftPowerWindow);
		addWindow(rightPowerWindow);
				
		// Fills every widget right after they are registered.
		refresh();
	}
	
	@Override
	public void refresh() {
		super.refresh();
		
		Weapon w = vault.getWeapon();
		AmmoParamElement el;
		el = w.ParamElement;
		
		leftBottomText.changeText(vault.AmmoSet.Description);
		// The current power is shown with a zero delta.
		leftPowerWindow.changePower(el.Power, 0);
		
		w = vault.getWeaponNext();
		if (w != null) {
			int oldPower = el.Power;
			el = w.ParamElement;
			
			{
				// The upgrade text comes from the player's ammo record for this ammo set, not from
				// the next weapon itself.
				PlayerAmmo pa = WeaponManager.Instance.getPlayerAmmo(vault.AmmoSet.UUID);
				PlayerAmmoUpgrade upgrade = pa.getUpgrade();
				rightBottomText.changeText(upgrade.Description);
			}
			
			// Shows the old power plus the gain. For example, going from 40 to 55 gives
			// changePower(40, 15).
			rightPowerWindow.changePower(oldPower, el.Power - oldPower);
		} else {
			rightBottomText.setVisible(false);
			rightPowerWindow.setVisible(false);
		}
		
	}
}
