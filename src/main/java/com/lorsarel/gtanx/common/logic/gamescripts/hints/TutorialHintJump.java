/*
 * Tutorial step that teaches jumping and moving toward a bonus. Presses on the left, right and
 * jump buttons reach onDownTouch and onUpTouch tagged SHOW_SIDE or SHOW_JUMP, and these handlers
 * share this object's lock with update's phase switching. While the avatar's Action is null, the
 * hand points at the jump button. Otherwise it points at the side button toward the nearest bonus
 * arrow. update returns false once the count from getBonusesCount(1) changes, and
 * TutorialHintAmmoSelect comes next.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners.ButtonListener;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners.IListenerHolder;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.HintArrow;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.ui.buttons.UIBoundsButton;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

public class TutorialHintJump extends TutorialHint implements IListenerHolder {
	/**
	 * Button tags that double as bits of currentShow.
	 */
	private static final int SHOW_SIDE = 1;
	private static final int SHOW_JUMP = 2;

	private static final int ACTION_JUMP_BEFORE = 2;
	private static final int ACTION_JUMPING = 3;
	private static final int ACTION_MOVE_BEFORE = 4;
	private static final int ACTION_MOVING = 5;

	private static final int MOVE_WAIT = 500;
	private static final int JUMP_WAIT = 500;

	private UIBoundsButton leftButton;
	private UIBoundsButton rightButton;
	private UIBoundsButton jumpButton;
	private int startWeaponsCount;
	/**
	 * Bitmask of pressed side buttons: set in onDownTouch and cleared in onUpTouch.
	 */
	private int currentShow;

	/**
	 * Cleared for good when a side button is pressed during a move phase, which stops the phase
	 * switching in update.
	 */
	private boolean enableHint = true;
	/**
	 * Records which button set is active, so initButtons runs only when it flips, not on every
	 * frame.
	 */
	private boolean showJumpHing = true;

	public TutorialHintJump(ITutorialHolder holder) {
		super(holder);

		leftButton = createButtonListener(1000003, new ButtonListener(this, SHOW_SIDE));
		rightButton = createButtonListener(1000005, new ButtonListener(this, SHOW_SIDE));
		jumpButton = createButtonListener(1000004, new ButtonListener(this, SHOW_JUMP));

		HintArrow[] arrows = getBonusArrows(1);
		Hand = new TutorialHand(arrows);
		// Baseline bonus count; update returns false as soon as the current count differs from it.
		startWeaponsCount = getBonusesCount(1);
		initButtons(ACTION_JUMP_BEFORE);
	}

	@Override
	public boolean update(int delta) {
		super.update(delta);
		Warrior avatar = BattleField.getInstance().getAvatar();

		switch (action) {
		case 0:
			changeAction(ACTION_JUMP_BEFORE);
			break;
		case ACTION_JUMP_BEFORE:
			if (time >= JUMP_WAIT) {
				placeHand(Hand, jumpButton);
				Hand.show();
				changeAction(ACTION_JUMPING);
			}
			break;
		case ACTION_MOVE_BEFORE:
			if (time >= MOVE_WAIT) {
				// If a side button is already held, no hand is shown, but the phase still
				// advances.
				if ((currentShow & SHOW_SIDE) == 0) {
					UIBoundsButton handButton;
					// A negative result from getShortestDistance selects the left button; zero or
					// positive selects the right one.
					if (getShortestDistance(avatar.WarriorBody.Position.X) < 0) {
						handButton = leftButton;
					} else {
						handButton = rightButton;
					}
					placeHand(Hand, handButton);
					Hand.show();
				}
				changeAction(ACTION_MOVING);
			}
			break;
		}

		synchronized (this) {
			// A null avatar Action sends any move phase back to ACTION_JUMP_BEFORE. A non-null
			// Action sends the jump phases to ACTION_MOVE_BEFORE.
			if (enableHint) {
				if (avatar.Action == null) {
					if (action > ACTION_JUMPING) {
						Hand.hide();
						changeAction(ACTION_JUMP_BEFORE);
					}
					if (!showJumpHing) {
						showJumpHing = true;
						initButtons(ACTION_JUMP_BEFORE);
					}
				} else {
					if (action <= ACTION_JUMPING) {
						Hand.hide();
						changeAction(ACTION_MOVE_BEFORE);
					}
					if (showJumpHing) {
						showJumpHing = false;
						initButtons(1);
					}
				}
			}
		}

		return startWeaponsCount == getBonusesCount(1) ? true : false;
	}

	/**
	 * Finds the arrow nearest in x by DistanceHelper.getDistance and returns the directional
	 * distance to it. With no arrows, closest stays null and the final line throws
	 * NullPointerException.
	 */
	private float getShortestDistance(float pos) {
		float distance = Float.MAX_VALUE;
		HintArrow closest = null;
		for (HintArrow arrow : Hand.Arrows) {
			float d = DistanceHelper.getDistance(pos, arrow.X);
			if (d < distance) {
				closest = arrow;
				distance = d;
			}
		}
		return DistanceHelper.getDirectionDistance(pos, closest.X);
	}

	@Override
	public TutorialHint getNextHint() {
		return new TutorialHintAmmoSelect(holder);
	}

	public synchronized void onDownTouch(int button) {
		// A jump press hides the hand; if no side button is held, the step also jumps ahead to
		// ACTION_MOVING.
		if (button == SHOW_JUMP) {
			Hand.hide();
			if ((currentShow & SHOW_SIDE) == 0) {
				changeAction(ACTION_MOVING);
			}
		} else {
			// A side press during a move phase ends all further hints and sets the buttons with
			// ACTION_JUMP_BEFORE + 1, which is 3.
			if (action >= ACTION_MOVE_BEFORE) {
				Hand.hide();
				enableHint = false;
				initButtons(ACTION_JUMP_BEFORE + 1);
			}
			currentShow |= button;
		}
	}

	public synchronized void onUpTouch(int button) {
		// Only SHOW_SIDE is ever cleared on release.
		if (button == SHOW_SIDE) {
			currentShow &= ~button;
		}
	}
}
