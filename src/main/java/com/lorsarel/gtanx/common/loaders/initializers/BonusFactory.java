/*
 * Creates bonus pickups and places them on the battlefield. createRandomBonus chooses a bonus type
 * by a weighted draw, then searches the landscape for a spot with no negative height and no
 * grounded live tank nearby. The chosen type goes through the createBonus overloads, which build a
 * health or weaponry bonus, add it to physics and initialize it. One Random instance feeds every
 * draw.
 */
package com.lorsarel.gtanx.common.loaders.initializers;

import com.lorsarel.gtanx.common.data.GameObjects;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevelBonusData;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObject;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBonusHealth;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBonusWeaponry;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectCustom;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.LevelObject;
import com.lorsarel.gtanx.common.logic.BulletLogic;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.bonuses.BonusHealth;
import com.lorsarel.gtanx.common.objects.bonuses.BonusWeaponry;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import java.util.Random;

import net.garmenia.raw.body.BodyTankSimple;

public class BonusFactory {

	private static final float MIN_DISTANCE_TO_TANK = 20.0f;

	private static final int BONUS_RADIUS = 20;

	private static final int HORIZONTAL_OFFSET = 5;

	private static final int WRONG_HEIGHT = 9999;

	private static final int Y_OFFSET = -80;

	private Physics physics;
	private Random random;
	private BulletLogic bulletLogic;

	public BonusFactory(BulletLogic bulletLogic, Physics physics) {
		this.bulletLogic = bulletLogic;
		this.physics = physics;
		this.random = new Random();
	}

	public final Bonus createBonus(LevelObject lo) {
		return createBonus(lo.GameObjectId, lo.X, lo.Y, lo.Rotation);
	}

	public final Bonus createRandomBonus(GameLevelBonusData bonusData) {
		// Weighted pick: each element's Probability is subtracted until the draw goes negative.
		// For example, with weights 30 and 70 and a draw of 45, the draw becomes 15 and then -55,
		// so the second Id wins. If no element is reached, bonusPos stays -1.
		int bonusProb = Randomizer.nextInt(random, bonusData.WholeProbability);
		int bonusPos = -1;
		for (GameLevelBonusData.BonusDataElement el : bonusData.Elements) {
			bonusProb -= el.Probability;

			if (bonusProb < 0) {
				bonusPos = el.Id;
				break;
			}
		}

		BattleField bf = BattleField.getInstance();
		int width = bf.getWidth();
		final int length = width;

		int length2 = 0;
		// The search starts at a random column and moves right 5 pixels at a time, wrapping at the
		// width. It stops after a full lap, so a width of 100 tests at most 20 spots before giving
		// up with null.
		int x = Randomizer.nextInt(random, width);

		Bonus bonus;
		do {
			int y = getBonusY(x);
			if (y != WRONG_HEIGHT && !hasNearTank(x)) {
				// The spawn point is shifted from the ground top by Y_OFFSET, and the bonus has no
				// rotation.
				bonus = createBonus(bonusPos, x, y + Y_OFFSET, 0);
				break;
			}

			length2 += HORIZONTAL_OFFSET;
			if (length2 >= length) {
				bonus = null;
				break;
			}

			x += HORIZONTAL_OFFSET;
			if (x >= width) {
				x -= width;
			}

		} while (true);

		// Only a placed bonus is added to the battlefield and made waiting; the caller must handle
		// a null result.
		if (bonus != null) {
			bf.addBonus(bonus);
			bonus.makeWaiting();
		}
		return bonus;
	}

	/**
	 * Returns true when any living tank that is not standing on a platform has its position within
	 * its W2 plus 20 of x.
	 */
	private boolean hasNearTank(int x) {
		for (Warrior w : BattleField.getInstance().Warriors) {
			if (w.HitPoints > 0) {
				BodyTankSimple body = w.WarriorBody;
				if (body.getTouchingPlatform() == null) {
					float distance = DistanceHelper.getDistance(body.Position.X, x);

					if (distance <= w.W2 + MIN_DISTANCE_TO_TANK) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Samples the 41 columns from bX-20 to bX+20, wrapping an index by one width at either edge.
	 * The result is landTop plus the smallest cached height, or WRONG_HEIGHT if any sampled height
	 * is negative.
	 */
	private int getBonusY(int bX) {
		int bL = bX - BONUS_RADIUS;
		int bR = bX + BONUS_RADIUS;

		Landscape land = Landscape.getInstance();
		int[] heightsCache = land.getHeightsCache();

		int width = land.getWidth();

		int minY = Integer.MAX_VALUE;
		for (int bIndex = bL; bIndex <= bR; ++bIndex) {
			int heightIndex;
			if (bIndex < 0) {
				heightIndex = width + bIndex;
			} else if (bIndex >= width) {
				heightIndex = bIndex - width;
			} else {
				heightIndex = bIndex;
			}
			int height = heightsCache[heightIndex];

			if (height < 0) {
				// явно не проходит
				return WRONG_HEIGHT;
			}

			if (minY > height) {
				minY = height;
			}
		}

		return land.getLandTop() + minY;
	}

	public final Bonus createBonus(int objectId, float x, float y,
			float rotation) {
		GameObject go = GameObjects.Instance.GameBonuses[objectId];
		final GameObjectCustom goc = (GameObjectCustom) go;

		return createBonus(goc, x, y, rotation);
	}

	public final Bonus createBonus(GameObjectCustom goc, float x, float y,
			float rotation) {
		Bonus bonus;
		if (goc instanceof GameObjectBonusHealth) {
			GameObjectBonusHealth gobh = (GameObjectBonusHealth) goc;
			bonus = new BonusHealth(gobh.Health);
		} else {
			// Any object that is not a health bonus is treated as weaponry.
			GameObjectBonusWeaponry gobw = (GameObjectBonusWeaponry) goc;
			byte[] weaponry = gobw.Weaponry;
			// Weaponry holds byte pairs, and one whole pair is chosen. For example, length 6 gives
			// 3 pairs, and a draw of 2 gives offset 4, which passes bytes 4 and 5.
			int weaponOffset = Randomizer.nextInt(random, weaponry.length / 2) * 2;
			bonus = new BonusWeaponry(weaponry[weaponOffset + 0],
					weaponry[weaponOffset + 1]);
		}

		if (goc.Explosion != null) {
			bonus.charge(goc.Explosion, bulletLogic);
		}

		physics.addBonusToWorld(bonus, x, y, rotation, goc.Mass, goc.ShapePoints);
		// The last argument is a random value drawn with bound 1000.
		bonus.initialize(goc.Visual, goc.Life, goc.Money, Randomizer.nextInt(random, 1000));
		return bonus;
	}
}
