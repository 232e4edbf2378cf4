/*
 * Walks to a bonus and hands control back to the intention once the walk has settled. Each frame
 * while moving, it checks that the bonus is still on the battlefield. If the bonus is gone, it
 * forces the walk to stop and waits for the body to settle before finishing.
 */
package com.lorsarel.gtanx.common.ai.states.move;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionTakeBonus;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;

public class AIStateTakeBonusMove extends AIStateMove
{
	private static final int STATE_BONUS_MOVING = 0;
	private static final int STATE_BONUS_STOPPING = 1;
	private static final int STATE_BONUS_FINISHING = 2;

	private Bonus bonus;
	private int bonusState = STATE_BONUS_MOVING;

	public AIStateTakeBonusMove(Bonus bonus, AIIntentionTakeBonus intention)
	{
		super(intention);
		this.bonus = bonus;
	}
	
	@Override
	protected void prepare()
	{
	}

	@Override
	public AIState update(float dt)
	{
		super.update(dt);

		if (bonusState == STATE_BONUS_MOVING)
		{
			// A finished walk moves straight to FINISHING. The existence check below can still
			// override it to STOPPING in the same frame.
			if (updateMove(dt))
			{
				bonusState = STATE_BONUS_FINISHING;
			}

			if (!ifBonusExists())
			{
				stop();
				bonusState = STATE_BONUS_STOPPING;
			}
		}
		else if (bonusState == STATE_BONUS_STOPPING)
		{
			if (updateMove(dt))
			{
				bonusState = STATE_BONUS_FINISHING;
			}
		}
		else
		{
			// FINISHING returns control on the frame after the walk's completion was seen.
			return intention.changeState(this);
		}

		return null;
	}

	/**
	 * Matches by reference, not equality, scanning the field's current bonus list.
	 */
	private boolean ifBonusExists()
	{
		BattleField world = BattleField.getInstance();

		for (Bonus value : world.Bonuses)
		{
			if (value == bonus)
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public AIState callIntent(AIIntention intent)
	{
		return intent.getNextState(this);
	}
}
