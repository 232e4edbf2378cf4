/*
 * Upgrade strip whose slots are laid out branch after branch. A press released almost in place
 * opens that slot's description in UIGarageUpgradesContainer. getStartOffset scrolls to the first
 * slot of the first branch not fully upgraded, and update also ticks every slot each frame.
 * setMainContainer must run before a tap is released.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeBranch;
import com.lorsarel.gtanx.common.ui.containers.UIGarageUpgradesContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIUpgradeSlot;
import com.lorsarel.gtanx.common.ui.sub.UIUpgradeBranch;

public class UIUpgradesDragContainer extends UISpecialDragContainer {

	private UIUpgradeBranch[] uiBranches;

	private UIGarageUpgradesContainer mainContainer;
	private IUIDragSlot pressedSlot;
	private float clickOffset;

	public UIUpgradesDragContainer(UIUpgradeBranch[] uiBranches, int maxOffset, IUIDragSlot[] slots,
			short[] dots, IDragContainerListener containerListener) {
		super(maxOffset, slots, dots, containerListener);

		this.uiBranches = uiBranches;
	}

	public final void setMainContainer(UIGarageUpgradesContainer container) {
		this.mainContainer = container;
	}

	@Override
	protected int getStartOffset() {
		TankUpgrades tankUpgrades = ObjectsDataManager.getTankUpgrades();

		int slotId = 0;
		UpgradeBranch[] branches = tankUpgrades.Branches;
		// The last branch is never checked, so the scan stops at most at the start of the last
		// branch. Example: with three branches of 3 and 4 upgrades, both of the first two
		// upgraded, slotId becomes 7.
		for (int i=0, count=(branches.length-1); i < count; i++) {
			UpgradeBranch branch = branches[i];

			if (!branch.isUpgraded())
				break;

			slotId += branch.Upgrades.length;
		}

		UIUpgradeSlot slot = (UIUpgradeSlot)slots[slotId];
		// The offset aims the centre of the slot at the centre of the screen.
		int offset = slot.X + slot.Width/2 - Screen.Width/2;

		// Slots near the left edge give negative offsets, which are clamped to 0.
		return offset >= 0 ? offset : 0;
	}

	protected void initSlot(IUIDragSlot slot) { }

	public void update(int dt) {
		super.update(dt);

		for (IUIDragSlot slot: slots) {
			slot.update(dt);
		}
	}
	public final void clearUpgrades() {
		for (int i = 0, count = uiBranches.length; i < count; i++)
			uiBranches[i].clearUpgrade();
		// After every branch is reset, only the first is made available again, so uiBranches needs
		// at least one entry.
		uiBranches[0].makeAvailable();
	}

	@Override
	public boolean onSlotClicked(IUIDragSlot activeSlot) {
		// Goes to the parent directly, skipping this class's press tracking
		return super.onSlotPressed(-1, activeSlot);
	}

	@Override
	public boolean onSlotPressed(int cursorId, IUIDragSlot activeSlot) {
		clickOffset = Offset;
		pressedSlot = activeSlot;

		return super.onSlotPressed(cursorId, activeSlot);
	}
	@Override
	public void onSlotReleased(IUIDragSlot activeSlot) {
		if (pressedSlot == activeSlot) {
			float dx = Math.abs(clickOffset - Offset);

			// The tap threshold is a two-hundredth of screen width: on a 1000-pixel screen a drift
			// of up to 5 still counts as a tap. The release must also be on the same slot that was
			// pressed.
			if (dx <= Screen.Width/200.0F) {
				UIUpgradeSlot slot = (UIUpgradeSlot)activeSlot;
				mainContainer.showDescription(slot);
			}
		}

		pressedSlot = null;
		super.onSlotReleased(activeSlot);
	}
}
