/*
 * Jump-and-move step. While the avatar has no action, the hand points at the jump button. Once an
 * action starts, the hand points at the left or right move button, toward the nearest bonus of
 * type 1, with a vertical arrow in both cases. Button flags switch between 2 (no action) and 1
 * (action) on each change, tracked by showJumpHing. A horizontal speed above 50 during the move
 * phase turns the hint off and sets flags to 3. The step then ends on the first update with no
 * avatar action. getNextHint stops the avatar and returns TutorialHintAmmoSelect.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.game;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.HintArrow;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.buttons.UIBoundsButton;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

public class TutorialHintJump extends TutorialGameHint
{

	private static final int JUMP_WAIT = 500;
	private static final int MOVE_WAIT = 500;

	private static final int ACTION_JUMP_BEFORE = 2;
	private static final int ACTION_JUMPING = 3;
	private static final int ACTION_MOVE_BEFORE = 4;
	private static final int ACTION_MOVING = 5;


	private boolean enableHint = true;
	private boolean showJumpHing = true;
	private boolean isFinished = false;

	/**
	 * The three buttons are looked up by id from the game window when the step is constructed.
	 */
	private UIBoundsButton leftButton = (UIBoundsButton) UIFactoryGame.getGameWindow().getWindow(1000003);
	private UIBoundsButton rightButton = (UIBoundsButton) UIFactoryGame.getGameWindow().getWindow(1000005);
	private UIBoundsButton jumpButton = (UIBoundsButton) UIFactoryGame.getGameWindow().getWindow(1000004);

	public TutorialHintJump(ITutorialHolder holder)
	{
		super(holder);
		// Arrows mark every type-1 bonus. They also serve as the targets that pick the move
		// direction.
		HintArrow[] bonusArrows = getBonusArrows(1);
		Hand = new TutorialHand(bonusArrows);
		// vertical arrow
		Hand.createArrow(0);

		initButtons(2);
	}

	@Override
	public boolean update(int timeDelta)
	{
		super.update(timeDelta);

		final Warrior warrior = BattleField.getInstance().getAvatar();

		switch (action)
		{
			case ACTION_INITIALIZE:
				changeAction(ACTION_JUMP_BEFORE);
				break;
			case ACTION_JUMP_BEFORE:
				if (time >= JUMP_WAIT)
				{
					placeHand(Hand, jumpButton);
					placeArrow(Hand.Arrow, jumpButton);
					Hand.show();
					changeAction(ACTION_JUMPING);
				}
				break;
			case ACTION_MOVE_BEFORE:
				if (time >= MOVE_WAIT)
				{
					UIBoundsButton moveButton;
					float virtualTargetPosition = getShortestDistance(warrior.WarriorBody.Position.X);
					// A negative signed distance chooses the left button. Zero or positive chooses
					// the right button.
					if (virtualTargetPosition < 0)
					{
						moveButton = leftButton;
					}
					else
					{
						moveButton = rightButton;
					}
					placeHand(Hand, moveButton);
					placeArrow(Hand.Arrow, moveButton);
					Hand.show();
					changeAction(ACTION_MOVING);
				}
				break;
		}

		synchronized (this)
		{
			if (enableHint)
			{
				// No action means the jump phase. If the move phase was active, the hand hides and
				// the jump phase restarts.
				if (warrior.Action == null)
				{
					if (action > ACTION_JUMPING)
					{
						Hand.hide();
						changeAction(ACTION_JUMP_BEFORE);
					}
					if (!showJumpHing)
					{
						showJumpHing = true;
						initButtons(2);
					}
				}
				else
				{
					if (action <= ACTION_JUMPING)
					{
						Hand.hide();
						changeAction(ACTION_MOVE_BEFORE);
					}
					float absVelocityX = Math.abs(warrior.WarriorBody.Velocity.X);
					// Any speed above 20 hides the hand. Above 50, and only in the move phase, the
					// hint turns off. For example, a velocity of -60 gives 60, which meets both
					// conditions.
					if (absVelocityX > 20)
					{
						Hand.hide();
						if (absVelocityX > 50)
						{
							if (action >= ACTION_MOVE_BEFORE)
							{
								enableHint = false;
								initButtons(3);
							}
						}
					}
					if (showJumpHing)
					{
						showJumpHing = false;
						initButtons(1);
					}
				}
			}
			else
			{
				if (warrior.Action == null)
				{
					isFinished = true;
				}
			}
		}

		return isFinished ? false : true;
	}

	/**
	 * Picks the arrow whose X is nearest by getDistance and returns the signed
	 * getDirectionDistance to it. With no arrows it returns 0, which selects the right button.
	 */
	private float getShortestDistance(float avatarX)
	{
		float shortestDist = Float.MAX_VALUE;
		HintArrow innerArrow = null;
		HintArrow[] arrows = Hand.Arrows;
		for (HintArrow arrow : arrows) {
			float dist = DistanceHelper.getDistance(avatarX, arrow.X);
			if (dist < shortestDist)
			{
				shortestDist = dist;
				innerArrow = arrow;
			}
		}

		float virtualTargetPostion = 0;
		if (innerArrow != null)
		{
			virtualTargetPostion = DistanceHelper.getDirectionDistance(avatarX, innerArrow.X);
		}

		return virtualTargetPostion;
	}

	@Override
	public TutorialHint getNextHint()
	{
		// Has a side effect: stops the avatar's movement before handing over to the next step.
		Warrior avatar = BattleField.getInstance().getAvatar();
		avatar.stopMovement();
		return new TutorialHintAmmoSelect(holder);
	}
}
