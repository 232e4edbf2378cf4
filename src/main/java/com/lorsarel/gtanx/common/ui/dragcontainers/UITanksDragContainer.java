/*
 * Tank-selection strip that drives a conveyor line and lights while scrolling, and reports taps on
 * locked or planet-bound tanks to SceneTankSelection. lastSlot holds the slot marked active:
 * changeSlot deactivates and clears it, while initialize and onStop activate the nearest slot.
 * setElements must be called before update, because update uses line and lights directly. A tap is
 * told apart from a drag when Offset is unchanged between press and release.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneTankSelection;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragAutoSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragAutoSlotTank;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UITankSelectionSlot;
import com.lorsarel.gtanx.common.ui.sub.UIConveyorLine;
import com.lorsarel.gtanx.common.ui.sub.UILineLights;

public class UITanksDragContainer extends UISpecialDragAutoAdjustContainer {

	private IUIDragAutoSlotTank lastSlot;

	private UIConveyorLine line;
	private UILineLights lights;

	private float clickOffset;

	private SceneTankSelection scene;

	public UITanksDragContainer(int startSlot, int maxOffset, IUIDragAutoSlotTank[] slots, short[] dots,
			SceneTankSelection scene) {
		super(startSlot, maxOffset, slots, dots, scene);

		this.scene = scene;
	}

	public final void setElements(UIConveyorLine line, UILineLights lights) {
		this.line = line;
		this.lights = lights;
	}

	public void initialize() {
		super.initialize();

		lastSlot = (IUIDragAutoSlotTank)getNearestSlot();
		lastSlot.makeActive(true);

		update(0);
	}

	@Override
	protected void initSlot(IUIDragSlot slot) { }

	@Override
	protected int getStartOffset() {
		IUIDragAutoSlot slot = (IUIDragAutoSlot)slots[currentSlotId];
		int offset = slot.getX() - Screen.Width/2;

		// Every start offset computed here is also saved as the player's tank offset.
		PlayerResources.Instance.setTankOffset(offset);

		return offset;
	}

	@Override
	protected void changeSlot(int id) {
		super.changeSlot(id);
		    
        selectSlot(id);
        
        if (lastSlot != null) {
            lastSlot.makeActive(false);
            lastSlot = null;
        }
	}
    @Override
	protected void onStop() {
		super.onStop();

		lastSlot = (IUIDragAutoSlotTank)getNearestSlot();
		lastSlot.makeActive(true);
	}

	public void update(int dt) {
		super.update(dt);

		boolean isMoving = lastDirection != 0;

		// The conveyor only advances while the strip moves, in the last drag direction and at
		// twice the frame time (dt 16 becomes 32). The lights update every frame.
		if (isMoving)
			line.update(dt << 1, lastDirection);
		lights.update(dt);
	}

	@Override
	public boolean onSlotPressed(int cursorId, IUIDragSlot activeSlot) {
		clickOffset = Offset;
		return super.onSlotPressed(cursorId, activeSlot);
	}

	@Override
	public void onSlotReleased(IUIDragSlot activeSlot) {
		// Exact float equality: any scroll at all between press and release means no toast is
		// shown.
		if (clickOffset == Offset) {
			UITankSelectionSlot slot = (UITankSelectionSlot)activeSlot;
			GarageTank garageTank = slot.GarageTank;

			if (!garageTank.isUnlocked())
				scene.showLockedTankToast(garageTank.Buyable.LockedClickHintId);
			else if (garageTank.isBought() && garageTank.isPlanetBound())
				scene.showBoundTankToast();
		}

		super.onSlotReleased(activeSlot);
	}
}
