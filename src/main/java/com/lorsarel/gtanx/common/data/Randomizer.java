/*
 * Draws random floats and ints, mirroring each within its range on a coin flip.
 */
package com.lorsarel.gtanx.common.data;

import java.util.Random;

public class Randomizer {

	public static float nextFloat(Random random) {
		float val = random.nextFloat();
        if (!random.nextBoolean()) val = 1f - val;
        return val;
	}
	
	public static int nextInt(Random random, int range) {
		int pos = random.nextInt(range);
        // Mirroring stays in bounds: with range 10, pos 3 becomes 6.
        if (!random.nextBoolean()) pos = range - 1 - pos;
        return pos;
	}
}
