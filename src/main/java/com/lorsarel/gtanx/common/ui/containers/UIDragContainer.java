/*
 * Scrolls a row of slots horizontally by touch, with inertia. update reads the two action cursors,
 * captures one of them and turns its horizontal movement into a speed through changeSpeed. It also
 * moves Offset by the same amount. Once released, the speed decays by a per-screen damping each
 * tick while Offset keeps moving. Offset is clamped to [0, maxOffset] and mapped to CurrentDot.
 * Hit testing and drawing shift by the rounded Offset. initialize must run once before use, and
 * subclasses supply the start offset and the state of each slot.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.ui.buttons.UIDragSlot;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.mathutil.MathNative;

public abstract class UIDragContainer extends UIContainer {
	/**
	 * Speeds are scaled by this factor: a speed of 1000 moves Offset one unit per unit of dt.
	 */
	public static final int SPEED_MULTIPLIER = 1000;
	
	/**
	 * Speed lost per 1000 units of dt once the touch is released. For example, small screens lose
	 * 1600*16/1000 = 25 per tick when dt is 16.
	 */
	private static final int SMALL_SCREEN_DAMPING = 1600;
	private static final int MEDIUM_SCREEN_DAMPING = 2400;
	/**
	 * Speed is capped at ±1000, i.e. one unit of offset per unit of time.
	 */
	private static final int MAX_SPEED = SPEED_MULTIPLIER;
	
	protected int maxOffset;
	protected UIDragSlot[] slots;
	
	public float Offset;
	public int CurrentDot;
	
	/**
	 * Dots holds two entries per dot, so its length is halved to get the dot count.
	 */
	public short[] Dots;

	protected int speed;
	protected int subSpeed;
	protected int speedDamping;
	
	private int lastX;
	/**
	 * Index of the action cursor that owns the drag, or -1 while nothing is captured.
	 */
	protected int cursorId = -1;
	private UIDragSlot activeSlot;
	
	private int dragStartX;
	/**
	 * Distance the cursor must travel from dragStartX before a pressed slot is treated as dragged:
	 * 20 on small screens, 30 otherwise.
	 */
	private int dragUpDistance;
	
	public UIDragContainer(int maxOffset, UIDragSlot[] slots, short[] dots) {
		super(Screen.Width, Screen.Height);
		
		this.maxOffset = maxOffset;
		this.slots = slots;
		Dots = dots;
		
		speedDamping = (Screen.ScreenType == 0) ? SMALL_SCREEN_DAMPING : MEDIUM_SCREEN_DAMPING;
		dragUpDistance = (Screen.ScreenType == 0) ? 20 : 30;
	}
	
	/**
	 * Each slot is initialized against this container and added as a child before its state is
	 * set. The start offset is then clamped only from above.
	 */
	public void initialize() {
		
		int count = slots.length;
		for (int i = 0; i < count; i++) {
			UIDragSlot slot = slots[i];
			
			slot.initialize(this);
			addWindow(slot);
		}
		initSlots();
		
		Offset = getStartOffset();
		if (Offset > maxOffset) {
			Offset = maxOffset;
		}
		setCurrentDot();
	}
	
	protected abstract int getStartOffset();
	
	protected final void initSlots() {
		int count = slots.length;
		for (int i = 0; i < count; i++) {
			initSlot(slots[i]);
		}
	}
	
	protected abstract void initSlot(UIDragSlot slot);
	
	/**
	 * Converts a cursor step dx over delta time units into a speed, capped at ±1000. For example,
	 * dx=5 and delta=16 gives 5*1000/16 = 312. The three sign branches all end up using the new
	 * ds, except when ds is 0: then the speed is kept unless dx was 0, in which case it was
	 * already reset.
	 */
	public void changeSpeed(int dx, int delta) {
		if (dx == 0) {
			speed = 0;
		}
		
		int ds = dx * SPEED_MULTIPLIER / delta;
		int v = speed * ds;
		if (v < 0) {
			speed = ds;
		} else if (v == 0) {
			if (ds != 0) {
				speed = ds;
			}
		} else {
			speed = ds;
		}
		if (Math.abs(speed) > MAX_SPEED) {
			speed = (ds <= 0) ? -MAX_SPEED : MAX_SPEED;
		}
		
		changeOffset(dx);
	}
	
	/**
	 * While no cursor is captured, both cursors are polled so either one can start a drag. After a
	 * capture, only the owning cursor is polled. Inertia applies only while nothing is captured.
	 */
	public void update(int dt) {
		GameCursor[] actionsCursors = SceneManager.ActiveTouch.ActionsCursors;
		for (int i = 0; i < 2;  i++) {
			if ((cursorId < 0) || (i == cursorId)) {
				updateDrag(dt, actionsCursors[i]);
			}
		}
		
		if ((cursorId < 0) && ((speed != 0) || (subSpeed != 0))) {
			if (speed != 0) {
				boolean positive = speed > 0;
				
				int damping = (speedDamping * dt) / SPEED_MULTIPLIER;
				if (positive) {
					damping = -damping;
				}
				speed += damping;
				
				// Damping never pushes the speed across zero. It stops at 0 instead of reversing.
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
			
			// subSpeed is added here. It has no damping of its own in this method.
			int speed2 = speed + subSpeed;
			float dx = (speed2 * dt) / (float)SPEED_MULTIPLIER;
			
			changeOffset(dx);
		}
	}
	
	/**
	 * An active cursor pressed down is captured and its X is remembered. Each refreshed frame
	 * afterwards feeds lastX - X into changeSpeed, so moving the finger left raises Offset. An
	 * inactive cursor releases the capture and drops any pressed slot.
	 */
	private void updateDrag(int delta, GameCursor cursor) {
		if (cursor.IsActive) {
			if (cursorId < 0) {
				if (cursor.IsDown) {
					cursor.takeCursor();
					
					cursorId = cursor.Id;
					lastX = cursor.X; 
				}
			} else {
				if (cursor.Refreshed) {
					int touchX = cursor.X;
					
					int dx = lastX - touchX;
					changeSpeed(dx, delta);
					
					lastX = touchX;
					
					// a pressed slot turns into a drag once the cursor moved far enough
					if (activeSlot != null && Math.abs(touchX - dragStartX) >= dragUpDistance) {
						activeSlot.onDragged();
						activeSlot = null;
					}
				}
			}
		} else {
			if (cursorId >= 0) {
				activeSlot = null;
				
				cursorId = -1;
			}
		}
	}
	
	/**
	 * Clamps only in the direction of the step. A negative step stops at 0, and any other step
	 * stops at maxOffset.
	 */
	private void changeOffset(float dx) {
		Offset += dx;
		if (dx < 0) {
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
	
	private void setCurrentDot() {
		int dotsCount = Dots.length / 2;
		// For example, with 10 entries in Dots there are 5 dots. At half of maxOffset this gives
		// round(4*0.5) = 2.
		CurrentDot = MathNative.round((dotsCount - 1) * Offset / maxOffset);
	}
	
	@Override
	protected boolean contains(int x, int y) {
		// The container claims every point, so touches anywhere reach its slots.
		return true;
	}
	
	@Override
	public boolean checkAction(GameCursor touch) {
		// The touch is moved into content coordinates for the children. It is restored afterwards,
		// so the caller sees its cursor unchanged.
		int dx = MathNative.round(Offset);
		
		touch.X += dx;
		boolean res = super.checkAction(touch);
		touch.X -= dx;
		
		return res;
	}
	
	/**
	 * A slot calls this on press with a cursor id and on release with -1. On press, the container
	 * takes over the drag, and the start X is stored minus the rounded Offset, the amount
	 * checkAction adds during dispatch. On release, it returns false and fires onDragged if the
	 * cursor moved at least dragUpDistance. Otherwise it returns true, so the release counts as a
	 * click.
	 */
	public final boolean onSlotPressed(int cursorId, UIDragSlot activeSlot) {
		
		int lastCursor = this.cursorId;
		this.cursorId = cursorId;
		if (cursorId >= 0) {
			this.activeSlot = activeSlot;
			
			GameCursor cursor = SceneManager.ActiveTouch.ActionsCursors[cursorId];
			lastX = cursor.X - MathNative.round(Offset);
			
			dragStartX = lastX;
		} else {
			if (lastCursor >= 0) {
				GameCursor cursor = SceneManager.ActiveTouch.ActionsCursors[lastCursor];
				int touchX = cursor.X - MathNative.round(Offset);
				if (Math.abs(touchX - dragStartX) >= dragUpDistance) {
					activeSlot.onDragged();
					
					return false;
				}
			}
		}
		
		return true;
	}
	
	public boolean onSlotClicked(UIDragSlot activeSlot) {
		return onSlotPressed(-1, activeSlot);
	}
	
	public int roundOffset() {
		return MathNative.round(Offset);
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y) {
		// The x and y arguments are ignored, and the content is drawn shifted left by the rounded
		// Offset.
		renderer.draw(this, -MathNative.round(Offset), 0);
	}
}
