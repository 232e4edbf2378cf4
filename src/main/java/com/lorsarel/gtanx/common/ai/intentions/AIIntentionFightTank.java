/*
 * Tank fight intention: before aiming it may move or jump to a better spot, within a budget of
 * four moves or jumps. getState saves the start x, steps back from a platform edge, and may try a
 * close jump when the target has left its platform. It also relocates when a friend is close. Each
 * finished move, jump or aim comes back through a getNextState overload. That overload spends
 * budget and may find a bonus intention for changeIntention to return; otherwise it aims, in
 * flying form when jumpStrike allows it.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperBonus;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperJump;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperMove;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperObject;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateAim;
import com.lorsarel.gtanx.common.ai.states.AIStateAimFly;
import com.lorsarel.gtanx.common.ai.states.AIStateIntention;
import com.lorsarel.gtanx.common.ai.states.move.AIStateChangePosition;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJump;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJumpUp;
import com.lorsarel.gtanx.common.ai.states.move.AIStateMove;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.BodyPlatform;
import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.math.Vector2f;

public class AIIntentionFightTank extends AIIntentionFight {
	
	private static final int	MAX_ACTIONS = 4;
	
	/**
	 * Mask of sides still worth moving to, using bits 1 and 2 as in the direction choice; blocked
	 * moves clear bits from it.
	 */
	private int 	movementPossibility = 3;
	/**
	 * Drops by one per finished move, jump or jump up; at zero changePosition gives up, and while
	 * it equals MAX_ACTIONS nothing has been spent yet.
	 */
	private int 	actions = MAX_ACTIONS;
	/**
	 * madeAims marks the first aim; madeJumps and madeMovements steer the jump-out choice in
	 * changePosition.
	 */
	private int 	madeAims;
	private int 	madeJumps;
	private int 	madeMovements;
	
	/**
	 * Warrior x when getState ran; changePosition compares it with the current x to see whether a
	 * move covered at least W2.
	 */
	private float	startX;
	
	/**
	 * Set by the bonus search after jumps; changeIntention hands it out.
	 */
	private AIIntention nextIntention;
	
	public AIIntentionFightTank(Warrior target) {
		super(target);
	}
	
	@Override
	public AIState getState() {
		AIState state;
		
		this.startX = Warrior.WarriorBody.Position.X;
		
		// Отходим на максимальное расстояние от возможного края платформы
		BodyPlatform touchedPlatform = Warrior.WarriorBody.getTouchingPlatform();
		BodyPlatform enemyTouchedPlatform = Target.WarriorBody.getTouchingPlatform();
		
		if (touchedPlatform != null) {
			float halfWidth = touchedPlatform.W2;
			float sx = touchedPlatform.Position.X;
			float x = Warrior.WarriorBody.Position.X;
			float distance = DistanceHelper.getDistance(sx, x);
			
			// Relocates when the warrior is farther from the platform centre than the platform's
			// W2 minus its own W2; e.g. 60 and 15 trigger beyond 45.
			if (distance > halfWidth - Warrior.W2) {
				state = changePosition();
				if (state != null)
					return state;
			}
		}

		// Если противник уже сошёл с платформы
		if(enemyTouchedPlatform == null) {
			if(touchedPlatform == null) {
				state = moveOut();
				if (state != null)
					return state;
			} else {
				float enX = Target.WarriorBody.Position.X;
				float clearX = touchedPlatform.Position.X;
				float dist = DistanceHelper.getDistance(enX, clearX);

				// The target's x lies within the platform's W2 of its centre.
				if(dist < touchedPlatform.W2) {

					boolean oneOnMap = false;
					BattleField battleField = BattleField.getInstance();
					Warrior[] warriors = battleField.Warriors;
					int count = 0;
					for (Warrior warrior : warriors) {
						if(warrior.HitPoints > 0) count++;
					}
					// True when at most two warriors have positive hit points.
					oneOnMap = (count <= 2);
					
					if(oneOnMap) {
						boolean hasEgg = false;
						
						Obstacle[] obstacles = battleField.Obstacles;
						for (Obstacle obstacle : obstacles) {
							// A single obstacle of type 4 rules out the close jump.
							if(obstacle.Type == 4) {
								hasEgg = true;
								break;
							}
						}

						if(!hasEgg) {
							// Close jump allowing both sides, with yAdds 0.
							AIStateJump jumpState = AIHelperJump.jumpClose(this, 3, 0);
							if(jumpState != null) {
								return jumpState;
							}
						}
					}
				}
			}
		}
		
		float x = Target.WarriorBody.Position.X;
		float sx = this.startX;
		
		// startX still equals the current x here, since getState just saved it.
		float dist = DistanceHelper.getDirectionDistance(sx, x);
		boolean closeFriend = AIHelperObject.hasCloseFriend(Warrior, dist);
		if(closeFriend) {
			state = changePosition();
			if (state != null)
				return state;
		}
		
		state = super.getState();
		
		return state;
	}
	
	@Override
	public AIState getNextState(AIStateMove intentionState) {
		// Each finished move spends one action.
		this.actions--;
		this.madeMovements++;
		
		Vector2f warrior = Warrior.WarriorBody.Position;
		// Every move state handed here must be an AIStateChangePosition, or the cast throws
		// ClassCastException.
		AIStateChangePosition md = (AIStateChangePosition)intentionState;
		
		float dx = md.startPosX - warrior.X;
		float dy = md.startPosY - warrior.Y;
		float distance = MathNative.sqrt(dx * dx + dy * dy);
		
		AIState state;
		
		// A move that ended within W2 of its start while off a platform counts as blocked.
		// DirectionX above 0 clears bit 2, otherwise bit 1, and a new position is sought only if
		// the mask changed; e.g. 3 becomes 1, then a second block facing the same way leaves 1 and
		// skips.
		if (distance < Warrior.W2 && Warrior.WarriorBody.getTouchingPlatform() == null) {
			int oldPossibility = movementPossibility;
			if (Warrior.DirectionX > 0 ) {
				movementPossibility = movementPossibility & (~2);
			}
			else {
				movementPossibility = movementPossibility & (~1);
			}
			
			if (movementPossibility != oldPossibility) {
				state = changePosition();
				if (state != null)
					return state;
			}
		}
		
		state = getNextState();
		
		return state;
	}
	
	@Override
	public AIState getNextState(AIStateJump intentionState) {
		this.actions--;
		this.madeJumps++;
		
		// If a bonus is found, this returns null and leaves the bonus intention for
		// changeIntention.
		nextIntention = AIHelperBonus.findNearestBonus(null, Warrior);
		
		return nextIntention == null ? getNextState() : null;
	}
	
	@Override
	public AIState getNextState(AIStateJumpUp intentionState) {
		this.actions--;
		
		nextIntention = AIHelperBonus.findNearestBonus(null, Warrior);
		
		// Unlike the jump case, it skips the tilt check and aims directly.
		return nextIntention == null ? getAimState(0) : null;
	}
	
	@Override
	public AIState getNextState(AIStateAim intentionState) {
		this.madeAims++;
		
		boolean onPlatform = Warrior.WarriorBody.getTouchingPlatform() != null;
		// Only on the first aim, standing on a platform with nothing spent. It divides the
		// distance measured with -direction by the one measured with direction, and below 1.15 it
		// aims with -direction; e.g. 110 over 100 gives 1.1. madeAims is already 1, so this
		// happens at most once.
		if (onPlatform && actions == MAX_ACTIONS && this.madeAims == 1) {
			float destX = Target.WarriorBody.Position.X;
			float startX = Warrior.WarriorBody.Position.X;
			
			int direction = Warrior.DirectionX;
			
			float realDistance = Math.abs(DistanceHelper.getDirectionDistance(startX, destX, direction));
			float hiddenDistance = Math.abs(DistanceHelper.getDirectionDistance(startX, destX, -direction));
			float adds = hiddenDistance / realDistance;
			
			if (adds < 1.15f) {
				return getAimState(-direction);
			}
		}
		
		
		AIState state;
		
		// Off a platform, or before any move, repositioning is tried before shooting.
		if(!onPlatform || this.madeMovements == 0) {
			state = changePosition();

			if(state != null)
				return state;
		}
		
		boolean mined = intentionState.makeAnyShot();
		
		// A shot ends with null; otherwise the base class returns a pass state.
		state = mined ? null : super.getNextState(intentionState);
		
		return state;
	}
	
	private AIStateJump checkJumpUp() {
		AIStateJump state;
		
		float rotation = Warrior.WarriorBody.Rotation;
		
		// jump up when tilted more than 90 degrees
		if (Math.abs(rotation) > 1.5707964f)
			state = AIHelperJump.jumpUp(this);
		else
			state = null;
		
		return state;
	}
	
	private AIState getNextState() {
		// The tilt check comes first, then aiming with 0.
		AIState state = checkJumpUp();
		
		if (state == null)
			state = getAimState(0);
		
		return state;
		
	}
	
	@Override
	protected AIStateAim getAimState(int angleAddition) {
		Vector2f destPos = Warrior.WarriorBody.Position;
		Vector2f targetPos = Target.WarriorBody.Position;
		
		// Positive when the warrior's Y exceeds the target's; only then is jumpStrike asked, and a
		// true answer gives an AIStateAimFly, so zero or negative y always gives a plain aim.
		float y = destPos.Y - targetPos.Y;


		boolean fly = false;
		
		if(y > 0)
			fly = Warrior.jumpStrike(y);
		
		return fly ? new AIStateAimFly(this, angleAddition) : new AIStateAim(this, angleAddition);
	}
	
	private AIState moveOut() {
		ComputerWarrior warrior = Warrior;
		BodyTankSimple warBody = warrior.WarriorBody;
		BodyTankSimple enemyBody = Target.WarriorBody;
		
		Vector2f warPos = warBody.Position;
		Vector2f enPos = enemyBody.Position;
		
		float x = DistanceHelper.getDirectionDistance(warPos.X, enPos.X);
		float y = warPos.Y - enPos.Y;
		
		// Squared distances are compared, avoiding a root; e.g. both W2 15 gives a limit of 1600,
		// so x 30 and y 0 (900) is too close and searches with side 1.
		float distance = (x * x + y * y);
		float dist = warrior.W2 + Target.W2 + 10f;
		dist *= dist;
		AIState state;
		if(dist > distance) {
			state = AIHelperMove.findBetterPosition(this, x > 0 ? 1 : 2);
		} else {
			state = null;
		}
		
		return state;
	}
	
	private AIState changePosition() {
		AIState state;
		
		// Once all actions are spent, no repositioning is attempted.
		if (actions == 0) {
			state = null;
		} else {
			Warrior warrior = Warrior;
			Warrior enemy = Target;

			Vector2f wPosition = warrior.WarriorBody.Position;
			Vector2f ePosition = enemy.WarriorBody.Position;
			
			float wx = wPosition.X;
			float ex = ePosition.X;
			float dist = DistanceHelper.getDirectionDistance(wx, ex);
			
			BodyPlatform touchedPlatform = enemy.WarriorBody.getTouchingPlatform();
			boolean enemyIsOnPlatform = (touchedPlatform != null);
			
			int halfWorldWidth = Landscape.getInstance().getWidth() >> 1;
			float absDist = Math.abs(dist);
			int directions;
			float ey = ePosition.Y;
			float wy = wPosition.Y;
			float deltaY = wy - ey;
			if(absDist > halfWorldWidth - 75) {
				directions = 3;
			} else if(absDist < (deltaY / 2f)) {
				directions = 3;
			} else if(dist > 0) {
				directions = 2;
			} else {
				directions = 1;
			}
			
			float warWidth = warrior.W2 + enemy.W2;
			state = changePosition(directions, dist, warWidth, enemyIsOnPlatform);
			
			if(state == null) {
				
				int jumpOutDirection = 0;
				
				// Jump-out is tried only before any jump: in the chosen directions if nothing has
				// moved yet or the warrior has moved at least W2 from startX, otherwise on both
				// sides.
				if(madeJumps == 0) {
					float distance = DistanceHelper.getDistance(this.startX, wx);
					if (madeMovements == 0 || distance >= warrior.W2)
						jumpOutDirection = directions;
					else
						jumpOutDirection = 3;
				}
				
				if(jumpOutDirection != 0) {
					state = AIHelperJump.jumpOut(this, Target, jumpOutDirection);
					if(state != null) {
						return state;
					}
				}
				
				// The extra fallbacks, a close jump with 31 while airborne and the flipped side,
				// apply only while nothing has been spent.
				boolean onlyChange = (actions == MAX_ACTIONS);
				if(onlyChange) {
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
				
				// Ends true only when this failed search happened before any action was spent.
				Warrior.UseIncreasedShots = onlyChange;
				
				state = null;
			}
		}
		
		return state;
	}
	
	private AIState changePosition(int directions, float dist, float warWidth,
									boolean enemyIsOnPlatform) {
		// The requested sides are masked by the sides still open. With both open it picks a side
		// as getState does and retries the flipped side with yAdds 16. With one open it uses that
		// side, and with none it only tries a close jump in the requested directions; e.g. 3
		// masked by 1 gives 1.
		int movements = directions & movementPossibility;
		AIState state;
		
		if(movements == 3) {
			if(enemyIsOnPlatform && (Math.abs(dist) < (10f + warWidth))) {
				directions = 3;
			} else if(dist > 0) {
				directions = 2;
			} else {
				directions = 1;
			}
			
			
			state = changeMovementAndJump(directions, false, 0);
			if (state == null) {
				directions = (~directions) & 3;
				state = changeMovementAndJump(directions, false, 16);
			}
		} else if(movements != 0) {
			state = changeMovementAndJump(movements, false, 0);
		} else {
			state = changeMovementAndJump(directions, true, 0);
		}
		
		return state;
	}
	
	/**
	 * Tries a closer fight position on foot unless onlyJump is set, then a close jump, but only
	 * off a platform; null when neither works.
	 */
	private AIState changeMovementAndJump(int directions, boolean onlyJump, int yAdds) {
		AIStateIntention state;
		if(!onlyJump) {
			state = AIHelperMove.getCloserFightPosition(this, directions);
			
			if(state != null) {
				return state;
			}
		}
		
		BodyPlatform touchedPlatform = Warrior.WarriorBody.getTouchingPlatform();
		if(touchedPlatform == null) {
			state = AIHelperJump.jumpClose(this, directions, yAdds);
			
			if(state != null)
				return state;
		}
		
		return null;
	}
	
	@Override
	public boolean applyDummyExplosion() {
		// False until the first move, jump or jump up has been spent.
		return this.actions != MAX_ACTIONS;
	}
	
	@Override
	public AIIntention changeIntention() {
		return nextIntention;
	}
}
