/*
 * Planet carousel that drags like its base but settles each planet at the screen center. After a
 * drag, update adds a pull toward the next slot in the last drag direction, sized by the root of
 * the distance. It sets Offset exactly to a slot's center once that center is crossed. The planet
 * nearest the center sets NameId and raises NeedsRefresh. TextBottom is placed from the starting
 * slot's frame.
 */
package com.lorsarel.gtanx.common.ui.containers;

import additional.common.font.FontManager;
import additional.common.font.Fonts;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.buttons.UIDragSlot;
import com.lorsarel.gtanx.common.ui.buttons.UIPlanetSlot;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.text.IFont;

public class UIPlanetContainer extends UIDragContainer {
	
	private static final int SMALL_SCREEN_ADJUSTING_K = 90;
	private static final int MEDIUM_SCREEN_ADJUSTING_K = 60;
	
	public IFont Font;
	public boolean NeedsRefresh;
	public int NameId;
	public int TextBottom;
	
	private int startPlanet;
	private int currentPlanetId;
	
	public int lastDirection;
	
	public UIPlanetContainer(int startPlanet, int maxOffset, UIPlanetSlot[] slots, short[] dots) {
		super(maxOffset, slots, dots);
		
		this.startPlanet = startPlanet;
		
		Font = FontManager.getFont(Fonts.Hints)
			.derive(UIFactoryMenu.getFontSize(25), 0xFFFFFFFF);
	}
	
	@Override
	public void initialize() {
		super.initialize();
		
		UIPlanetSlot ps = (UIPlanetSlot)getNearestSlot();
		changePlanet(ps.Id);
		
		// Vertical sizes are scaled from a 320-pixel screen height. For example, a height of 480
		// puts the text 15 pixels above the frame top.
		float scale = Screen.Height / 320.0F;
		TextBottom = ps.Y + (int)ps.PlanetFrame.Top - (int)(10f * scale);
	}
	
	@Override
	protected int getStartOffset() {
		int offset;
		
		// A negative startPlanet restores the saved offset. Otherwise that slot is centered, and
		// the new offset is also saved.
		if (startPlanet < 0) {
			offset = PlayerResources.Instance.PlanetOffset;
		} else {
			UIDragSlot slot = slots[startPlanet];
			offset = slot.X - (Screen.Width / 2);
			
			PlayerResources.Instance.setPlanetOffset(offset);
		}
		return offset;
	}
	
	@Override
	protected void initSlot(UIDragSlot slot) {
		UIPlanetSlot planet = (UIPlanetSlot)slot;
		
		int state;
		// A slot with a mist frame gets state 0, and one without gets -1.
		if (planet.MistFrame != null) {
			state = 0;
		} else {
			state = -1;
		}
		slot.setSlotState(state);
	}
	
	@Override
	public void update(int dt) {
		
		int absSpeed = Math.abs(speed);
		// lastDirection stays 0 until the first nonzero drag step, so no pull happens before that.
		if (lastDirection != 0) {
			UIDragSlot slot = getNearestSlot(lastDirection);
			
			if (cursorId < 0) {
				int cX = ((int)Offset) + (Screen.Width / 2); 
				int dx = Math.abs(slot.X - cX);
				
				int adjustingK = (Screen.ScreenType == 0) ? SMALL_SCREEN_ADJUSTING_K : MEDIUM_SCREEN_ADJUSTING_K;
				// For example, with dx=400 on a small screen: sqrt gives 20, and 20*1000/90 = 222.
				// With absSpeed 100, subSpeed becomes direction*122. If the pull is not larger
				// than the current speed, the earlier subSpeed is kept.
				int subSpeed = (MathNative.round(MathNative.sqrt(dx)) * SPEED_MULTIPLIER) / adjustingK;
				if (subSpeed > absSpeed) {
					this.subSpeed = lastDirection * (subSpeed - absSpeed);
				}
			}
			
			if (slot.Id != currentPlanetId) {
				changePlanet(slot.Id);
			}
		}
		float lastOffset = Offset;
		
		UIDragSlot lastSlot = getNearestSlot();
			
		super.update(dt);
		
		UIDragSlot activeSlot = getNearestSlot();
		// The snap is checked only when the nearest slot did not change during this tick and no
		// cursor holds the drag.
		if ((cursorId < 0) && (activeSlot == lastSlot)) {
			float dx1 = lastOffset + (Screen.Width / 2) - activeSlot.X;
			float dx2 = Offset + (Screen.Width / 2) - activeSlot.X;
			
			// snap to the slot once its center was passed
			if ((dx1 * dx2) <= 0) {
				Offset = activeSlot.X - (Screen.Width / 2);
				speed = 0;
			}
		}
		
		for (UIDragSlot sl : slots) {
			UIPlanetSlot planet = (UIPlanetSlot)sl;
			
			planet.update(dt);
		}
	}
	
	@Override
	public void changeSpeed(int dx, int delta) {
		super.changeSpeed(dx, delta);
		
		if (dx != 0) {
			// A zero step keeps the previous direction, so the pull keeps heading the same way.
			lastDirection = (int)Math.signum(dx);
		}
	}
	
	private void changePlanet(int id) {
		currentPlanetId = id;
		
		NeedsRefresh = true;
		
		if (PlayerResources.Instance.PlanetsInformation.length > currentPlanetId) {
			PlanetInformation info = PlayerResources.Instance.PlanetsInformation[currentPlanetId];
			NameId = info.NameId;
		} else {
			// Fallback name id for slots beyond the planets in PlanetsInformation.
			NameId = 133;
		}
	}
	
	/**
	 * Scans only the inner slots from index 1 to count-2. Moving right, it returns the first one
	 * at or right of the center, else the last slot. Moving left, it returns the first one at or
	 * left of the center scanning backwards, else the first slot.
	 */
	public final UIDragSlot getNearestSlot(int direction) {
		UIDragSlot[] slots = this.slots;
		int count = slots.length;
		
		float centerX = Offset + (Screen.Width / 2);
		
		UIDragSlot slot;
		
		if (direction > 0) {
			for (int i = 1; i < count - 1; i++) {
				slot = slots[i];
				
				if (slot.X >= centerX) {
					return slot;
				}
			}
			
			slot = slots[count - 1];
		} else {
			for (int i = count - 2; i >= 1; i--) {
				slot = slots[i];
				
				if (slot.X <= centerX) {
					return slot;
				}
			}
			
			slot = slots[0];
		}
		
		return slot;
	}
	
	/**
	 * On equal distance the earlier slot wins, because only a strictly smaller distance replaces
	 * it.
	 */
	public final UIDragSlot getNearestSlot() {
		UIDragSlot nearest = null;
		
		int cX = ((int)Offset) + (Screen.Width / 2); 
		
		int nd = Integer.MAX_VALUE;
		for (UIDragSlot slot : slots) {
			
			int dist = Math.abs(slot.X - cX);
			
			if (dist < nd) {
				nd = dist;
				nearest = slot;
			}
		}
		
		return nearest;
	}
	
	@Override
	public boolean onSlotClicked(UIDragSlot activeSlot) {
		UIDragSlot nearestSlot = getNearestSlot();
		// Clicks on any planet not nearest the center are rejected.
		if (nearestSlot != activeSlot) {
			return false;
		}
		
		return super.onSlotClicked(activeSlot);
	}
	
	@Override
	public int roundOffset() {
		UIDragSlot nearestSlot = getNearestSlot();
		// The offset is snapped exactly to the nearest slot's center before it is rounded.
		Offset = nearestSlot.X - (Screen.Width / 2);
		
		return super.roundOffset();
	}
}
