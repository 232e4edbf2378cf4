/*
 * Result manager that reacts to unlocks for the local player: a newly unlocked tank becomes the
 * active tank, and a newly unlocked weapon grants ammunition.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager;

import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.WeaponAmmunition;

public class UpgradeResultManagerLocal extends UpgradeResultManager
{
    //
    // METHODS
    //

    @Override
    protected void 			onTankUnlocked(int tankId)
    {
        PlayerResources.Instance.setActiveTank(tankId);
    }

    @Override
    protected void 			onWeaponUnlocked_internal(PlayerWeapon playerWeapon)
    {
        int                 weaponId    = playerWeapon.Id;
        WeaponAmmunition    ammunition  = WeaponManager.getAmmunition();

        // Adds the weapon's Pack count to its stored ammunition, then tells storage that the ammo
        // changed.
        ammunition.increaseAmmo(weaponId,playerWeapon.Pack);

        ResourceStorageController.onAmmoChanged();
    }
}
