/*
 * Applies and reverts upgrade effects that unlock a tank or a player weapon, then lets subclasses
 * react through two hooks. A tank unlock goes through ResourceStorageController, and
 * onTankUnlocked runs only when that call reports success. A weapon unlock enables the
 * PlayerWeapon and calls onWeaponUnlocked_internal only if the weapon was disabled before. The
 * cancel methods undo the change and call no hook.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager;

import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;

public abstract class UpgradeResultManager
{
    public final void 		unlockTank(int id)
    {
        GarageTank      garageTank = ObjectsDataManager.getGarageTank(id);
        // The id passed in names a garage tank. The stored tank id is looked up through that
        // tank's TankPos, and unlock and cancel use the same mapping.
        int             tankId     = ObjectsDataManager.getGarageTankId(garageTank.TankPos);

        boolean res = ResourceStorageController.unlockTank(tankId);

        if (res)
            onTankUnlocked(tankId);
    }

    public final void 		cancelTankUnlock(int id)
    {
        GarageTank      garageTank = ObjectsDataManager.getGarageTank(id);
        int             tankId     = ObjectsDataManager.getGarageTankId(garageTank.TankPos);

        ResourceStorageController.lockTank(tankId);
    }

    public final void 		unlockWeapon(int playerWeaponId)
    {
        PlayerWeapon    playerWeapon = WeaponManager.getPlayerWeapon(playerWeaponId);

        // Weapon have to be locked
        if (!playerWeapon.IsEnabled)
        {
            playerWeapon.enable();

            onWeaponUnlocked_internal(playerWeapon);
        }
    }

    public final void 		cancelWeaponUnlock(int playerWeaponId)
    {
        PlayerWeapon    playerWeapon = WeaponManager.getPlayerWeapon(playerWeaponId);

        playerWeapon.disable();
    }

    protected abstract void 				onTankUnlocked(int tankId);

    protected abstract void 				onWeaponUnlocked_internal(PlayerWeapon playerWeapon);
}
