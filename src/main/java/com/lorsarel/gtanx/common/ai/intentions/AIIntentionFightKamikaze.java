/*
 * Kamikaze fight intention: instead of aiming, it makes up to three attack jumps toward the target
 * and then passes. getState and each changeState call changePosition. While jumps remain,
 * changePosition picks direction bits from the target's offset and asks AIHelperJump for an attack
 * jump that way. If that fails, the first attempt also tries a jump out, a close jump while
 * airborne, and the opposite side.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperJump;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateAim;
import com.lorsarel.gtanx.common.ai.states.AIStatePass;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJump;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJumpKamikaze;
import com.lorsarel.gtanx.common.ai.states.move.IJumpListener;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJump;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.body.BodyPlatform;
import net.garmenia.raw.math.Vector2f;

public class AIIntentionFightKamikaze extends AIIntentionFight {
	
	private static final int	MAX_JUMPS = 3;
	
	/**
	 * Starts at 3 and drops on each changeState; jump states are built only while it is above
	 * zero, so getState plus two changes give at most three jumps, and the third change yields a
	 * pass.
	 */
	private int jumps = MAX_JUMPS;
	
	public AIIntentionFightKamikaze(Warrior target) {
		super(target);
	}
	
	@Override
	public AIState changeState(AIState oldState) {
		this.jumps--;
		return changePosition();
	}
	
	@Override
	public AIState getState() {
		return changePosition();
	}
	
	protected AIStateAim getAimState(int angleAddition) {
		throw new RuntimeException("Not supported");
	}
	
	private AIState changePosition() {
		AIState state;
		
		if (this.jumps > 0) {
			state = makeJumpState();
			if (state != null)
				return state;
		}
		
		state = new AIStatePass();
		
		return state;
	}
	
	private AIState makeJumpState() {
		Warrior warrior = Warrior;
		Warrior enemy = Target;

		Vector2f wPosition = warrior.WarriorBody.Position;
		Vector2f ePosition = enemy.WarriorBody.Position;
		
		float wx = wPosition.X;
		float ex = ePosition.X;
		// Signed horizontal offset to the target; a positive value leads to direction 2 below,
		// zero or negative to direction 1.
		float dist = DistanceHelper.getDirectionDistance(wx, ex);
		
		BodyPlatform touchedPlatform = enemy.WarriorBody.getTouchingPlatform();
		boolean enemyIsOnPlatform = (touchedPlatform != null);
		
		int halfWorldWidth = Landscape.getInstance().getWidth() >> 1;
		float absDist = Math.abs(dist);
		int directions;
		float ey = ePosition.Y;
		float wy = wPosition.Y;
		float deltaY = wy - ey;
		// Direction bits: 1 and 2 are single sides, 3 allows both. Both are allowed when the gap
		// exceeds half the landscape width less 75, or is under half of wy minus ey; e.g. width
		// 800 gives a limit of 325.
		if(absDist > halfWorldWidth - 75) {
			directions = 3;
		} else if(absDist < (deltaY / 2f)) {
			directions = 3;
		} else if(dist > 0) {
			directions = 2;
		} else {
			directions = 1;
		}
		
		// Sum of both half widths; with a margin of 10 it decides whether a target on a platform
		// is close enough to keep both sides.
		float warWidth = warrior.W2 + enemy.W2;
		AIState state = changePosition(directions, dist, warWidth, enemyIsOnPlatform);
		
		if(state == null) {
			int jumpOutDirection = 0;
			
			// Only the first attempt, made with all jumps left, tries jumping out in the chosen
			// directions.
			if(this.jumps == MAX_JUMPS)
				jumpOutDirection = directions;
			
			
			if(jumpOutDirection != 0) {
				state = AIHelperJump.jumpOut(this, Target, jumpOutDirection);
				if(state != null) {
					return state;
				}
			}
			
			boolean onlyChange = this.jumps == MAX_JUMPS;
			if(onlyChange) {
				// The close jump, with 31 as yAdds, is tried only when the warrior touches no
				// platform.
				BodyPlatform platform = Warrior.WarriorBody.getTouchingPlatform();
				if (platform == null) {
					state = AIHelperJump.jumpClose(this, directions, 31);
					
					if(state != null)
						return state;
				}
				
				if (directions != 3) {
					// try the opposite direction
					directions = (~directions) & 3;
					
					state = changePosition(directions, dist, warWidth, enemyIsOnPlatform);
					if (state != null)
						return state;
				}
			}
			
			// Null makes the caller fall back to a pass state.
			state = null;
		}
		
		return state;
	}
	
	private AIState changePosition(int directions, float dist, float warWidth,
									boolean enemyIsOnPlatform) {
		AIState state;
		// With both sides allowed, it keeps 3 for a platformed target within 10 plus warWidth,
		// otherwise takes the side dist points to, and tries the flipped side if that jump fails;
		// e.g. dist -40 gives 1, then 2.
		if(directions == 3) {
			if (enemyIsOnPlatform && (Math.abs(dist) < (10f + warWidth))) {
				directions = 3;
			} else if (dist > 0) {
				directions = 2;
			} else {
				directions = 1;
			}
			
			state = makeJump(directions);
			if (state == null) {
				directions = (~directions) & 3;
				state = makeJump(directions);
			}
		} else if(directions != 0) {
			state = makeJump(directions);
		} else {
			state = makeJump(directions);
		}
		
		return state;
	}
	
	private AIStateJump makeJump(int directions) {
		// Tries an attack jump with 5 as its last argument, then a jump-out attack toward Target;
		// any state found gets a listener bound to this warrior.
		AIStateJumpKamikaze state = AIHelperJump.jumpAttack(this, directions, 5);
		if(state == null) {
			state = AIHelperJump.jumpOutAttack(this, Target, directions);
		}
		
		if(state != null) {
			state.setJumpListener(new JumpListener(Warrior));
		}
		
		return state;
	}
	
	class JumpListener implements IJumpListener {
		private Warrior	warrior;
		
		JumpListener(Warrior warrior) {
			this.warrior = warrior;
		}
		
		/**
		 * True while the warrior's current action is a TankActionJump.
		 */
		public boolean isFlying() {
			return (warrior.Action != null && warrior.Action instanceof TankActionJump);
		}
		
		public boolean hasStopped() {
			return true;
		}
	}
}
