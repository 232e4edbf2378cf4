/*
 * Holds one line of alternative tank upgrades, where at most one slot is selected at a time, kept
 * as an index into Upgrades or -1 when none is. upgrade switches the selection and returns the
 * change in price. serialize and deserialize store the selection as one byte. The two update
 * methods, applyChanges, cancelChanges and getPrice all forward to the selected TankUpgrade, so a
 * slot must first be chosen through upgrade or deserialize. createCopy duplicates each upgrade
 * together with the selection.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVisualDataHolder;
import com.lorsarel.gtanx.common.objects.init.TankVitals;
import com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager.UpgradeResultManager;

public class UpgradeBranch
{
    /**
     * Any negative index means no slot is selected, as isUpgraded tests upgraded >= 0.
     */
    private static final int NOT_UPGRADED = -1;

    public		    TankUpgrade []  Upgrades;

    private         int             upgraded = NOT_UPGRADED;

    private         boolean         cross;

    //
    // CONSTRUCTOR
    //

    public UpgradeBranch(TankUpgrade [] upgrades,boolean cross)
    {
        Upgrades    = upgrades;
        this.cross  = cross;
    }

    //
    // METHODS
    //

    /**
     * @return Price difference.
     */
    public final int 				upgrade(int slotId)
    {
        int price = 0;

        if (isUpgraded())
        {
            // Choosing the slot that is already selected throws, so callers may only switch to a
            // different slot.
            if (slotId == upgraded)
                throw new RuntimeException("THIS IS BUG!");

            TankUpgrade  slot = getUpgrade();

            // The old slot's price is refunded: going from a slot costing 100 to one costing 150
            // returns -100 + 150 = 50.
            price -= slot.Data.Price;

            removeUpgrade();
        }

        // An id past the end selects the last slot: with 3 upgrades, slotId 7 selects index 2.
        // Negative ids are not clamped.
        if (Upgrades.length <= slotId)
            upgraded = Upgrades.length -1;
        else
            upgraded = slotId;

        TankUpgrade  slot = getUpgrade();

        return price + slot.Data.Price;
    }

    private TankUpgrade				getUpgrade()
    {
        return Upgrades[upgraded];
    }

    public final boolean			isUpgraded()
    {
        return upgraded >= 0;
    }

    public final int 				getUpgradedSlotId()
    {
        if (!isUpgraded())
            throw new RuntimeException("!!! IMPOSSIBLE !!");

        return upgraded;
    }

    public final boolean 			serialize(byte [] blob,int pos)
    {
        boolean isUpgraded = isUpgraded();

        // The index is stored plus one, so a byte of 0 can mean no upgrade. Nothing is written
        // when no slot is selected, so the caller relies on the return value or on a byte it has
        // already set.
        if (isUpgraded)
            blob[pos] = (byte)(upgraded + 1);

        return isUpgraded;
    }

    public final boolean 			deserialize(byte [] blob,int pos)
    {
        // Reads the byte written by serialize: 0 or less means no upgrade, otherwise the slot is
        // the value minus one. The price returned by upgrade is dropped, and loading the slot the
        // branch already holds throws inside upgrade.
        int upgSlotId = blob[pos];

        boolean hasUpgrade = upgSlotId > 0;

        if (hasUpgrade)
            upgrade(upgSlotId - 1);

        return hasUpgrade;
    }

    public final void 				update(TankVisualDataHolder holder)
    {
        TankUpgrade  slot = getUpgrade();

        slot.update(holder);
    }

    public final void 				update(TankVitals vitals)
    {
        TankUpgrade  slot = getUpgrade();

        slot.update(vitals);
    }

    public final void 				applyChanges(UpgradeResultManager resultManager)
    {
        TankUpgrade  slot = getUpgrade();

        slot.applyChanges(resultManager);
    }

    public final void 				cancelChanges(UpgradeResultManager resultManager)
    {
        TankUpgrade  slot = getUpgrade();

        slot.cancelChanges(resultManager);
    }

    public final void 				removeUpgrade()
    {
        upgraded = NOT_UPGRADED;
    }

    public final int 				getPrice()
    {
        TankUpgrade  slot = getUpgrade();

        return slot.Data.Price;
    }

    public final boolean 			hasCross()
    {
        return cross;
    }

    public final UpgradeBranch 			createCopy()
    {
        int             count           = Upgrades.length;
        TankUpgrade []  newUpgrades     = new TankUpgrade[count];

        for (int ii = 0; ii < count; ii++)
            newUpgrades[ii] = Upgrades[ii].createCopy();

        UpgradeBranch   newBranch = new UpgradeBranch(newUpgrades,cross);

        // The index is copied as is, and it stays valid because the new array has the same length.
        newBranch.upgraded = upgraded;

        return newBranch;
    }
}
