/*
 * Weapon-buying strip that starts from the saved WeaponOffset and forwards every slot change to
 * UISceneBuyWeaponsContainer. A near-stationary tap shows that slot's description.
 * setMainContainer must be called before any slot change, since changeSlot uses sceneContainer. It
 * then reinitializes and replays the current slot so the scene shows it.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.ui.containers.UISceneBuyWeaponsContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragAutoSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragSlot;

public class UIWeaponsDragContainer extends UISpecialDragAutoAdjustContainer {

	private IUIDragSlot pressedSlot;
	private float clickOffset;

	private UISceneBuyWeaponsContainer sceneContainer;

	public UIWeaponsDragContainer(int startSlot,int anchorX, int maxOffset, IUIDragAutoSlot[] slots, short[] dots,
			IDragContainerListener containerListener) {
		super(startSlot, maxOffset, slots, dots, containerListener);
		// anchorX belongs to the parent and is assigned only after the superclass constructor
		// returns.
		this.anchorX = anchorX;
	}

	public final void setMainContainer(UISceneBuyWeaponsContainer sceneContainer) {
		this.sceneContainer = sceneContainer;

		initialize(); // Synchronize the scene container with the current slot
		changeSlot(currentSlotId);
	}

	@Override
	protected int getStartOffset() {
		return PlayerResources.Instance.WeaponOffset;
	}

	@Override
	protected void initSlot(IUIDragSlot slot) { }

	@Override
	protected void changeSlot(int id) {
		super.changeSlot(id);
		sceneContainer.onSlotChanged(id);
	}

	@Override
	public boolean onSlotPressed(int cursorId, IUIDragSlot activeSlot) {
		clickOffset = Offset;
		pressedSlot = activeSlot;

		return super.onSlotPressed(cursorId, activeSlot);
	}
	@Override
	public final void onSlotReleased(IUIDragSlot activeSlot) {
		if (pressedSlot == activeSlot) {
			float dx = Math.abs(clickOffset - Offset);

			// Example: at width 800 a drift of up to 4 counts as a tap, and the release must be on
			// the pressed slot.
			if (dx <= Screen.Width/200.0F) {
				IUIDragAutoSlot slot = (IUIDragAutoSlot)activeSlot;
				sceneContainer.showDescription(slot);
			}
		}

		pressedSlot = null;
		super.onSlotReleased(activeSlot);
	}
}
