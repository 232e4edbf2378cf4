/*
 * Manages one row of upgrade slots in a chain of branches, passing the player's picks between the
 * slot widgets and the branch model. The constructor links each slot back to this branch. Previous
 * and Next must be set, directly or with setNodes, before slots are picked. selectSlot records a
 * pick in a shared drag container. The first pick in a branch then opens the Next branch through
 * makeAvailable, which checks prices against the stars left after the spent-crystal buffer is
 * taken off.
 */
package com.lorsarel.gtanx.common.ui.sub;

import com.lorsarel.gtanx.common.controls.scenes.SceneGarageAbstract;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeBranch;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIUpgradeSlot;

public class UIUpgradeBranch
{
	/**
	 * Combined with the slot index to form the absolute id passed to the selection buffer.
	 */
	private int branchId;
	/**
	 * Model that holds the upgrade state; isUpgraded and getUpgradedSlotId read it from here.
	 */
	private UpgradeBranch branch;
	private UIUpgradeSlot[] slots;
	/**
	 * When true, every slot can be enabled no matter which slot the previous branch upgraded.
	 */
	private boolean cross;
	/**
	 * Reports resources already spent in this session, so makeAvailable can subtract them from the
	 * stored total.
	 */
	private SceneGarageAbstract.ISpentCrystalBuffer buffer;
	public UIUpgradeBranch Previous; // modify direct
	public UIUpgradeBranch Next;
	
	public UIUpgradeBranch(int newBranchId, UpgradeBranch newBranch, UIUpgradeSlot[] newSlots, boolean newCross, SceneGarageAbstract.ISpentCrystalBuffer changedBuffer)
	{
		this.branchId = newBranchId;
		this.branch = newBranch;
		this.slots = newSlots;
		this.cross = newCross;
		this.buffer = changedBuffer;

		for(UIUpgradeSlot upgradeSlot : newSlots)
		{
			upgradeSlot.setBranch(this);
		}
	}

	public final void setNodes(UIUpgradeBranch newPrevious, UIUpgradeBranch newNext)
	{
		this.Previous = newPrevious;
		this.Next = newNext;
	}
	
	public final void selectSlot(UIDragContainer selectionBuffer, UIUpgradeSlot selectedSlot)
	{
		// Read before any slot changes, so it reflects the state before this pick and decides
		// whether Next gets opened below.
		boolean wasUpgraded = this.isUpgraded();
		if (wasUpgraded)
		{
			// The previous choice is reverted before the new slot is marked, so only one slot in
			// the branch is upgraded.
			int upgradedId = this.getUpgradedSlotId();
			UIUpgradeSlot upgradedSlot = this.slots[upgradedId];
			upgradedSlot.revertUpgrade();
		}
		
		selectedSlot.makeUpgraded( false );

		// Stays -1 only when selectedSlot is not one of this branch's slots, which the check below
		// turns into an exception.
		int selectedId = -1;
		int count = this.slots.length;
		for(int slotId = 0; slotId < count; slotId++)
		{
			UIUpgradeSlot upsrade = this.slots[slotId];
			boolean valid = (upsrade == selectedSlot);
			if (valid) selectedId = slotId;
			// Every slot is visited: only the chosen one is marked prepared and all the others are
			// cleared.
			upsrade.makePrepared( valid );
		}
		
		if (selectedId < 0)
		{
			throw new RuntimeException("!!! IMPOSSIBLE !!");
		}

		// branch id in the high 16 bits, slot index in the low bits
		int absoluteId = (this.branchId << 16) + selectedId;
		// Example: branch 2, slot 1 gives (2 << 16) + 1 = 131073.
		selectionBuffer.selectSlot( absoluteId );
		// Only the first pick in a branch opens the next one; changing an existing pick leaves
		// Next as it was.
		if (!wasUpgraded && this.Next != null) this.Next.makeAvailable();
	}
	
	public final void makeAvailable()
	{
		// Available amount is the stored stars minus what the buffer reports as spent, e.g. 50 -
		// 20 = 30.
		int crystals = ResourceStorageController.getStars();
		int spentCrystals = this.buffer.getSpentResources();
		int availableCrystals = crystals - spentCrystals;

		int parentId = -1;
		int parentCount = 0;
		if (this.Previous != null)
		{
			parentId = this.Previous.getUpgradedSlotId();
			parentCount = this.Previous.getSlotsCount();
		}
		else
		{
			// A branch with no Previous behaves like one under a single-slot parent, so each of
			// its slots passes the validity check.
			parentId = 0;
			parentCount = 1;
		}
		
		boolean singleParent = (parentCount == 1);
		
		int count = this.slots.length;
		for(int slotId = 0; slotId < count; slotId++)
		{
			UIUpgradeSlot upgradeSlot = this.slots[slotId];
			// Example: the parent has 3 slots with slot 2 upgraded, and this branch has 3 slots
			// and no cross; only slot 2 is checked against the price.
			boolean valid = (count == 1) || this.cross || singleParent || (parentId == slotId);
			if (valid)
			{
				int price = upgradeSlot.getPrice();
				// Only enables slots; slots that are too expensive or invalid keep their current
				// enabled state.
				if (price <= availableCrystals) upgradeSlot.enable( true );
			}
		}
	}
	
	public final int getSlotsCount()
	{
		return this.slots.length;
	}
	
	public final int getUpgradedSlotId()
	{
		return this.branch.getUpgradedSlotId();
	}
	
	public final void makeDisabled()
	{
		for(UIUpgradeSlot t : this.slots) t.enable( false );
	}
	
	public final void clearUpgrade()
	{
		// Slots are disabled before their upgrade marks are cleared.
		this.makeDisabled();
		for(UIUpgradeSlot upgradeDrag : this.slots) upgradeDrag.clearUpgrade();
	}

	/**
	 * An index that matches no slot leaves every slot disabled.
	 */
	public final void makeUpgraded(int upgradedSlot)
	{
		int count = this.slots.length;
		for(int slotId = 0; slotId < count; slotId++)
		{
			UIUpgradeSlot upgradeSlot = this.slots[slotId];
			boolean valid = (upgradedSlot == slotId);
			if (valid) upgradeSlot.makeUpgraded( true );
				else upgradeSlot.enable( false );
		}
	}

    public final boolean isUpgraded()
    {
        return this.branch.isUpgraded();
    }
}
