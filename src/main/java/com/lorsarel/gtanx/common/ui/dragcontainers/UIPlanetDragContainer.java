/*
 * Planet-selection strip that mirrors its movement into a UIPlanetAndStarsContainer. changeSlot
 * forwards each new slot id, and onStop forwards the nearest slot's id. initialize pushes the
 * nearest slot through both paths so the main container starts in step with the strip.
 * getStartOffset uses the saved PlanetOffset until a slot is current. After that it derives the
 * offset from that slot and saves it back to PlayerResources.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.ui.containers.UIPlanetAndStarsContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragAutoSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIPlanetSlot;

public class UIPlanetDragContainer extends UIDragAutoAdjustContainer {

	private UIPlanetAndStarsContainer mainContainer;

	public UIPlanetDragContainer(int startPlanet, int maxOffset, UIPlanetSlot[] slots,
			short[] dots, IDragContainerListener containerListener, UIPlanetAndStarsContainer mainContainer) {
		super(startPlanet, maxOffset, slots, dots, containerListener);
		this.mainContainer = mainContainer;
	}

	public void initialize() {
		super.initialize();

		// Synchronize the main container with the nearest slot
		int ps = ((UIPlanetSlot)getNearestSlot()).getId();
		changeSlot(ps);
		onStop();
	}

	@Override
	protected void initSlot(IUIDragSlot slot) {
		UIPlanetSlot planet = (UIPlanetSlot)slot;
		int state = planet.MistFrame != null ? 0 : -1;
		planet.setSlotState(state);
	}

	@Override
	protected int getStartOffset() {
		int offset;
		
		if (currentSlotId < 0)
			offset = PlayerResources.Instance.PlanetOffset;
		else {
			IUIDragAutoSlot slot = (IUIDragAutoSlot)slots[currentSlotId];
			// Example: a slot at X 900 with Screen.Width 600 gives 900 - 300 = 600.
			offset = slot.getX() - Screen.Width/2;
			PlayerResources.Instance.setPlanetOffset(offset);
		}

		return offset;
	}

	@Override
	protected void changeSlot(int id) {
		super.changeSlot(id);
		mainContainer.changeSlot(id);
	}

	@Override
	protected void onStop() {
		super.onStop();
		IUIDragAutoSlot curSlot = getNearestSlot();
		mainContainer.stopSlot(curSlot.getId());
	}
	/**
	 * Public entry that lets outside callers force the stop notification to the main container.
	 */
	public final void stop() {
		onStop();
	}
}
