/*
 * Extends the drag container so the list settles with a slot centred on an anchor at half the
 * screen width. A slot lines up when Offset + anchorX equals its X, so snapping sets Offset to
 * that X minus anchorX. After a drag or an arrow press, changeSpeed records the direction. update
 * then adds a braking push toward the next slot in that direction, snaps once the slot crosses the
 * anchor, and refreshes the arrows: both are enabled only while idle, and the one pointing past an
 * end slot is disabled. setArrows must run before update, which uses both arrows without a null
 * check.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.ui.buttons.UIArrowCommandButton;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragAutoSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragSlot;
import com.lorsarel.mathutil.MathNative;

public abstract class UIDragAutoAdjustContainer extends UIDragContainer {

	public boolean NeedsRefresh;
		
	/**
	 * The anchor.
	 * The Offset of slot is not equal to the distance between slot->X and anchor. 
	 */
	protected int anchorX;
	
	/**
	 * The slot id to change...
	 */
	protected int currentSlotId;
	
	private UIArrowCommandButton leftArrow;
	private UIArrowCommandButton rightArrow;
	
	/**
	 * Sign of the last non-zero speed change; 0 means the list has settled and the arrows may be
	 * enabled.
	 */
	public int lastDirection;
	
	public UIDragAutoAdjustContainer(int initId, int maxOffset, IUIDragAutoSlot[] slots, short[] dots, IDragContainerListener containerListener) {
		super(maxOffset, slots, dots, containerListener);
		
		this.currentSlotId = initId;
		anchorX = Screen.Width / 2;
	}
	
	/**
	 * Selects the slot and moves the offset to the start position.
	 */
	public final void changeActiveSlot(int slotId) {
		// changeSlot sets NeedsRefresh; the new offset is clamped only from above here.
		changeSlot(slotId);
		
		this.Offset = getStartOffset();
		
		if (this.Offset > maxOffset) {
			this.Offset = maxOffset;
		}
		
		setCurrentDot();
	}
	
	public final void setArrows(UIArrowCommandButton leftArrow, UIArrowCommandButton rightArrow) {
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
	}
	
	@Override
	public void update(int delta) {
		int speed = Math.abs(this.speed);
		
		if (lastDirection != 0) {
			IUIDragAutoSlot slot = getNearestSlot(lastDirection);
			
			if (cursorId < 0) {
				int A = (int) Offset + anchorX;
				int B = slot.getX();
				
				int distance = Math.abs(B - A);
				
				// Braking speed grows with the square root of the remaining distance: with
				// Screen.Width 800 and 100 px left, round(10) * 800 / 10 = 800. If it exceeds the
				// current speed, the difference is pushed in the travel direction; once speed has
				// reached zero, the motion ends and onStop runs.
				int brakeSpeed = MathNative.round(MathNative.sqrt(distance)) * Screen.Width / 10;
				
				if (brakeSpeed > speed) {
					subSpeed = (brakeSpeed - speed) * lastDirection;
				} else if (speed == 0){
					lastDirection = 0;
					
					onStop();
				}
			}
			
			int id = slot.getId();
			
			// The target slot becomes current while the list is still moving, not only after it
			// stops.
			if (id != currentSlotId) {
				changeSlot(id);
			}
		}
		
		float lastOffset = Offset;
		
		IUIDragSlot lastClosestSlot = getNearestSlot();
		
		super.update(delta);
		
		IUIDragAutoSlot closestSlot = getNearestSlot();
		
		if (cursorId < 0) {
			if (closestSlot == lastClosestSlot) {
				//If the cursor is up and the slot has moved over the anchor
				//since the last update, then snap the offset to the slot and stop the list.

				float lastDX = lastOffset + anchorX - closestSlot.getX();
				float DX = Offset + anchorX - closestSlot.getX();
				
				// A product at or below zero means the slot's distance from the anchor changed
				// sign or reached zero during this step, e.g. lastDX 6 and DX -4 give -24.
				if (lastDX * DX <= 0) {
					Offset = closestSlot.getX() - anchorX;
					this.speed = 0;
				}
			}
		}
	
		for (IUIDragSlot slot : slots) {
			slot.update(delta);
		}
		
		boolean leftArrowEnabled = lastDirection == 0;
		boolean rightArrowEnabled = lastDirection == 0;
		
		if (lastDirection == 0) {
			IUIDragAutoSlot slot = getNearestSlot();
			int slotId = slot.getId();
			
			if (slotId == 0) {
				leftArrowEnabled = false;
			} else if (slotId == slots.length - 1) {
				rightArrowEnabled = false;
			}
		}
		
		leftArrow.changeState(leftArrowEnabled);
		rightArrow.changeState(rightArrowEnabled);
	}
	
	@Override
	public void changeSpeed(int value, int delta) {
		super.changeSpeed(value, delta);
		
		if (value != 0) {
			lastDirection = (int) Math.signum(value);
		}
	}
	
	private IUIDragAutoSlot getNearestSlot(int direction) {
		IUIDragSlot[] slots = this.slots;
		int count = slots.length;
		
		IUIDragAutoSlot result = null;
		
		float anchorX = Offset + this.anchorX;
		
		// Scans only the inner slots 1..count-2 in array order, and falls back to the last or
		// first slot when none qualifies. E.g. slots at X 100, 300, 500 and 700 with the anchor at
		// 350 give slot 2 going right and slot 1 going left.
		if (direction > 0) {
			for (int i = 1; i < count - 1; i++) {
				IUIDragAutoSlot slot = getSlot(i);
				
				if (slot.getX() >= anchorX) {
					return slot;
				}
			}
			
			result = getSlot(count - 1);
		} else {
			for (int i = count - 2; i >= 1; i--) {
				IUIDragAutoSlot slot = getSlot(i);
				
				if (slot.getX() <= anchorX) {
					return slot;
				}
			}
			
			result = getSlot(0);
		}
		
		return result;
	}
	
	@Override
	public IUIDragAutoSlot getSlot(int pos) {
		return (IUIDragAutoSlot) slots[pos];
	}
	
	public final IUIDragAutoSlot getNearestSlot() {
		IUIDragAutoSlot result = null;
		
		int anchorX = (int) Offset + this.anchorX;
		
		// A slot replaces the current best only at a strictly smaller distance, so ties keep the
		// earlier slot; with no slots the result is null.
		int minDistance = Integer.MAX_VALUE;
		
		for (IUIDragSlot slot : slots) {
			IUIDragAutoSlot intentorySlot = (IUIDragAutoSlot) slot;
			
			int distance = intentorySlot.getX() - anchorX;
			int absDistance = Math.abs(distance);
			
			if (absDistance < minDistance) {
				minDistance = absDistance;
				result = intentorySlot;
			}
		}
		
		return result;
	}
	
	@Override
	public boolean onSlotClicked(IUIDragSlot slot) {
		IUIDragSlot closestSlot = getNearestSlot();
		
		// Only the slot currently nearest the anchor reacts to clicks; a click on any other slot
		// returns false.
		if (closestSlot != slot) {
			return false;
		}
		
		return super.onSlotClicked(slot);
	}

	@Override
	public int roundOffset() {
		IUIDragAutoSlot slot = getNearestSlot();
		
		// Snaps to the nearest slot before rounding, so the result is that slot's X minus anchorX.
		Offset = slot.getX() - anchorX;
		
		return super.roundOffset();
	}
	
	protected void changeSlot(int slotId) {
		this.currentSlotId = slotId;
		
		NeedsRefresh = true;
	}
	
	protected void onStop() { }
	
	public final void onLeftButton() {
		// Acts like a drag of Screen.Width/20 px over 100 time units: with width 800 the offset
		// jumps 40 px, speed becomes -40*1200/100 = -480, and lastDirection becomes -1.
		changeSpeed(-Screen.Width / 20, 100);
	}
	
	public final void onRightButton() {
		changeSpeed(Screen.Width / 20, 100);
	}
	
}
