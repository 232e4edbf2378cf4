/*
 * Aim step that marks the enemy in Warriors[1] with an arrow and loops a hand gesture: the hand
 * appears at a point offset from the avatar by its rotation, waits to be clicked, then slides
 * diagonally for 1.2 times the drag-shot length. After that it pauses, hides, waits and starts
 * over. Whenever the powder control's PowerState is nonzero, the hand hides and the step waits in
 * ACTION_DRAG. When PowerState returns to 0 the loop restarts; when it becomes -1 the loop
 * restarts without showing the hand again. The step ends once the enemy's hit points fall to 0,
 * and TutorialHintDone follows.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.game;

import com.lorsarel.gtanx.common.logic.control.player.PlayerPowderControl;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.HintArrow;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class TutorialHintAim extends TutorialGameHint
{
	private static final float DRAG_ANGLE = -(float) (Math.PI / 4.0f);
	private static final int BEFORE_SHOW_DURATION = 300;
	private static final int START_DURATION = 500;
	private static final int END_WAIT_DURATION = 300;
	private static final int DRAG_DURATION = 700;

	private static final int ACTION_START = 2;
	private static final int ACTION_BEFORE_SHOW_1 = 3;
	private static final int ACTION_BEFORE_SHOW_2 = 4;
	private static final int ACTION_SHOW = 5;
	private static final int ACTION_DRAG = 6;
	private static final int ACTION_DRAGGED = 7;
	private static final int ACTION_END = 8;
	private static final int ACTION_END_WAIT = 9;


	private boolean isHintVisible = true;
	private float dragAngle;
	private float dragLen;

	public TutorialHintAim(ITutorialHolder holder)
	{
		super(holder);

		Warrior enemy = getEnemy();
		HintArrow arrow = new HintArrow(enemy.WarriorBody.Position,
							   CharacterDataGUI.Instance.Frames[145],
							   enemy.VisualRadius);

		Hand = new TutorialHand(new HintArrow[] {arrow});

		initButtons(8);
	}

	@Override
	public boolean update(int timeDelta)
	{
		// super.update may switch to ACTION_INITIALIZE, and the switch below handles it in the
		// same frame.
		super.update(timeDelta);

		Warrior enemy = getEnemy();

		switch (action)
		{
			case ACTION_INITIALIZE:
				Hand.makeLevelBased();
				changeAction(ACTION_START);
				break;
			case ACTION_START:
				if (time >= START_DURATION)
				{
					// Once isHintVisible is false, the loop still runs its timings but the hand is
					// no longer shown or repositioned.
					if (isHintVisible)
					{
						Hand.show();
						setStartPosition();
					}
					changeAction(ACTION_BEFORE_SHOW_1);
				}
				break;
			case ACTION_BEFORE_SHOW_1:
				// This action waits only on the hand being clicked. The timer keeps counting but
				// is not used here.
				if (Hand.isClicked())
				{
					changeAction(ACTION_BEFORE_SHOW_2);
				}
				break;
			case ACTION_BEFORE_SHOW_2:
				if (time >= BEFORE_SHOW_DURATION)
				{
					changeAction(ACTION_SHOW);
				}
				break;
			case ACTION_SHOW:
				updateHand(timeDelta);
				break;
			case ACTION_END:
				if (!Hand.isVisible())
				{
					changeAction(ACTION_END_WAIT);
				}
				break;
			case ACTION_END_WAIT:
				if (time >= END_WAIT_DURATION)
				{
					changeAction(ACTION_START);
				}
				break;
			case ACTION_DRAGGED:
				if (time >= BEFORE_SHOW_DURATION)
				{
					Hand.unclick();
					changeAction(ACTION_END);
				}
				break;
			case ACTION_DRAG:
				PlayerPowderControl control = getPowderControl();
				if (control != null)
				{
					if (control.PowerState == 0)
					{
						changeAction(ACTION_START);
					}
					else if (control.PowerState == -1)
					{
						isHintVisible = false;
						changeAction(ACTION_START);
					}
				}
				break;
		}

		// Runs after the switch, so it overrides any transition made this frame. Any nonzero
		// PowerState outside ACTION_DRAG hides the hand and enters ACTION_DRAG.
		PlayerPowderControl control = getPowderControl();
		if (control != null && action != ACTION_DRAG && control.PowerState != 0)
		{
			Hand.hide();
			changeAction(ACTION_DRAG);
		}

		// Returns false once the enemy's hit points reach 0 or below.
		return enemy.HitPoints > 0;
	}

	private Warrior getEnemy()
	{
		return BattleField.getInstance().Warriors[1];
	}

	private void setStartPosition()
	{
		Warrior avatar = BattleField.getInstance().getAvatar();
		Body body = avatar.WarriorBody;
		Vector2f position = body.Position;
		float avatarX = position.X;
		float avatarY = position.Y;
		float bodyRotation = body.Rotation;
		float warriorRadius = avatar.TankMatter.CentroidOffset;
		// -2.3561945 is -3π/4, which mirrors the -π/4 angle to the other side when the avatar does
		// not face positive X.
		dragAngle = BattleField.getInstance().getAvatar().DirectionX > 0
				? DRAG_ANGLE : -2.3561945F;
		// Rotates the vector (0, CentroidOffset) by the body rotation. With rotation 0 the hand
		// starts at (avatarX, avatarY + CentroidOffset).
		float baseOffsetX = warriorRadius * MathNative.sin(bodyRotation);
		float baseOffsetY = warriorRadius * MathNative.cos(bodyRotation);
		Hand.X = avatarX - baseOffsetX;
		Hand.Y = avatarY + baseOffsetY;
		dragLen = 0;
	}

	private void updateHand(int timeDelta)
	{
		float handDragLength = PlayerPowderControl.getDragShotLength() * 1.2f;
		if (dragLen >= handDragLength)
		{
			changeAction(ACTION_DRAGGED);
		}
		else
		{
			// Moves at a constant speed that covers the full length in 700 ms. For example, a
			// drag-shot length of 200 gives 240, and a 16 ms frame then moves 240 × 16 / 700 ≈
			// 5.49. The length check happens before the move, so the final step can pass the
			// target by up to one frame's distance.
			float movedLength = timeDelta * handDragLength / DRAG_DURATION;
			dragLen += movedLength;
			float cos = MathNative.cos(dragAngle);
			float handDeltaX = movedLength * cos;
			float sin = MathNative.sin(dragAngle);
			float handDeltaY = movedLength * sin;
			Hand.X += handDeltaX;
			Hand.Y += handDeltaY;
		}
	}

	@Override
	public TutorialHint getNextHint()
	{
		return new TutorialHintDone(holder);
	}
}
