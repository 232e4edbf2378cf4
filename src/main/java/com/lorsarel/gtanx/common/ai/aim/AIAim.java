/*
 * Base class for aiming strategies. initialize stores the shooter, its target and the AI context
 * and then calls prepare, so subclasses can already use those fields inside prepare. Subclasses
 * advance through adjust and update with an elapsed time dt, report progress in AimState, and fire
 * through makeShot.
 */
package com.lorsarel.gtanx.common.ai.aim;

import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public abstract class AIAim
{
	public static final int AIM_STATE_NONE = 0;
	public static final int AIM_STATE_SHOOT = 1;
	public static final int AIM_STATE_CHANGE_POSITION = 2;
	
	/**
	 * Subclasses set this during update; it stays AIM_STATE_NONE until then.
	 */
	public int AimState = AIM_STATE_NONE;
	
	protected Warrior target;
	protected Warrior warrior;
	
	protected AILogic aiLogic;
	protected AIIntentionFight fightIntention;
	
	public final void initialize(Warrior target, Warrior warrior, 
			AILogic aiLogic, AIIntentionFight fightIntention)
	{
		this.target = target;
		this.warrior = warrior;
		this.aiLogic = aiLogic;
		this.fightIntention = fightIntention;
		
		prepare();
	}

	protected abstract void prepare();
	
	public abstract boolean makeAnyShot();
	
	public abstract void makeShot(AIWarriorControl aiControl);
	
	public abstract boolean adjust(float dt);
	
	public abstract boolean update(float dt);
}
