/*
 * Chooses an AI intention for each kind of unit. The tank, cannon and vertical choosers first
 * return a jump intention when the unit is overturned past a quarter turn. Tanks then try a bonus,
 * then moving out near lava, then fighting their target, and otherwise pass. Cannon, vertical and
 * boss units fight their target or pass. Miners always get a miner intention even with a null
 * target, and kamikaze units fight only a target touching no platform.
 */
package com.lorsarel.gtanx.common.ai.helpers;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFightBoss;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFightKamikaze;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFightMiner;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFightStatic;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFightTank;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFightVertical;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionJump;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionMoveOut;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionPass;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public final class AIHelperIntention
{
	/**
	 * Falls back to fighting or passing, so a tank always receives a non-null intention.
	 */
	public static AIIntention getTankIntention(AIIntention curIntention, Warrior warrior) {
		AIIntention newIntention = getTankMoveIntention_internal(curIntention, warrior);
		if (newIntention == null) {
			Warrior target = AIHelperObject.getTarget(warrior);
			if (target != null) {
				newIntention = new AIIntentionFightTank(target);
			} else {
				newIntention = new AIIntentionPass();
			}
		}
		return newIntention;
	}
	
	// move tank intention
	private static AIIntention getTankMoveIntention_internal(AIIntention curIntention, Warrior warrior) {
		AIIntention newIntention = checkJumpTurnIntention(warrior);
		if (newIntention != null) return newIntention;
		
		newIntention = AIHelperBonus.findNearestBonus(curIntention, warrior);
		// A move-out is started only when the current intention is not already one. If it is one
		// and no bonus is found, null is returned and the caller picks fight or pass.
		return newIntention != null
				? newIntention
				: (curIntention == null || !(curIntention instanceof AIIntentionMoveOut)) && AIHelperMove.isWarriorNearLava(warrior)
					? new AIIntentionMoveOut()
					: null;
	}

	public static AIIntention getCannonIntention(Warrior warrior) {
		AIIntention intention = checkJumpTurnIntention(warrior);
		if (intention != null) return intention;

		if (warrior != null) {
			Warrior target = AIHelperObject.getTarget(warrior);
			if (target != null) {
				return new AIIntentionFightStatic(target);
			}
		}

		return new AIIntentionPass();
	}
	
	public static AIIntention getVerticalIntention(Warrior warrior) {
		AIIntention intention = checkJumpTurnIntention(warrior);
		if (intention != null) return intention;

		if (warrior != null) {
			Warrior target = AIHelperObject.getTarget(warrior);
			if (target != null) {
				return new AIIntentionFightVertical(target);
			}
		}

		return new AIIntentionPass();
	}
	
	public static AIIntention getMinerIntention(final Warrior warrior) {
		final Warrior target = AIHelperObject.getTarget(warrior);
		// The target is passed on as is, even when it is null.
		return new AIIntentionFightMiner(target);
	}
	
	public static AIIntention getKamikazeIntention(final Warrior warrior) {
		final Warrior target = AIHelperObject.getTarget(warrior);
		if (target != null) {
			// A target standing on a platform is ignored; only an airborne target is attacked.
			if (target.WarriorBody.getTouchingPlatform() != null) {
				return new AIIntentionPass();
			} else {
				return new AIIntentionFightKamikaze(target);
			}
		}
		return new AIIntentionPass();
	}

	public static AIIntention getBossIntention(final Warrior warrior) {
		if (warrior != null) {
			final Warrior target = AIHelperObject.getTarget(warrior);
			if (target != null) {
				return new AIIntentionFightBoss(target);
			}
		}
		return new AIIntentionPass();
	}
	

	// jump when the tank is turned over by more than PI/2
	public static AIIntention checkJumpTurnIntention(Warrior warrior) {
		// Rotation is compared by absolute value against roughly π/2 radians, so tipping to either
		// side past a quarter turn triggers the jump.
		return (Math.abs(warrior.WarriorBody.Rotation) > 1.5707964F)
				? new AIIntentionJump()
				: null;
	}
}
