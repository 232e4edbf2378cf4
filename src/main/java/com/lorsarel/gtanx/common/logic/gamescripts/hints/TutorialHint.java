/*
 * Base for one tutorial step that is driven by repeated update calls. Each step keeps an action
 * code and a millisecond counter, and the counter resets on every action change. update adds the
 * frame delta only while isHandVisible is true, so the timer freezes while the hand may not show.
 * Once the first delay has passed, update switches the step to ACTION_INITIALIZE, and subclasses
 * move on from there through their own action codes. Helpers swap a game-window button's listener
 * and scan the battlefield's bonuses of one type to count them or to build arrows at their
 * positions.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints;

import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners.ButtonListener;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.HintArrow;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.buttons.UIBoundsButton;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;

import java.util.ArrayList;

import net.garmenia.raw.math.Vector2f;

public abstract class TutorialHint
{
	private static final int FIRST_DELAY_DURATION = 1500;


	protected static final int ACTION_FIRST_DELAY = -1;
	protected static final int ACTION_INITIALIZE = 0;


	protected int time;
	/**
	 * Starts at -1 so the first delay runs before any subclass action. Subclasses number their own
	 * actions from 2 upward.
	 */
	protected int action = ACTION_FIRST_DELAY;

	public TutorialHand Hand;


	protected int getFirstDelay()
	{
		return FIRST_DELAY_DURATION;
	}

	/**
	 * Always returns true here. Subclasses return false to end the step. Both the timer and the
	 * hand advance only while the hand may be visible.
	 */
	public boolean update(int timeDelta)
	{
		if (isHandVisible())
		{
			time += timeDelta;

			if (action == ACTION_FIRST_DELAY)
			{
				// For example, with the 1500 ms default and 16 ms frames, the switch happens on
				// the 94th visible frame (1504 ms). changeAction then zeroes time, so the subclass
				// times its actions from a fresh counter.
				if (time >= getFirstDelay())
				{
					changeAction(ACTION_INITIALIZE);
				}
			}

			if (Hand != null)
			{
				Hand.update(timeDelta);
			}
		}

		return true;
	}

	public abstract TutorialHint getNextHint();

	public abstract boolean isHandVisible();


	protected void changeAction(int newAction)
	{
		action = newAction;
		time = 0;
	}

	/**
	 * Precondition: the window with this id is a UIBoundsButton, or the cast throws. The updater
	 * receives the button's previous listener before it is installed in its place.
	 */
	protected final UIBoundsButton createButtonListener(int buttonId, ButtonListener updater)
	{
		UIBoundsButton button = (UIBoundsButton) UIFactoryGame.getGameWindow().getWindow(buttonId);
		IUIButtonListener firstListener = button.getListener();
		updater.setOldListener(firstListener);
		button.setListener(updater);
		return button;
	}

	protected final int getBonusesCount(int bonusType)
	{
		int count = 0;
		for (Bonus bonus : BattleField.getInstance().Bonuses)
		{
			if (bonus.Type == bonusType)
			{
				count++;
			}
		}
		return count;
	}

	protected final HintArrow[] getBonusArrows(int bonusType)
	{
		// Each arrow uses frame 144 and takes its radius from the bonus body's shape radius. The
		// result is empty when no bonus has the given type.
		GLFrame frame = CharacterDataGUI.Instance.Frames[144];
		ArrayList<HintArrow> arrows = new ArrayList<HintArrow>();
		for (Bonus bonus : BattleField.getInstance().Bonuses)
		{
			if (bonus.Type == bonusType)
			{
				Vector2f position = bonus.ObstacleBody.Position;
				HintArrow arrow = new HintArrow(position, frame, bonus.ObstacleBody.Shape.Radius);
				arrows.add(arrow);
			}
		}
		return arrows.toArray(new HintArrow[arrows.size()]);
	}
}
