/*
 * Measures horizontal distances on a battlefield whose x axis wraps at the field width, read from
 * the BattleField singleton. Signed and unsigned distances take the shorter way round. A
 * directional variant measures the way in a given turn direction. getX and getRelativeX bring a
 * coordinate back into range or next to the player.
 */
package com.lorsarel.gtanx.common.utils;

import com.lorsarel.gtanx.common.objects.BattleField;

/**
 * Class responsible for measuring a distance between objects due to cyclic rule
 */
public final class DistanceHelper {

	/**
	 * Signed shortest offset from x1 to x2. Example: width 100, x1 90 and x2 10 give -80, which is
	 * below -50, so the result is 20.
	 */
	public static float getDirectionDistance(float x1, float x2) {
		final float width = BattleField.getInstance().getWidth();
		float distance = x2 - x1;
		final float half = width / 2.0f;
		
		if (distance > 0) {
			if (distance > half) { // likely be on other side
				distance -= width;
			}
		} else {
			if (distance < -half) { // likely be on other side
				distance += width;
			}
		}
	
		return distance;
	}

	public static float getDirectionDistance(final float x1, final float x2, final int dir) {
		final float width = BattleField.getInstance().getWidth();
		if (x2 == x1) {
			return 0.0f;
		}
		
		float distance;
		if (dir > 0) {// turn right
			if (x1 < x2) {
				distance = x2 - x1;
			} else {
				// Wrapping right treats width - 1 as the last column: width 100, x1 90 and x2 10
				// give 99 - 90 + 10 = 19.
				distance = (width - 1.0f) - x1 + x2;
			}
		} else {// turn left
			if (x1 > x2) {
				distance = x2 - x1;
			} else {
				// Left turns give a negative distance, mirroring the right-turn wrap.
				distance = x2 - (width - 1.0f) - x1;
			}
		}

		return distance;
	}

	public static float getDistance(float x1, float x2) {
		final float width = BattleField.getInstance().getWidth();
		float diff = Math.abs(x1 - x2);
		// A gap over half the width is measured the other way round: width 100 and a gap of 70
		// give 30.
		if (diff > (width / 2.0f)) {
			diff = width - diff;
		}

		return diff;
	}

	/**
	 * Wraps by one width only, so values below -width or at or above 2 * width stay out of range.
	 */
	public static float getX(float x, final float width) {
		if (x < 0) {
			x += width;
		} else if (x >= width) {
			x -= width;
		}

		return x;
	}

	public static int getX(int x, final int width) {
		if (x < 0) {
			x += width;
		} else if (x >= width) {
			x -= width;
		}

		return x;
	}

	/**
	 * Calculate X in infinite space
	 */
	public static float getRelativeX(float enemyX, final float playerX) {
		final int width = BattleField.getInstance().getWidth();
		// The half width is an integer: a width of 101 gives 50.
		final float hWidth = width >> 1;
		final float distance = playerX - enemyX;

		// An enemy more than half a field away is shifted by one width so it lands on the player's
		// side.
		if (distance > hWidth) {
			enemyX += width;
		} else if (distance < -hWidth) {
			enemyX -= width;
		}

		return enemyX;
	}
}
