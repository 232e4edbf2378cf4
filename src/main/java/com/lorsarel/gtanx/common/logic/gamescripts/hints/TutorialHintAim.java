/*
 * Tutorial step that teaches aiming. An arrow marks the enemy, and a hand starts at the player's
 * tank and plays a diagonal drag. update runs a timed state machine on the action and time values
 * from TutorialHint: wait, show the hand, wait for its click, pause, slide it, pause, hide it and
 * restart. Any frame where the powder control reports a nonzero PowerState hides the hand and
 * switches to ACTION_DRAG until PowerState returns to 0 or -1. update returns false once the
 * enemy's hit points reach zero or below, and TutorialHintDone comes next.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints;

import com.lorsarel.gtanx.common.logic.control.player.PlayerControl;
import com.lorsarel.gtanx.common.logic.control.player.PlayerPowderControl;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.HintArrow;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;

public class TutorialHintAim extends TutorialHint {
	private static final int BEFORE_SHOW_DURATION = 300;
	private static final int START_DURATION = 500;
	private static final int DRAG_DURATION = 700;
	private static final int END_WAIT_DURATION = 300;
	/**
	 * Minus a quarter turn of pi, which is 45 degrees below the positive x axis; setStartPosition
	 * mirrors it for avatars not facing right.
	 */
	private static final float DRAG_ANGLE = -0.78539816339744830961566084581988f;

	/**
	 * Action 0 is the entry value handled in update; the codes of this step continue from 2.
	 */
	private static final int ACTION_START = 2;
	private static final int ACTION_BEFORE_SHOW_1 = 3;
	private static final int ACTION_BEFORE_SHOW_2 = 4;
	private static final int ACTION_SHOW = 5;
	private static final int ACTION_DRAG = 6;
	private static final int ACTION_DRAGGED = 7;
	private static final int ACTION_END = 8;
	private static final int ACTION_END_WAIT = 9;

	/**
	 * Cleared when a drag ends with PowerState -1. After that, ACTION_START keeps cycling but no
	 * longer shows the hand.
	 */
	private boolean isHintVisible = true;
	/**
	 * Direction of the hand's animated drag, chosen from the avatar's facing.
	 */
	private float dragAngle;
	/**
	 * Distance the hand has slid in the current drag; setStartPosition resets it to 0.
	 */
	private float dragLen;

	public TutorialHintAim(ITutorialHolder holder) {
		super(holder);
		Warrior targetWarrior = getEnemy();
		// Warriors[1] is the enemy here; its body position and visual radius place the hint arrow.
		HintArrow arrow = new HintArrow(targetWarrior.WarriorBody.Position,
				CharacterDataGUI.Instance.Frames[194], targetWarrior.VisualRadius);
		Hand = new TutorialHand(new HintArrow[] { arrow });
		initButtons(8);
	}

	@Override
	public boolean update(int delta) {
		super.update(delta);

		boolean isHit = false;

		Warrior targetWarrior = getEnemy();

		switch (action) {
		case 0:
			// Entry step: the hand is made level-based once, then the timed cycle starts.
			Hand.makeLevelBased();
			changeAction(ACTION_START);
			break;
		case ACTION_START:
			// After START_DURATION the hand appears at the tank, unless hints were suppressed; the
			// cycle advances either way.
			if (time >= START_DURATION) {
				if (isHintVisible) {
					Hand.show();
					setStartPosition();
				}
				changeAction(ACTION_BEFORE_SHOW_1);
			}
			break;
		case ACTION_BEFORE_SHOW_1:
			if (Hand.isClicked()) {
				changeAction(ACTION_BEFORE_SHOW_2);
			}
			break;
		case ACTION_BEFORE_SHOW_2:
			if (time >= BEFORE_SHOW_DURATION) {
				changeAction(ACTION_SHOW);
			}
			break;
		case ACTION_SHOW:
			// The hand slides a little on each frame until updateHand reaches the target length
			// and moves to ACTION_DRAGGED.
			updateHand(delta);
			break;
		case ACTION_DRAG:
			PlayerPowderControl control = getPowderControl();
			// The player is dragging. PowerState 0 restarts the cycle with the hand shown, and -1
			// restarts it with the hand suppressed. Any other value keeps waiting, as does a null
			// control.
			if (control != null) {
				switch (control.PowerState) {
				case 0:
					changeAction(ACTION_START);
					break;
				case -1:
					isHintVisible = false;
					changeAction(ACTION_START);
					break;
				}
			}
			break;
		case ACTION_DRAGGED:
			if (time >= BEFORE_SHOW_DURATION) {
				Hand.unclick();
				changeAction(ACTION_END);
			}
			break;
		case ACTION_END:
			// Waits until the hand is fully hidden before the final pause.
			if (!Hand.isVisible()) {
				changeAction(ACTION_END_WAIT);
			}
			break;
		case ACTION_END_WAIT:
			if (time >= END_WAIT_DURATION) {
				changeAction(ACTION_START);
			}
			break;
		}

		// Checked after the switch on every frame, so a player drag interrupts any phase. Skipping
		// it while already in ACTION_DRAG stops the hide and the action change from repeating on
		// each frame.
		PlayerPowderControl control = getPowderControl();
		if (control != null && action != ACTION_DRAG && control.PowerState != 0) {
			Hand.hide();
			changeAction(ACTION_DRAG);
		}

		if (targetWarrior.HitPoints <= 0) {
			isHit = true;
		}

		return !isHit;
	}

	private Warrior getEnemy() {
		return BattleField.getInstance().Warriors[1];
	}

	private void setStartPosition() {
		Warrior avatar = BattleField.getInstance().getAvatar();
		Body body = avatar.WarriorBody;
		float x = body.Position.X;
		float y = body.Position.Y;
		float rot = body.Rotation;
		float offset = avatar.TankMatter.CentroidOffset;

		{
			float directionX = BattleField.getInstance().getAvatar().DirectionX;
			// Facing right keeps -pi/4. Facing left, or a directionX of exactly 0, gives -pi -
			// (-pi/4) = -3pi/4, which flips the x component of the drag and keeps the y component.
			if (directionX > 0) {
				dragAngle = DRAG_ANGLE;
			} else {
				dragAngle = -(float) Math.PI - DRAG_ANGLE;
			}
		}

		// Places the hand at CentroidOffset along the body's rotated vertical axis; with rot 0
		// this is (x, y + offset).
		Hand.X = x - MathNative.sin(rot) * offset;
		Hand.Y = y + MathNative.cos(rot) * offset;
		dragLen = 0;
	}

	private void updateHand(int delta) {
		// The animated drag runs 20% past the player's drag-shot length.
		float maxLen = PlayerPowderControl.getDragShotLength() * 1.2f;
		if (dragLen < maxLen) {
			// Each frame adds the fraction delta/DRAG_DURATION of maxLen, so the slide lasts about
			// DRAG_DURATION time units. For example, delta 35 adds 5% of maxLen. The last step can
			// carry dragLen slightly past maxLen.
			float addLen = maxLen * delta / DRAG_DURATION;
			dragLen += addLen;
			float dx = addLen * MathNative.cos(dragAngle);
			float dy = addLen * MathNative.sin(dragAngle);
			Hand.X += dx;
			Hand.Y += dy;
		} else {
			changeAction(ACTION_DRAGGED);
		}
	}

	private PlayerPowderControl getPowderControl() {
		// Returns the holder's control only when it is a PlayerPowderControl, otherwise null, so
		// every caller null-checks the result.
		PlayerControl control = holder.getCurrentControl();
		if (control instanceof PlayerPowderControl) {
			control = (PlayerPowderControl) control;
		} else {
			control = null;
		}
		return (PlayerPowderControl) control;
	}

	@Override
	public TutorialHint getNextHint() {
		return new TutorialHintDone(holder);
	}
}
