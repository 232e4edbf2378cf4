/*
 * Chooses where an AI warrior should drive next and wraps that choice in move states. findPosition
 * is the shared entry point. On open land it calls findNextLandPosition_internal, which clips a
 * 150-column reach on each allowed side by passability, teleports, objects, tanks and mines, then
 * picks a side by land factor. On a platform it calls findCoolPlatformPosition, which stays on the
 * platform and heads toward the target. The public get/find methods differ in the intention,
 * minimum distance, directions and bonus flag they pass, and return null when no destination is
 * found.
 */
package com.lorsarel.gtanx.common.ai.helpers;

import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionMoveOut;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionTakeBonus;
import com.lorsarel.gtanx.common.ai.states.move.AIStateChangePosition;
import com.lorsarel.gtanx.common.ai.states.move.AIStateTakeBonusMove;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Lava;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import java.util.Arrays;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyPlatform;
import net.garmenia.raw.body.BodyTankSimple;

public final class AIHelperMove {
	/**
	 * Bit flags for allowed directions; the DIR_* constants below are the signed step values used
	 * in walks and results.
	 */
	public static final int DIRECTION_LEFT = 0x1;
	public static final int DIRECTION_RIGHT = 0x2;
	public static final int DIRECTION_BOTH = DIRECTION_LEFT | DIRECTION_RIGHT;
	
	private static final int DIR_UNKNOWN = 0;
	private static final int DIR_LEFT = -1;
	private static final int DIR_RIGHT = 1;
	
	private static final float GET_CLOSE_MIN_DISTANCE 		= 5;
	
	private static final float CHANGE_POSITION_MIN_DISTANCE = 20;
	
	public static final float POSITION_CHANGE_DISTANCE = 150;
	
	public static final float MIN_DISTANCE_BETWEEN_TANX = 10;
	public static final float NORMAL_DISTANCE_BETWEEN_TANX = 40;
	
	public static final float NORMAL_DISTANCE_TO_EGG = 60;
	
	/**
	 * Shifts the body's centre Y by the centroid offset along the rotation and converts it to a
	 * height above the field bottom. The warrior is near lava when that height is within half its
	 * height plus the lava base plus 5.
	 */
	public static boolean isWarriorNearLava(Warrior warrior) {
		Body body = warrior.WarriorBody;
		float y = body.Position.Y;
		float rotation = body.Rotation;
		float offset = warrior.TankMatter.CentroidOffset;
		y += offset*MathNative.cos(rotation);
		
		BattleField battleField = BattleField.getInstance();
		float battle_y = battleField.getHeight();
		Lava lava = battleField.Lava;
		float warrior_y = battle_y - y;
		if (warrior_y <= warrior.H2 + lava.LavaBaseY + 5){
			return true;
		}
		
		return false;
	}
	
	public static AIStateChangePosition getMoveOutPosition(AIIntentionMoveOut intention) {
		AIStateChangePosition aiState = null;
		// Searches both directions without a target, so on a platform findCoolPlatformPosition
		// returns null and so does this method.
		MoveDestination moveDestination = findPosition(intention.Warrior, null, CHANGE_POSITION_MIN_DISTANCE, DIRECTION_BOTH, true);
		if (moveDestination != null) {
			if (moveDestination != null) {
				aiState = new AIStateChangePosition(intention);
				aiState.setDestination(moveDestination.destX, moveDestination.dirX);
			}
		}
		
		return aiState;
	}
	
	public static AIStateChangePosition findBetterPosition(AIIntentionFight intention, final int allowedDirections) {
		Warrior warrior = intention.Warrior;
		
		// Requires at least 20 columns of room, while getCloserFightPosition accepts moves of 5.
		MoveDestination moveDestination = findPosition(warrior, intention.Target, CHANGE_POSITION_MIN_DISTANCE, allowedDirections, true);
		if (moveDestination == null) {
			return null;
		}
		
		AIStateChangePosition aiState = new AIStateChangePosition(intention);
		aiState.setDestination(moveDestination.destX, moveDestination.dirX);
		return aiState;
	}
	
	/**
	 * tracks_state takes DIRECTION_LEFT, DIRECTION_RIGHT or DIRECTION_BOTH and only affects the
	 * land search; the platform search needs a non-null target.
	 */
	public static MoveDestination findPosition(Warrior warrior, Warrior target, float direction_min_border, int tracks_state, boolean ignoreBonuses) {
		MoveDestination moveDestination = null;
		BodyPlatform body_plaform = warrior.WarriorBody.getTouchingPlatform();
		if (body_plaform == null)
		{
			moveDestination = findNextLandPosition_internal(warrior, direction_min_border, tracks_state, ignoreBonuses);
		}
		else
		{
			moveDestination = findCoolPlatformPosition(warrior, target);
		}
		
		return moveDestination;
	}
	
	public static AIStateChangePosition getCloserFightPosition(AIIntentionFight intention, int allowedDirections) {
		Warrior warrior = intention.Warrior;
		MoveDestination moveDestination = findPosition(warrior, intention.Target, GET_CLOSE_MIN_DISTANCE, allowedDirections, true);
		if (moveDestination == null) {
			return null;
		}
		
		AIStateChangePosition aiState = new AIStateChangePosition(intention);
		aiState.setDestination(moveDestination.destX, moveDestination.dirX);
		return aiState;
	}
	
	public static AIStateTakeBonusMove getBonusPosition(AIIntentionTakeBonus intention, int allowedDirections) {
		AIStateTakeBonusMove aiState = null;
		// Passes ignoreBonuses as false. The land search forwards this to the object and tank
		// checks, and it also lets any positive room count as a usable side.
		MoveDestination moveDestination = findPosition(intention.Warrior, null, CHANGE_POSITION_MIN_DISTANCE, allowedDirections, false);
		if (moveDestination != null) {
			aiState = new AIStateTakeBonusMove(intention.Bonus, intention);
			aiState.setDestination(moveDestination.destX, moveDestination.dirX);
		}
		
		return aiState;
	}
	
	/**
	 * Holds the chosen centre X and a signed direction: -1, 1, or the warrior's own DirectionX.
	 */
	static class MoveDestination {
		MoveDestination(float destX, int dirX){
			this.destX = destX;
			this.dirX = dirX;
		}
		
		float destX;
		int dirX;
	}
	
	private static MoveDestination findNextLandPosition_internal(Warrior warrior, float direction_min_border, int tracks_state, boolean ignoreBonuses)
	{
		float border = BattleField.getInstance().getWidth();
		BodyPlatform warrior_platform = warrior.WarriorBody.getTouchingPlatform();
		
		BodyTankSimple body = warrior.WarriorBody;
		float x = body.Position.X;
		float warriorhw2 	= warrior.W2 - AIHelperLand.TRACK_SLOPE_OFFSET;
		
		// Candidate targets lie POSITION_CHANGE_DISTANCE away on each side, wrapped to the field
		// width.
		float dest_r = DistanceHelper.getX(x + POSITION_CHANGE_DISTANCE, border);
		float dest_l = DistanceHelper.getX(x - POSITION_CHANGE_DISTANCE, border);
		
		if (dest_r >= border)
		{
			dest_r -= border;
		}
		
		if (dest_l < 0)
		{
			dest_l += border;
		}
		
		// Leading track edges: the half width less TRACK_SLOPE_OFFSET, projected by the body's
		// rotation. Walks start from these edges, not from the centre.
		float track_offset = warriorhw2 * MathNative.cos(body.Rotation);
		float x_l = DistanceHelper.getX(x - track_offset, border);
		float x_r = DistanceHelper.getX(x + track_offset, border);
		
		float acceleration = warrior.MoveEngine.Acceleration;
		// One ring buffer serves both sides. The right walk leaves it filled, so it is cleared
		// before the left walk when both sides are checked.
		int[] pixel_cache = new int[AIHelperLand.PIXELS_CHECK]; //cache for compute pixels diff
		
		float x_dst_r;
		float dist_r;
		int landfactor_r;
		
		if (tracks_state != DIRECTION_LEFT)
		{
			float dest_dist_r = AIHelperLand.checkPassability(x_r, dest_r, DIR_RIGHT, acceleration, pixel_cache);
			
			if (tracks_state == DIRECTION_BOTH)
			{
				Arrays.fill(pixel_cache, 0);
			}
			
			// A teleport stop is kept only if it leaves at least direction_min_border of room
			// beyond the reduced half width; otherwise the passability stop is used.
			float x_teleport_r = AIHelperTeleport.checkTeleportPosition(warrior, x_r, warrior_platform, dest_dist_r, DIR_RIGHT, 15);
			float diff = DistanceHelper.getDistance(x_r, x_teleport_r) - warriorhw2;
			if (diff < direction_min_border) {
				x_teleport_r = dest_dist_r;
			}
			
			// Each check takes the previous result as its end point, so the destination can only
			// move closer: objects first, then tanks, then mines.
			float x_object = AIHelperObject.checkObjectPosition(x_r, x_teleport_r, DIR_RIGHT, ignoreBonuses);
			float x_tank = AIHelperObject.checkTankPosition(warrior, null, x_r, x_object, DIR_RIGHT, ignoreBonuses);
			x_dst_r = AIHelperObject.checkMinePosition(x_r, null, x_tank, DIR_RIGHT);
			
			dist_r = DistanceHelper.getDistance(x_r, x_dst_r) - warriorhw2;
			landfactor_r = AIHelperLand.getLandFactor(x_r, x_dst_r, DIR_RIGHT);
		}
		else
		{
			// A skipped side gets zero room, which is below the 5 or 20 borders that callers here
			// pass, so the side is never marked usable.
			landfactor_r = 0;
			x_dst_r = 0;
			dist_r = 0;
		}
		
		float x_dst_l;
		float dist_l;
		int landfactor_l;

		if (tracks_state != DIRECTION_RIGHT)
		{
			float dest_dist_l = AIHelperLand.checkPassability(x_l, dest_l, DIR_LEFT, acceleration, pixel_cache);
			float x_teleport_l = AIHelperTeleport.checkTeleportPosition(warrior, x_l, warrior_platform, dest_dist_l, DIR_LEFT, 15);
			float diff = DistanceHelper.getDistance(x_l, x_teleport_l) - warriorhw2;
			if (diff < direction_min_border) {
				x_teleport_l = dest_dist_l;
			}
			
			float x_object = AIHelperObject.checkObjectPosition(x_l, x_teleport_l, DIR_LEFT, ignoreBonuses);
			float x_tank = AIHelperObject.checkTankPosition(warrior, null, x_l, x_object, DIR_LEFT, ignoreBonuses);
			x_dst_l = AIHelperObject.checkMinePosition(x_l, null, x_tank, DIR_LEFT);
			
			dist_l = DistanceHelper.getDistance(x_l, x_dst_l) - warriorhw2;
			landfactor_l = AIHelperLand.getLandFactor(x_l, x_dst_l, DIR_LEFT);
		}
		else
		{
			landfactor_l = 0;
			x_dst_l = 0;
			dist_l = 0;
		}
		
		// a side is usable if it is long enough, or has any room when objects are not kept at distance
		boolean bMoveRight = dist_r >= direction_min_border || (!ignoreBonuses && dist_r > 0);
		boolean bMoveLeft = dist_l >= direction_min_border || (!ignoreBonuses && dist_l > 0);
		
		int DIR_RESULT;
		
		// The side with the smaller land factor wins, with ties going left, provided left has the
		// full border; otherwise right is taken if usable. With landfactor_r 12, landfactor_l 5,
		// dist_l 50 and border 20 the result is left; with dist_l 10 and right usable it is right.
		if ((landfactor_r >= landfactor_l && !(dist_l < direction_min_border)) || !bMoveRight)
		{
			DIR_RESULT = bMoveLeft ? DIR_LEFT : DIR_UNKNOWN;
		}
		else
		{
			DIR_RESULT = DIR_RIGHT;
		}
		
		float dest;
	
		switch (DIR_RESULT)
		{
		case DIR_RIGHT:
			// Pulls the centre back by the reduced half width so the leading track stops at the
			// clipped point.
			dest = x_dst_r - warriorhw2;
			break;
			
		case DIR_LEFT:
			dest = x_dst_l + warriorhw2;
			break;
			
		default:
			// no preferred side, keep the current direction
			DIR_RESULT = warrior.DirectionX;
			// A positive DirectionX means right; zero or negative falls to the left side.
			if (DIR_RESULT > 0)
			{
				if (dist_r < direction_min_border) {
					return null;
				}
				dest = x_dst_r - warriorhw2;
			}
			else
			{
				if (dist_l < direction_min_border) {
					return null;
				}
				dest = x_dst_l + warriorhw2;
			}
			break;
		}
		
		// The result is wrapped back into the field width.
		MoveDestination result = new MoveDestination(DistanceHelper.getX(dest, border), DIR_RESULT);
		
		return result;
	}
	
	private static MoveDestination findCoolPlatformPosition(Warrior warrior, Warrior target)
	{

		// Keeps movement on the platform shrunk by 5 at each end and clips each side at the first
		// mine via checkMinePosition. A side counts only if its clipped point lies beyond the
		// tank's edge.
		MoveDestination result = null;
		
		if (target == null) {
			return result;
		}
		
		Body body = warrior.WarriorBody;
		BodyPlatform platform = body.getTouchingPlatform();
		float xw = 5;
		
		float xTankX = warrior.WarriorBody.Position.X;
		
		float warW2 = warrior.W2;
		float platW2 = platform.W2 - xw;
		
		float x_r = xTankX + warW2;
		float x_l = xTankX - warW2;
		float plat_x = platform.Position.X;
		
		float platX = plat_x - platW2;
		float platX2 = plat_x + platW2;
		
		float mineX_r = AIHelperObject.checkMinePosition(x_r, platform, platX2, 1);
		float mineX_l = AIHelperObject.checkMinePosition(x_l, platform, platX, -1);
		
		float dist = DistanceHelper.getDirectionDistance(x_r, mineX_r);
		
		boolean bCanMoveRight = dist > 0;
		
		dist = DistanceHelper.getDirectionDistance(mineX_l, x_l);
		
		boolean bCanMoveLeft = dist > 0;
		
		if (bCanMoveLeft || bCanMoveRight)
		{
			int direction = 0;
			
			float targetX = target.WarriorBody.Position.X;
			float targetDist = DistanceHelper.getDirectionDistance(xTankX, targetX);
			
			// Right is chosen when the target is to the right or left is blocked. With both sides
			// open and the target to the left the result is -1; with only right open it is 1
			// whatever the target.
			if (bCanMoveRight && (targetDist > 0 || !bCanMoveLeft))
			{
				direction = 1;
			}
			else 
			{
				direction = -1;
			}
			
			if (direction > 0)
			{
				 // Unlike the land search, this X is not wrapped with DistanceHelper.getX.
				 result = new MoveDestination(mineX_r - warW2, direction);
			}
			else
			{
				 result = new MoveDestination(mineX_l + warW2, direction);
			}
		}	
	
		return result;
	}
}
