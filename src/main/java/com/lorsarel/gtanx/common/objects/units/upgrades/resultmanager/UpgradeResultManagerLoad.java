/*
 * Result manager whose hooks do nothing, so unlocks change only stored lock state and weapon
 * flags.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager;

import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;

public class UpgradeResultManagerLoad extends UpgradeResultManager
{
    @Override
    protected void 			onTankUnlocked(int tankId)
    {
        // DO NOTHING
    }

    @Override
    protected void 			onWeaponUnlocked_internal(PlayerWeapon playerWeapon)
    {
        // DO NOTHING
    }
}
