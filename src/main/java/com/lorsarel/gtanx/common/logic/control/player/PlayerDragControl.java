/*
 * Adds barrel dragging and a weapon menu button to player movement. initControl fetches the button
 * and wires it to open weapon selection; update drags the barrel only while active and allowed,
 * and greys the button during teleportation. The AVAILABLE_SELECT and AVAILABLE_DRAG bits in
 * enableButtons, together with stopAction and enable, switch these two features on and off.
 */
package com.lorsarel.gtanx.common.logic.control.player;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionTeleportation;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponMenuButton;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;

public abstract class PlayerDragControl extends PlayerMoveControl {

	/**
	 * Values for PowerState; enable and onResume reset it to NONE.
	 */
	public static final int POWER_STATE_SHOT = -1;
	public static final int POWER_STATE_NONE = 0;
	public static final int POWER_STATE_PREPARE = 1;
	public static final int POWER_STATE_INCREASE = 2;
	
	public int PowerState = POWER_STATE_NONE;
	public float CursorAngle;
	
	public float AimPower;
	public float CursorX;
	public float CursorY;
	
	/**
	 * -1 while no cursor is dragging.
	 */
	public int DragCursor = -1;
	public PointF CursorPos = new PointF();

	protected UIWeaponMenuButton selectionButton; 
	
	public boolean EnableDrag = true;
	protected boolean enableSelect = true;
	
	protected PlayerDragControl() {
		//nothing
	}
	
	@Override
	public void update(float delta) {
		if (IsActive && EnableDrag) {
			updateBarrelDrag(delta);
		}
		
		boolean isMovable = true;
		// The selection button is enabled only when the warrior's action is not a teleportation.
		if (warrior.Action != null && warrior.Action instanceof TankActionTeleportation) {
			isMovable = false;
		}
		
		// The button state is only corrected while selection is allowed, so a disabled select mask
		// is not undone here.
		if (enableSelect) {
			if (selectionButton.IsEnabled != isMovable) {
				selectionButton.enable(isMovable);
			}
		}
		
		super.update(delta);
	}
	
	protected abstract void updateBarrelDrag(float delta);
	
	@Override
	public void initControl(WarriorControl curControl) {
		UIContainer gameWindow = UIFactoryGame.getGameWindow();
		// The button is set up before super.initControl, so the movement buttons and base setup
		// follow.
		selectionButton = (UIWeaponMenuButton) gameWindow.getWindow(1000020);

		selectionButton.setAmmo(warrior.Ammo);
		
		selectionButton.setVisible(gameStateListener.showWeaponSelectionButton());
		class SelectionListener implements IUIButtonListener {
			@Override public void onDown(int cursorId) {}
			@Override public void onUp() { onPressWeaponMenu(); }
		}
		selectionButton.setListener(new SelectionListener());
		
		super.initControl(curControl);
	}
	
	private void onPressWeaponMenu() {
		// Opens the menu only with no shot in flight and something to choose; movement stops first
		// so the warrior does not keep walking during the pause.
		if (warrior.TankShot == null && warrior.Weaponry.hasWeaponToSelect()) {
			stopMovement();
			logicListener.onSelectWeapon(warrior, selectionButton);
			gameStateListener.pause(true);
		}
	}
	
	@Override
	public void releaseControl() {
		super.releaseControl();
		selectionButton.setListener(null);
		selectionButton.setVisible(false);
	}
	
	@Override
	public final void enableButtons(int mask) {
		super.enableButtons(mask);
		
		// For example, mask 0x9 (MOVE and DRAG) turns selection off and dragging on.
		enableSelect = (mask & AVAILABLE_SELECT) != 0;
		EnableDrag = (mask & AVAILABLE_DRAG) != 0;
		
		selectionButton.enable(enableSelect);
	}

	@Override
	public void stopAction() {
		super.stopAction();
		enableSelect = false;
		EnableDrag = false;
		selectionButton.forceUp();
		selectionButton.enable(false); 
	}

	@Override
	public void enable(boolean active) {
		super.enable(active);

		// Only activation resets the power state and re-enables selection; deactivation leaves
		// both as they are.
		if (active) {
			PowerState = POWER_STATE_NONE;
			enableSelect(true);
		}
	}

	@Override
	public void forceUp() {
		super.forceUp();
		selectionButton.forceUp();
	}

	@Override
	public void onTeleportActivated() {
		super.onTeleportActivated();
		
		cameraStop();
		logicListener.hideControlsOnTeleportation();
		// Movement is blocked only on an active control.
		if (IsActive) {
			enableMove = false;
		}
	}

	@Override
	public void onTeleportDeactivated() {
		logicListener.showControlsAfterTeleportation();
		if (IsActive) {
			enableMove = true;
		}
	}
	
	protected void enableSelect(boolean enable) {
		// The button is touched only when the flag actually changes.
		if (enableSelect != enable) {
			selectionButton.enable(enable);
		}
		enableSelect = enable;
	}

	@Override
	public void onResume() {
		super.onResume();
		PowerState = POWER_STATE_NONE;
	}
	
	protected abstract void createShot_internal();
}
