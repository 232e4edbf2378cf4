/*
 * Handles player movement and jumping. It reads direction and jump from the scene cursor and from
 * on-screen buttons wired in initControl, and it applies them to the warrior in update while the
 * control is active. The enableMove and enableJump flags come from enableButtons and stopAction
 * and gate both the buttons and the input. The jump button is re-enabled only after a short
 * settling delay once the warrior has no action.
 */
package com.lorsarel.gtanx.common.logic.control.player;

import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionTeleportation;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.buttons.UIGameControlButton;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;

public abstract class PlayerMoveControl extends PlayerControl {
	/**
	 * Bit flags for enableButtons; AVAILABLE_ALL combines all four, giving 0xF.
	 */
	public static final int AVAILABLE_NONE = 0x0;
	public static final int AVAILABLE_MOVE = 0x1;
	public static final int AVAILABLE_JUMP = 0x2;
	public static final int AVAILABLE_SELECT = 0x4;
	public static final int AVAILABLE_DRAG = 0x8;
	public static final int AVAILABLE_ALL = AVAILABLE_MOVE | AVAILABLE_JUMP | AVAILABLE_SELECT | AVAILABLE_DRAG;
	
	protected UIGameControlButton leftDir;
	protected UIGameControlButton rightDir;
	private UIGameControlButton jumpUp;

	protected boolean enableMove = true;
	protected boolean enableJump = true;

	/**
	 * Set by the on-screen button listeners and used when the scene cursor gives no direction or
	 * jump.
	 */
	protected int joystickDirX;
	protected boolean joystickJump;
	
	/**
	 * Seconds spent with no action while the jump button is still disabled.
	 */
	private float jumpEnableDelay;
	
	@Override
	public void update(float delta) {
		if (IsActive) {
			if (enableMove) {
				int dirX = SceneGame.Cursor.DirectionX;
				// The scene cursor wins; the on-screen buttons count only when it reports 0.
				if (joystickDirX != 0 && dirX == 0) {
					dirX = joystickDirX;
				}
				
				updateDirections(1.0f, dirX, delta);

				if (dirX != 0) {
					// The camera is moved to the warrior only once its direction has been held for
					// at least 250 ms.
					if (System.currentTimeMillis() - warrior.LastDirectionChanged >= 250) {
						cameraMovePoint(warrior);
					}
				}
			}

			boolean canJump = warrior.Action == null;		
			if (jumpUp.IsEnabled != canJump) {
				if (canJump) {
					jumpEnableDelay += delta;
					// Jump reopens after at least 0.1 s once the body nearly stops spinning, or
					// after 1.0 s regardless; spinning at 0.5 after 0.3 s keeps it disabled until
					// 1.0 s.
					if (enableJump && jumpEnableDelay >= 0.1f && (jumpEnableDelay >= 1.0f || Math.abs(warrior.WarriorBody.AngularVelocity) <= 0.1f)) {
						jumpUp.enable(true);
					}
				}
				else {
					jumpUp.enable(false);
					jumpEnableDelay = 0.0f;
				}
			}
			
			if (enableMove) {
				checkDragMovement();
			}
			
			boolean doJump = SceneGame.Cursor.IsJumping;
			// A cursor jump is dropped and cleared while the button is disabled, but a joystick
			// jump is still ORed in below.
			if (doJump && !jumpUp.isEnabled()) {
				doJump = false;
				SceneGame.Cursor.resetJump();
			}
			
			doJump |= this.joystickJump;
			
			if (doJump) {
				warrior.jump(0.0f, -1.0f, 1.0f);
				joystickJump = false;
				SceneGame.Cursor.resetJump();
			}
		}

		super.update(delta);
	}
	
	public final void stopMovement() {
		if (leftDir.isDown()) {
			leftDir.forceUp();
		}
		
		if (rightDir.isDown()) {
			rightDir.forceUp();
		}
		
		// Passing direction 0 halts the warrior even when no button was down.
		updateDirections(1.0f, 0, 0.0f);
	}	

	protected void checkDragMovement() {
		boolean isMovable = true;
		if (warrior.Action != null && warrior.Action instanceof TankActionTeleportation) {
			isMovable = false;
		}

		// Both direction buttons follow teleportation: disabled while teleporting, enabled
		// otherwise, subject to enableMove.
		if (leftDir.IsEnabled != isMovable || rightDir.IsEnabled != isMovable) {
			enableMovement(isMovable, isMovable);
		}
	}

	protected final void updateDirections(float speedK, int direction, float angleChange) {
		warrior.move(speedK, direction, angleChange);
	}

	@Override
	public void initControl(WarriorControl curControl) {
		UIContainer gameWindow = UIFactoryGame.getGameWindow();
		// The arguments are the window id and the direction the button produces, -1 for left and 1
		// for right.
		leftDir = prepareDirButton(gameWindow, 1000003, -1);
		rightDir = prepareDirButton(gameWindow, 1000005, 1);
		
		UIGameControlButton button = (UIGameControlButton)gameWindow.getWindow(1000004);
		button.setVisible(true);
		class JumpListener implements IUIButtonListener {
			@Override public void onUp() {}
			@Override public void onDown(int cursorId) { joystickJump = true; }
		}
		button.setListener(new JumpListener());
		jumpUp = button;
		
		super.initControl(curControl);
	}
	
	private UIGameControlButton prepareDirButton(UIContainer gameWindow, int windowId, int direction) {
		UIGameControlButton button = (UIGameControlButton) gameWindow.getWindow(windowId);
		button.setVisible(true);
		// Each listener keeps its own direction, and releasing the button clears it back to 0.
		class MoveListener implements IUIButtonListener {
			private int direction;
			MoveListener(int direction) { this.direction = direction; }
			@Override public void onUp() { joystickDirX = 0; }
			@Override public void onDown(int cursorId) { joystickDirX = direction; }
		}
		button.setListener(new MoveListener(direction));
		return button;
	}
	
	@Override
	public void releaseControl() {
		super.releaseControl();
		
		leftDir.setListener(null);
		leftDir.setVisible(false);
		rightDir.setListener(null);
		rightDir.setVisible(false);
		jumpUp.setListener(null);
		jumpUp.setVisible(false);
	}

	@Override
	public void stopAction() {
		// Flags are cleared before the buttons are released and the warrior is stopped, so no
		// input applies in between.
		enableMove = false;
		enableJump = false;
		jumpUp.enable(false);
		enableMovement(false, false);
		forceUp();
		updateDirections(1.0f, 0, 0.0f);
		super.stopAction();
	}

	public static float getRelativeX(float targetX, float radius) {
		Camera camera = Camera.Instance;
		float worldWidth = camera.WorldWidth;
		float screenWidth = camera.ScreenWidth;

		// Shifts targetX by one world width when it is far outside the range: with WorldWidth
		// 1000, ScreenWidth 800 and radius 50, -300 becomes 700 and 1100 becomes 100, while 20
		// stays unchanged.
		float dx = -targetX + radius;
		if (dx > 0) {
			float dx2 = screenWidth - worldWidth + dx;
			if (dx2 > 0) {
				targetX += worldWidth;
			}
		}
		else if (dx < 0) {
			float dx2 = -targetX - radius + worldWidth;
			if (dx2 < 0) {
				targetX -= worldWidth;
			}
		}

		return targetX;
	}
	
	@Override
	public void enableButtons(int buttonsEnabled) {
		super.enableButtons(buttonsEnabled);
		
		boolean enableMove = (buttonsEnabled & AVAILABLE_MOVE ) != 0;
		boolean enableJump = (buttonsEnabled & AVAILABLE_JUMP) != 0;
		
		// Held direction buttons are released only when moving goes from allowed to forbidden.
		if (!enableMove && this.enableMove) {
			leftDir.forceUp();
			rightDir.forceUp();
		}
		
		this.enableMove = enableMove;
		this.enableJump = enableJump;
		
		// Passing true for both sides leaves the result to the new enableMove.
		enableMovement(true, true);
		jumpUp.enable(enableJump);
	}
	
	/**
	 * Each button is enabled only when movement is allowed and its side is requested.
	 */
	protected final void enableMovement(boolean enableLeft, boolean enableRight) {
		leftDir.enable(enableMove & enableLeft);
		rightDir.enable(enableMove & enableRight);
	}
	
	@Override
	public void enable(boolean active) {
		super.enable(active);
		
		if (active) {
			enableMovement(true, true);
			jumpUp.enable(enableJump);
		}
	}

	@Override
	public void forceUp() {
		super.forceUp();
		
		leftDir.forceUp();
		rightDir.forceUp();
		jumpUp.forceUp();
	}
	
	@Override
	public void onTeleportActivated() {
		// Clears any held joystick direction so the warrior does not keep walking through a
		// teleport.
		joystickDirX = 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		warrior.stopMovement();
		forceUp();
	}
}
