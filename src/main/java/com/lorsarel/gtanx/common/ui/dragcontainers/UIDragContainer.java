/*
 * Implements a horizontally scrolling container of slots driven by touch. update tracks at most
 * one captured cursor out of the first two action cursors and turns each move into a speed and an
 * immediate offset change; after release, the speed decays toward zero and keeps moving the
 * offset. Offset stays within 0..maxOffset, and rendering and hit tests are shifted by it, so
 * children live in content coordinates. Slots report presses and releases through onSlotPressed,
 * which tells a tap from a drag by the distance moved. initialize must run before use, because it
 * attaches the slots, lets the subclass place them and sets the start offset.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragSlot;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.mathutil.MathNative;

public abstract class UIDragContainer extends UIContainer {

	protected IUIDragSlot[] slots;
	
	public short[] Dots;
	
	/** in pixels */
	public float Offset;
	
	/** current not expired touch is made by cursor with this ID (id < 0 means no current cursor) */
	protected int cursorId = -1;
	
	/**
	 * The drag speed; subSpeed is added to it while the list moves on its own.
	 */
	protected int speed;
	/**
	 * Extra speed set by subclasses; unlike speed, it is not damped here and is cleared only by
	 * stopMovement.
	 */
	protected int subSpeed;
	
	protected int maxOffset;
	
	/** Maximum speed; also scales speed into offset change */
	private int speedMultiplier;
	/**
	 * Speed removed per time unit, scaled by speedMultiplier in update; set to twice the screen
	 * width.
	 */
	protected int speedDamping;
	
	public int CurrentDot;
	
	protected IDragContainerListener containerListener;
	
	public UIDragContainer(int maxOffset, IUIDragSlot[] slots, short[] dots, IDragContainerListener containerListener) {
		super(Screen.Width, Screen.Height);
		
		this.maxOffset = maxOffset;
		this.slots = slots;
		this.Dots = dots;
		this.containerListener = containerListener;
		
		if (Screen.ScreenType == 0) {
			dragUpDistance = 20;
		} else {
			dragUpDistance = 30;
		}
		
		speedDamping = Screen.Width * 2;
		
		// Horizontal movement needed before a touch on a slot counts as a drag: 32 px on an 800 px
		// screen.
		dragUpDistance = Screen.Width / 25;
		
		// With width 800 this is 1200: the speed cap in changeSpeed and the divisor that turns
		// speed into pixels in update.
		speedMultiplier = (int) (Screen.Width * 1.5F);
	}
	
	public void initialize() {
		int count = slots.length;
		
		for (int i = 0; i < count; i++) {
			IUIDragSlot slot = slots[i];
			
			slot.initialize(this);
			
			UIWindow window = (UIWindow) slot;
			
			addWindow(window);
		}
		
		initSlots();
		
		// The start offset comes from the subclass after initSlots and is clamped only from above.
		Offset = getStartOffset();
		
		if (Offset > this.maxOffset) {
			Offset = this.maxOffset;
		}
		
		setCurrentDot();
	}
	
	protected void initSlots() {
		int count = slots.length;
		
		for (int i = 0; i < count; i++) {
			initSlot(slots[i]);
		}
	}
	
	protected abstract int getStartOffset();
	
	protected abstract void initSlot(IUIDragSlot slot);
	
	public void changeSpeed(int value, int delta) {
		if (value == 0) {
			speed = 0;
		}
		
		// Converts a pixel move over delta into speed: moving 10 px in 16 units on an 800 px
		// screen gives 10*1200/16 = 750, and the result is capped at magnitude 1200.
		int newSpeed = (value * speedMultiplier) / delta;
			
		// A new speed of zero, such as a 1 px move over a long delta that rounds down, leaves the
		// current speed as it is; any other value replaces it.
		int xMoved = speed * newSpeed;
		
		if (xMoved < 0) {
			speed = newSpeed;
		} else if (xMoved == 0) {
			if (newSpeed != 0) {
				speed = newSpeed;
			}
		} else {
			speed = newSpeed;
		}
	
		int magicSpeedMax = speedMultiplier;
		
		if (Math.abs(speed) > magicSpeedMax) {
			int sign = newSpeed > 0 ? 1 : -1;
			
			speed = sign * magicSpeedMax;
		}
		
		// The raw pixel move is applied to the offset at once, on top of the speed kept for
		// inertia.
		changeOffset(value);
	}
	
	public void update(int delta) {
		GameCursor[] cursors = SceneManager.ActiveTouch.ActionsCursors;
		
		// With no captured cursor, both cursors are checked for a new press; once one is captured,
		// only that one is tracked.
		for (int i = 0; i < 2; i++) {
			if (cursorId < 0 || i == cursorId) {
				GameCursor cursor = cursors[i];
				
				updateDrag(delta, cursor);
			}
		}
		
		// Inertia runs only after release and while some speed remains.
		if (cursorId >= 0 || speed == 0 && subSpeed == 0) {
			return;
		}
		
		if (speed != 0) {
			//Negative or positive?
			boolean positive = speed > 0;
			
			// Damping per step: with width 800 and delta 16, 1600*16/1200 = 21 is taken off, and a
			// change of sign is clamped to zero.
			int speedChange = (speedDamping * delta) / speedMultiplier;
			
			speedChange = positive ? -speedChange : speedChange;
			
			speed += speedChange;
			
			//If the speed has changed the sign, then assign zero.
			if (positive) {
				if (speed < 0) {
					speed = 0;
				}
			} else {
				if (speed > 0) {
					speed = 0;
				}
			}
		}
		
		int speed = this.speed + subSpeed;
		
		// A speed equal to speedMultiplier moves one pixel per time unit, so 750 over delta 16
		// gives 10 px.
		float dOffset = (speed * delta) / (float) speedMultiplier;
		
		changeOffset(dOffset);
	}
	
	private int lastX;
	private int dragStartX;
	private int dragUpDistance;
	
	private IUIDragSlot activeSlot;
	
	private void updateDrag(int delta, GameCursor cursor) {
		if (cursor.IsActive) {
			if (cursorId < 0) {  
				//MOUSE PRESSING!
				if (cursor.IsDown) {
					cursor.takeCursor();
					cursorId = cursor.Id;
					
					lastX = cursor.X;
				}
			} else {
				//MOUSE DOWN, DRAGGING
				if (cursor.Refreshed) {  
					int x = cursor.X;
					
					// Moving the finger left gives a positive delta, which raises Offset and
					// scrolls the content left.
					int deltaX = lastX - x;
					
					changeSpeed(deltaX, delta);
					
					lastX = x;
					
					// The slot is told it is being dragged once, after which the press can no
					// longer become a tap.
					if (activeSlot != null && Math.abs(x - dragStartX) >= dragUpDistance) {
						activeSlot.onDragged();
						activeSlot = null;
					}
				}
			}
		} else if (cursorId >= 0) {  
			//MOUSE UP, finish dragging...
			activeSlot = null;
			// Releasing clears the capture but keeps the speed, so update carries on with inertia.
			cursorId = -1;
		}
	}
	
	/**
	 * Moves the offset, keeping it within [0, maxOffset].
	 */
	private void changeOffset(float deltaX) {
		Offset += deltaX;
		
		// Clamps only on the side the move heads toward.
		if (deltaX < 0) {
			if (Offset < 0) {
				Offset = 0;
			}
		} else {
			if (Offset > maxOffset) {
				Offset = maxOffset;
			}
		}
		
		setCurrentDot();
	}
	
	protected final void setCurrentDot() {
		//There is no "free space", then no "dot panel"... :)
		if (Dots != null) {
			// Dots holds two values per dot, so there are length/2 dots: with 10 values, maxOffset
			// 400 and Offset 200, round(200*4/400) = 2.
			CurrentDot = MathNative.round((Offset * (Dots.length / 2 - 1)) / maxOffset);
		}
	}
	
	@Override
	public boolean contains(int x, int y) {
		return true;
	}
	
	@Override
	public boolean checkAction(GameCursor cursor) {
		// Shifts the cursor into content coordinates for the children's hit tests, then restores
		// it for later consumers.
		int delta = MathNative.round(Offset);
		
		cursor.X += delta;	
		
		boolean result = super.checkAction(cursor);	
		
		cursor.X -= delta;
		
		return result;
	}
	
	/**
	 * Called by a slot when it is pressed (cursorId >= 0) or released (cursorId < 0).
	 * Returns false if the release ends a drag instead of a tap.
	 */
	public boolean onSlotPressed(int cursorId, IUIDragSlot slot) { 
		int oldValue = this.cursorId;
		
		// A non-negative id captures that cursor for dragging in update; -1 releases it.
		this.cursorId = cursorId;
		
		if (cursorId >= 0) {
			activeSlot = slot;
			
			GameCursor cursor = SceneManager.ActiveTouch.ActionsCursors[cursorId];
			int offset = MathNative.round(Offset);
			
			int x = cursor.X - offset;
			
			lastX = x;
			
			dragStartX = lastX;
		} else if (oldValue >= 0) {
			GameCursor cursor = SceneManager.ActiveTouch.ActionsCursors[oldValue];
			int offset = MathNative.round(Offset);
			
			int x = cursor.X - offset;
			
			// A release after moving at least dragUpDistance counts as a drag, so the slot gets
			// onDragged and the release is not treated as a tap.
			if (Math.abs(x - dragStartX) >= dragUpDistance) {
				slot.onDragged();
				return false;
			}
		}
		
		return true;
	}
	
	public void onSlotReleased(IUIDragSlot slot) { }
	
	/**
	 * Handles a click on a slot as a release.
	 */
	public boolean onSlotClicked(IUIDragSlot slot) {
		// With no cursor captured this returns true; with one captured, it releases it and applies
		// the drag test.
		return onSlotPressed(-1, slot);
	}
	
	public int roundOffset() {
		return MathNative.round(Offset);
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int dx, int dy) {
		// Drawn shifted left by the rounded offset, matching the shift applied in checkAction.
		renderer.draw(this, -MathNative.round(Offset), 0);
	}
	
	public final void selectSlot(int id) {
		containerListener.onSlotSelected(id);
	}
	
	public int getSlotsCount() {
		return slots.length;
	}
	
	public IUIDragSlot getSlot(int pos) {
		return slots[pos];
	}

	public final void stopMovement() {
		speed = subSpeed = 0;
	}
	
}
