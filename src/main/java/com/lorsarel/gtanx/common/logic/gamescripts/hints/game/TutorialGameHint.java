/*
 * Base for in-game tutorial steps that work through an ITutorialHolder. The hand counts as visible
 * only while the holder is not paused, so the base timer stops during a pause. Helpers enable
 * control buttons by flag on the player's powder control, and place the hand or an arrow from a
 * button's touch bounds or from a sprite's edges.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.game;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.control.player.PlayerPowderControl;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialArrow;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.ui.buttons.UIBoundsButton;
import com.lorsarel.opengl.sprite.GLSprite;

public abstract class TutorialGameHint extends TutorialHint
{

	protected ITutorialHolder holder;

	protected TutorialGameHint(ITutorialHolder holder)
	{
		this.holder = holder;
	}

	protected final void initButtons(int buttonFlag)
	{
		// Precondition: the holder's current control is a PlayerPowderControl, because
		// getPowderControl returns null for any other control.
		PlayerPowderControl control = getPowderControl();
		control.enableButtons(buttonFlag);
	}

	/**
	 * Returns null when the current control is of another type. Callers that call update-time
	 * methods on the result check for null first.
	 */
	protected final PlayerPowderControl getPowderControl()
	{
		WarriorControl lastControl = holder.getCurrentControl();
		PlayerPowderControl control;
		if (lastControl instanceof PlayerPowderControl)
		{
			control = (PlayerPowderControl) lastControl;
		}
		else
		{
			control = null;
		}
		return control;
	}

	@Override
	public boolean isHandVisible()
	{
		return !holder.isPaused();
	}

	protected final void placeHand(TutorialHand hand, UIBoundsButton button)
	{
		Rectangle rec = button.TouchBounds;
		hand.X = (rec.Right + rec.Left) / 2.0f;
		int centerV = ((rec.Top + rec.Bottom) / 2);
		hand.Y = centerV;

		// Integer math. For example, Top 100 and Bottom 161 give centerV 130, so deltaY is -30.
		// This value, the distance from the centre up to the Top edge, becomes the arrow's base
		// offset.
		int deltaY = rec.Top - centerV;

		if (hand.Arrow != null)
		{
			hand.Arrow.setBaseOffset(deltaY);
		}
	}

	protected final void placeArrow(TutorialArrow arrow, UIBoundsButton button)
	{
		Rectangle rec = button.TouchBounds;

		// The offset is the distance from the centre to the left edge for orientation 2, or to the
		// top edge otherwise. For example, Left 40 and Right 120 give a centre of 80, so the
		// offset is -40.
		int offset;
		// orientation 2 is horizontal
		if (arrow.Orientation == 2)
		{
			int centerH = (rec.Right + rec.Left) / 2;
			offset = rec.Left - centerH;
		}
		else
		{
			int centerV = ((rec.Top + rec.Bottom) / 2);
			offset = rec.Top - centerV;
		}

		arrow.setBaseOffset(offset);
	}

	protected final void placeHand(TutorialHand hand, GLSprite sprite)
	{
		hand.X = (sprite.Right + sprite.Left) / 2.0f;
		hand.Y = (sprite.Bottom + sprite.Top) / 2.0f;
	}
}
