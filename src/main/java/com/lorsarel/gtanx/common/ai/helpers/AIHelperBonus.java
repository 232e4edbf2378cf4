/*
 * Picks a bonus for a bot to drive or jump to and wraps it in a take-bonus intention.
 * findNearestBonus adds the previous target, if still valid, to a failed list that is carried into
 * the new intention. findNearestBonus_internal gets candidates from getReachableBonusList as
 * (index, signed x-distance) pairs, nearest first, all on the warrior's platform and within a
 * distance limit. A candidate is accepted if the drive meets no mine and no teleport diverts it,
 * or else if a jump destination exists; null means none qualifies.
 */
package com.lorsarel.gtanx.common.ai.helpers;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionTakeBonus;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.bonuses.BonusHealth;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.BodyPlatform;
import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.math.Vector2f;

public class AIHelperBonus
{
	/**
	 * The limits are squared below so they can be compared with squared distances without a square
	 * root.
	 */
	private static final float BONUS_MIN_DISTANCE = 200f;
	private static final float BONUS_MAX_DISTANCE = BONUS_MIN_DISTANCE * 2;

	private static final float BONUS_MIN_DISTANCEx2 = BONUS_MIN_DISTANCE * BONUS_MIN_DISTANCE;
	private static final float BONUS_MAX_DISTANCEx2 = BONUS_MAX_DISTANCE * BONUS_MAX_DISTANCE;
	
	/**
	 * The medkit radius of 300 sits between the 200 minimum and the 400 maximum.
	 */
	private static final float BONUS_MEDKIT = 300;
	private static final float BONUS_MEDKITx2 = BONUS_MEDKIT * BONUS_MEDKIT;

	// find nearest bonus
	public static AIIntention findNearestBonus(AIIntention oldIntention, Warrior warrior)
	{
		Bonus[] failedBonuses = null;
		if (oldIntention instanceof AIIntentionTakeBonus) {
			AIIntentionTakeBonus takeBonusIntention = (AIIntentionTakeBonus)oldIntention;
			failedBonuses = takeBonusIntention.FailedBonuses;
			// A target that is still valid is counted as failed and excluded. The list grows by
			// copying into an array one longer, so the old intention's array is left unchanged.
			if (takeBonusIntention.Bonus.IsValid) {
				if (failedBonuses == null) {
					failedBonuses = new Bonus[] {takeBonusIntention.Bonus};
				} else {
					int len = failedBonuses.length;
					Bonus[] na = new Bonus[len + 1];
					System.arraycopy(failedBonuses, 0, na, 0, len);
					na[len] = takeBonusIntention.Bonus;
					failedBonuses = na;
				}
			}
		}
		
		// The new intention keeps the failed list, so exclusions build up over repeated calls.
		final Bonus bonus = findNearestBonus_internal(warrior, failedBonuses);
		return bonus != null
				? new AIIntentionTakeBonus(failedBonuses, bonus)
				: null;
	}
	
	private static Bonus findNearestBonus_internal(Warrior warrior, Bonus[] failedBonuses)
	{
		final BattleField bf = BattleField.getInstance();
		final Bonus[] bonuses = bf.Bonuses;
		
		// здесь будет список бонусов-кандидатов
		final int[] bonusesList = getReachableBonusList(bonuses, failedBonuses, warrior);
		if (bonusesList == null) return null;
		
		// перебираем бонусы из списка, пока не найдем достижимый
		final BodyTankSimple body = warrior.WarriorBody;
		final float wX = body.Position.X;
		final BodyPlatform platform = body.getTouchingPlatform();
		final float w2 = warrior.W2;
		
		final int length = bonusesList.length;
		final int landBottom = bf.getHeight();
		final AIHelperLand.JumpDestinationCache jdc = new AIHelperLand.JumpDestinationCache(landBottom);
		// i advances by two per pass, reading an index and then its distance.
		for (int i = 0; i < length; ) {
			final Bonus bonus = bonuses[bonusesList[i++]];
			final int dirDist = bonusesList[i++];
			// The sign of the distance sets the direction, and a distance of 0 counts as -1.
			final int direction = (dirDist > 0) ? 1 : -1;
			
			final Vector2f pos = bonus.ObstacleBody.Position;
			float bX = pos.X;
			// Start point is pushed toward the bonus by (w2 - 7) scaled by cos(rotation); for
			// example, w2 = 20 at rotation 0 moving right gives wX + 13.
			float startX = wX + (w2 - 7) * direction * MathNative.cos(body.Rotation);

			// если наткнулись на мину
			boolean hasProblem = AIHelperObject.hasMineOnRoute(startX, platform, bX, direction);
			if (!hasProblem) {
				// вдруг телепорты и выйти не сможем
				float moveDest = AIHelperTeleport.checkTeleportPosition(warrior, startX, platform, bX, direction, 0f);
				// The route is treated as blocked when the teleport check ends anywhere other than
				// the bonus x.
				hasProblem = moveDest != bX;
			}

			if (!hasProblem) {
				// нашли!
				return bonus;
			}

			// доехать не получится - пробуем допрыгнуть
			jdc.MinY = landBottom;
			final AIHelperLand.DestinationPoint destination = AIHelperJump.getJumpDestinationPoint(
					Math.round(bX), Math.round(pos.Y), platform, warrior, jdc);
			if (destination != null) {
				return bonus;
			}
		}
		
		return null;
	}
	
	private static int[] getReachableBonusList(Bonus[] bonuses, Bonus[] failedBonuses, Warrior warrior) {
		// считаем расстояние до бонусов
		final int length = bonuses.length;
		// An empty bonus array gives null, the same result as having no candidates.
		if (length <= 0) return null;

		final BodyTankSimple body = warrior.WarriorBody;
		
		final Vector2f posW = body.Position;
		final float wX = posW.X;
		final float wY = posW.Y;
		
		// Ratio of current to full health; below 0.5 counts as low.
		final float healthK = (float) warrior.HitPoints / warrior.TankMatter.Health;
		
		final boolean isHPLow = healthK < 0.5f;

		// отбираем бонусы на той же платформе и не дальше допустимого расстояния
		final BodyPlatform platform = body.getTouchingPlatform();

		// Two ints per bonus, enough for every bonus to pass the filter.
		final int[] longList = new int[bonuses.length * 2];
		int pos = 0;
		checkBonuses: for (int i = 0; i < length; ++i) {
			final Bonus bonus = bonuses[i];
			
			// check if bonus failed
			if (failedBonuses != null) {
				boolean isFailed = false;
				for (Bonus failed : failedBonuses) {
					// Identity comparison, so only the same bonus objects are skipped.
					if (bonus == failed) {
						isFailed = true;
						break;
					}
				}
				if (isFailed) continue checkBonuses;
			}
			
			// check platform
			if(platform == bonus.ObstacleBody.getTouchingPlatform()) {
				final Vector2f bonPos = bonus.ObstacleBody.Position;
				// Its sign is kept and later becomes the driving direction in
				// findNearestBonus_internal.
				final float distX = DistanceHelper.getDirectionDistance(wX, bonPos.X);
				final float distY = wY - bonPos.Y;
				float dist = distX * distX + distY * distY;
				
				// за аптечкой едем дальше, если мало хп
				float himax;
				
				// Example: at 60 of 100 HP, healthK is 0.6, so a medkit 250 away horizontally
				// (62500 ≤ 90000) is kept, while any other bonus at that spot is dropped (62500 >
				// 40000).
				if (bonus instanceof BonusHealth) {
					if (isHPLow) {
						himax = BONUS_MAX_DISTANCEx2;
					} else if (healthK < 1f) {
						himax = BONUS_MEDKITx2;
					} else {
						himax = BONUS_MIN_DISTANCEx2;
					}
				} else {
					himax = BONUS_MIN_DISTANCEx2;
				}

				if (dist <= himax) {
					longList[pos++] = i;
					// Only the rounded x-distance is stored, and this value alone drives the sort
					// order.
					longList[pos++] = MathNative.round(distX);
				}
			}
		}

		// не нашли? вместо бонуса ездим
		if (pos <= 0) return null;

		// Trims the array to the filled pairs so the sort and the caller see only candidates.
		final int[] shortList = new int[pos];
		System.arraycopy(longList, 0, shortList, 0, pos);
		
		// сортируем пары (индекс, расстояние) по расстоянию
		boolean isSorted;
		// Bubble sort, ascending on the size of each pair's distance slot, moving the index along
		// with it. i starts at 3, the distance of the second pair.
		do {
			isSorted = true;
			// Swaps only on a strictly greater value, so equal distances keep their order; for
			// example, (5, -120), (2, 40) becomes (2, 40), (5, -120).
			for (int i = 3; i < pos; i += 2) {
				if (Math.abs(shortList[i - 2]) > Math.abs(shortList[i])) {
					final int a1 = shortList[i];
					final int a2 = shortList[i - 1];
					shortList[i] = shortList[i - 2];
					shortList[i - 1] = shortList[i - 3];
					shortList[i - 2] = a1;
					shortList[i - 3] = a2;
					
					isSorted = false;
				}
			}
		} while (!isSorted);

		return shortList;
	}
	
}
