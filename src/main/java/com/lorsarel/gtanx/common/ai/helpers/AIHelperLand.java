/*
 * Scans the landscape's per-column height cache to judge where a ground unit can drive or land,
 * and whether it stands near a drop. checkPassability walks column by column from a track edge
 * toward a target column, keeping a rolling sum of the last PIXELS_CHECK height changes. It stops
 * short of steep changes, runs of void columns, peaks (hasPeak) and abysses (hasAbyss), and on an
 * abyss it re-walks the last stretch with a stricter descent limit. getLandFactor and getPitFactor
 * summarise terrain along a path or beside a warrior, and getLandingDestination tests a window
 * around a jump target. Every walk wraps at the landscape width, and negative heights mark void
 * columns.
 */
package com.lorsarel.gtanx.common.ai.helpers;

import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import java.util.Arrays;

final public class AIHelperLand {
	/**
	 * Size of the rolling window of height changes in checkPassability_internal; it also scales
	 * the abyss look-ahead to ABYSS_OFFSET*PIXELS_CHECK = 100 columns.
	 */
	public static final int PIXELS_CHECK = 5;
	public static final float TRACK_SLOPE_OFFSET = 7;
	public static final int DISTANCE_TO_RECHECK_SLOPE = 40;

	private static final int PEAK_DOWN_FACTOR = -45;
	private static final int PEAK_LENGTH = 15;
	
	/**
	 * A single-column height change at or below this value stops a passability walk
	 * STOP_RESTRICTED_PEAK_DISTANCE columns back.
	 */
	private static final int RESTRICTED_PEAK = -7;
	
	public static final int STOP_PEAK_DISTANCE = 20;
	public static final int STOP_RESTRICTED_PEAK_DISTANCE = 20;
	public static final int STOP_SLOP_DISTANCE = 10;
	
	private static final int SLOPE_LENGTH = 100;
	private static final int SLOPE_UP_FACTOR = -20;

	public static final float MAX_LAND_JUMP_FACTOR 		= 1.2f;
	/**
	 * Largest allowed absolute height change per column over either half of a landing window in
	 * getLandingDestination.
	 */
	public static final float MAX_HALF_LAND_JUMP_FACTOR = 1.8000001f;
	
	/**
	 * Consecutive void columns at which a passability walk stops; shorter runs of voids count as
	 * flat ground.
	 */
	private static final int CHECK_PASSABILITY_VOIDS_TO_FAIL = 3;
	private static final int JUMP_LENDING_DESTINATION_VOIDS_TO_FAIL = 5;
	
	private static final int ABYSS_OFFSET = 20;
	private static final float WARRIOR_PIT_DISTANCE = 30;
	private static final float WARRIOR_PIT_DEPTH = -30;
	
	/**
	 * Result of getLandingDestination: the target column, the land top plus the lowest height seen
	 * as Y, and the average slope over the window.
	 */
	static class DestinationPoint {
		public static final int POSSIBILITY_IMPOSSIBLE = -1;
		public static final int POSSIBILITY_UNKNOWN = 0;
		public static final int POSSIBILITY_POSSIBLE = 1;
		int X;
		int Y;
		int Direction;
		float LandSlope;
		public int Iter;
		boolean UseMaxPower = false;
		int Possibility = POSSIBILITY_UNKNOWN;
		DestinationPoint(int x, int y, float slope){
			X = x;
			Y = y;
			LandSlope = slope;
		}

	
	}
	
	/**
	 * Running minimum of non-void heights. getLandingDestination reads it as a seed and writes it
	 * back on every return, so a caller reusing one instance carries the minimum across calls.
	 */
	public static class JumpDestinationCache {
		public int MinY;
		public JumpDestinationCache(int min_y) {
			MinY = min_y;
		}
	}
	
	// pixelCache - temp cache for land pixels
	public static float checkPassability(final float x_from, final float x_to, final int direction, final float acceleration, int[] pixelCache)
	{
		// Runs an unprotected walk; its result is the stop column, or x_to if the path is clear.
		float dst = checkPassability_internal(x_from, x_to, direction, acceleration, pixelCache, false);
		float checkDist = DistanceHelper.getDirectionDistance(x_from, dst, direction);
		
		Landscape landscape = Landscape.getInstance();
		int width = landscape.getWidth();
		
		// Rejects a result half the map or more away, which a wrapping walk can produce, by
		// returning x_from; with width 1000, a stop 600 columns away gives x_from.
		if (java.lang.Math.abs(checkDist) >= width/2)
		{
			dst = x_from;
		}
		
		return dst;
	}
	
	// pixelCache - temp cache for land pixels
	private static float checkPassability_internal(float x_from, final float x_to, final int direction, final float acceleration, int[] pixelCache, boolean descentProtection)
	{
		// pixelCache is a ring buffer of recent height changes and must hold at least PIXELS_CHECK
		// entries. The unprotected call keeps whatever the caller left in it, while a protected
		// re-walk clears it first.
		float x_dst = x_to;
		
		if (descentProtection)
		{
			Arrays.fill(pixelCache, 0);
		}
		
		Landscape landscape = Landscape.getInstance();
		int width 	= landscape.getWidth();
		
		int x 	= (int)x_from; // x_from must be rounded
		int endX = DistanceHelper.getX((int)x_to, width);
		
		int diffY = 0;
		int cacheIter = 0;
		
		// The allowed rolling ascent grows with the square root of acceleration in meters: for
		// acceleration/MeterLength = 9, sqrt gives 3, 3*5/1.5 = 10, so the limit is -10.
		int ascent_factor = -MathNative.round(MathNative.sqrt(acceleration/Physics.Instance.MeterLength)*PIXELS_CHECK/1.5f);
		int descent_factor = !descentProtection ? 25 : 3;
		
		int voids_count = 0;
		int path_length 	= 1;
		
		int[] heightsCache = landscape.getHeightsCache();
		
		int y_start = heightsCache[x];
		int y = y_start;
		
		// When starting on a void, look up to two more columns for ground; otherwise return the
		// rounded start, giving a path of zero length.
		if (y < 0)
		{
			for (int skip = 1; skip < CHECK_PASSABILITY_VOIDS_TO_FAIL; skip++)
			{
				path_length++;
				x = DistanceHelper.getX(x + direction, width);
				y = heightsCache[x];
				if (y >= 0)
				{
					break;
				}
			}
			
			if (y < 0)
			{
				x_dst = (int)x_from;
				
				return x_dst;
			}
		}

		int y_new;
		int dy_new;
		
		// The start column only seeds y; checking begins at the next column.
		x = DistanceHelper.getX(x + direction, width);

		while(true)
		{
			// Reached the target without a stop. An unprotected walk first checks for an abyss
			// beyond it; if one is found, it re-walks up to the last 40 columns with the strict
			// descent limit and backs off from where that walk stops by up to STOP_SLOP_DISTANCE.
			if (x == endX)
			{
				if (!descentProtection)
				{
					boolean abyssFound = hasAbyss(endX, direction);
					if (abyssFound)
					{
						Arrays.fill(pixelCache, 0);
						
						float dist = DistanceHelper.getDistance(x_from, x);
						float offset = java.lang.Math.min(AIHelperLand.DISTANCE_TO_RECHECK_SLOPE, dist);
						
						float checkX = DistanceHelper.getX(x - direction*offset, width);
						float endX2 = checkPassability_internal(checkX, x_to, direction, acceleration, pixelCache, true);
						int additionOffset = java.lang.Math.min(path_length, STOP_SLOP_DISTANCE);
						x_dst = DistanceHelper.getX((int)endX2 - direction*additionOffset, width);
					}
				}
				
				break;
			}
				
			y_new = heightsCache[x];
			
			path_length++;
			
			// Short runs of voids reuse the previous height, so they add a zero change; a third
			// consecutive void ends the walk.
			if (y_new < 0)
			{
				voids_count++;
				if (voids_count >= CHECK_PASSABILITY_VOIDS_TO_FAIL)
				{
					// A positive rolling sum before the gap counts as descent into it, so the last
					// stretch is re-walked with descent protection; otherwise the walk stops up to
					// STOP_PEAK_DISTANCE back.
					if (diffY > 0)
					{
						float dist = DistanceHelper.getDistance(x_from, x);
						float offset = java.lang.Math.min(AIHelperLand.DISTANCE_TO_RECHECK_SLOPE, dist);
						
						float checkX = DistanceHelper.getX(x - direction*offset, width);
						float endX2 = checkPassability_internal(checkX, x, direction, acceleration, pixelCache, true);
						int additionOffset = java.lang.Math.min(path_length, STOP_SLOP_DISTANCE);
						x_dst = DistanceHelper.getX((int)endX2 - direction*additionOffset, width);
						break;
					}
					else
					{	
						int additionOffset = java.lang.Math.min(path_length, STOP_PEAK_DISTANCE);
						x_dst = DistanceHelper.getX(x - direction*additionOffset, width);
						break;
					}
				}
				else
				{
					y_new = y;
				}
			}
			else if (voids_count > 0)
			{
				voids_count = 0;
			}
			
			dy_new = y_new - y;
			if (dy_new <= RESTRICTED_PEAK)
			{
				x_dst = DistanceHelper.getX(x - direction*STOP_RESTRICTED_PEAK_DISTANCE, width);
				break;
			}
			
			// diffY holds the sum of the last PIXELS_CHECK changes: add the new change and drop
			// the one it replaces in the ring buffer. Five steps of +6 give 30, which exceeds the
			// normal descent limit of 25.
			diffY += dy_new;
			diffY -= pixelCache[cacheIter];
			
			pixelCache[cacheIter] = dy_new;
			cacheIter++;
			if (cacheIter >= PIXELS_CHECK)
			{
				cacheIter = 0;
			}
			
			if (diffY < 0)
			{
				// Too steep a climb: back off one window. If hasPeak then finds the climb
				// continues as a peak, back off STOP_PEAK_DISTANCE instead.
				if (diffY < ascent_factor)
				{
					x_dst = DistanceHelper.getX(x - direction*pixelCache.length, width);
					boolean isPeakFound = hasPeak((int)x_dst, direction);
					if (isPeakFound)
					{
						x_dst = DistanceHelper.getX(x - direction*STOP_PEAK_DISTANCE, width);	
					}
					break;
				}
			}
			else if (diffY > 0)
			{
				// Too steep a descent: back off by up to one window, cutting path_length by the
				// same amount so later offsets are measured from the new point. Unprotected walks
				// then check for an abyss from there and re-walk as at the target.
				if (diffY > descent_factor)
				{
					int additionOffset = java.lang.Math.min(path_length, pixelCache.length);
					path_length -= additionOffset;
					
					x_dst = DistanceHelper.getX(x - direction*additionOffset, width);
					
					if (!descentProtection)
					{
						boolean abyssFound = hasAbyss((int)x_dst, direction);
						if (abyssFound)
						{
							Arrays.fill(pixelCache, 0);
							
							float dist = DistanceHelper.getDistance(x_from, x_dst);
							float offset = java.lang.Math.min(AIHelperLand.DISTANCE_TO_RECHECK_SLOPE, dist);
							
							float checkX = DistanceHelper.getX(x_dst - direction*offset, width);
							float endX2 = checkPassability_internal(checkX, x_dst, direction, acceleration, pixelCache, true);
							int additionOffset2 = java.lang.Math.min(path_length, STOP_SLOP_DISTANCE);
							x_dst = DistanceHelper.getX((int)endX2 - direction*additionOffset2, width);
						}
					}
					
					break;
				}
			}
			
			y = y_new;
			
			if (direction > 0)
			{
				x++;
				
				if (x >= width)
				{
					x -= width;
				}
			}
			else
			{
				x--;
				
				if (x < 0)
				{
					x += width;
				}
			}
		}
		
		return x_dst;
	}
	
	/**
	 * Sums each column's height minus the start height, from x_from up to but not including x_to;
	 * heights 100, 102, 104 give 0 + 2 + 4 = 6. This is a signed total, not an average, so longer
	 * paths give larger magnitudes, and void columns enter with their negative values.
	 */
	public static int getLandFactor(final float x_from, final float x_to, final int direction)
	{
		int diffY = 0;
		
		Landscape landscape = Landscape.getInstance();
		int width = landscape.getWidth();
		
		int x = (int)x_from; // x_from must be rounded
		int endX = DistanceHelper.getX((int)x_to, width);
		
		int y_start = landscape.getHeightsCache()[x];
		int y;
		
		while(x != endX)
		{
			y = landscape.getHeightsCache()[x];
			diffY += y - y_start;
			
			if (direction > 0)
			{
				x++;
				
				if (x >= width)
				{
					x -= width;
				}
			}
			else
			{
				x--;
				
				if (x < 0)
				{
					x += width;
				}
			}
		}
		
		return diffY;
	}
	
	// if warrior is very close to land edges
	// 0 - normal status
	// 1|2 - warrior on edge. 2 - right, 1 - left
	public static int getPitFactor(Warrior warrior)
	{
		// Projects the half width minus 5 along the body rotation to find both track edges. It
		// then measures the net height change over WARRIOR_PIT_DISTANCE columns outward from each
		// edge; a side whose change reaches -30 or lower sets its bit.
		int result = 0;
		
		float x = warrior.WarriorBody.Position.X;
		float Xw = (warrior.W2 - 5)*MathNative.cos(warrior.WarriorBody.Rotation);
		float checkDistance = WARRIOR_PIT_DISTANCE; // distance between warrior bounds and land end check
		
		Landscape landscape = Landscape.getInstance();
		int width = landscape.getWidth();
		
		int[] heightsCache = landscape.getHeightsCache();
		float x_r = x + Xw;
		float x_l = x - Xw;
		
		// Edge and end columns are wrapped only once, so they must lie within one width of the
		// map.
		int start_r = (int)x_r;
		if (start_r >= width)
		{
			start_r -= width;
		}
		int start_l = (int)x_l;
		if (start_l < 0)
		{
			start_l += width;
		}
		
		int end_r = (int)(x_r + checkDistance);
		if (end_r >= width)
		{
			end_r -= width;
		}
		
		int end_l = (int)(x_l - checkDistance);
		if (end_l < 0)
		{
			end_l += width;
		}
		
		// check both sides
		int diff_l 	= getLandPitDepth(start_l, end_l, -1, width, heightsCache);
		int diff_r 	= getLandPitDepth(start_r, end_r, 1, width, heightsCache);
		
		if (diff_l <= WARRIOR_PIT_DEPTH)
		{
			result |= 1;
		}
		
		if (diff_r <= WARRIOR_PIT_DEPTH)
		{
			result |= 2;
		}
		
		return result;
	}
	
	/**
	 * The per-column differences telescope, so the result is the height at the last column before
	 * x_end minus the height at x_start. The first step adds zero, and equal start and end columns
	 * give 0.
	 */
	private static int getLandPitDepth(int x_start, final int x_end, final int direction, final int map_width, int[] heightsCache){	
		int x = x_start;
		if (x < 0)
		{
			x += map_width;
		}
		else if (x >= map_width)
		{
			x -= map_width;
		}
		
		int y = heightsCache[x];
		int diff_Y = 0;
		for (; x != x_end; )
		{
			final int new_y = heightsCache[x];
			diff_Y += (new_y - y);
			y = new_y;
			
			if (direction > 0)
			{
				x++;
				if (x >= map_width)
				{
					x -= map_width;
				}
			}
			else
			{
				x--;
				
				if (x < 0)
				{
					x += map_width;
				}
			}
			
		}
		
		return diff_Y;
	}
	
	public static DestinationPoint getLandingDestination(final int xTo, final int jumpMaxDist, JumpDestinationCache jumpCache)
	{
		Landscape landscape = Landscape.getInstance();
		
		int width = landscape.getWidth();
		
		// Scans the 2*jumpMaxDist+1 columns centred on xTo, including both ends.
		int xFrom 	= DistanceHelper.getX(xTo - jumpMaxDist, width);
		int endX 	= DistanceHelper.getX(xTo + jumpMaxDist, width);
		
		// Counts non-void columns: each void decrements it, so the final slope averages over
		// ground only.
		float lendingDist = (float)(jumpMaxDist*2 + 1);
		
		int[] heightsCache = landscape.getHeightsCache();
		int min_y = jumpCache.MinY;
		
		int y 	 = heightsCache[xFrom];
		int absDiff = 0;
		// centralX is xTo+1, so when it is reached absDiff holds the net change across the left
		// half. With jumpMaxDist 10, a left-half change of 20 gives a slope of 2.0, above 1.8, so
		// the method returns null.
		int centralX = DistanceHelper.getX(xFrom + jumpMaxDist + 1, width);
		int endLeft = 0;
		
		int voids_count = 0;
		
		// x starts one column before xFrom because it is incremented at the top of each pass.
		for(int x = xFrom - 1; x != endX; )
		{
			x++;
			if (x < 0)
			{
				x += width;
			}
			else if (x >= width)
			{
				x -= width;
			}
			
			if (x == centralX)
			{	
				float slope = (float)java.lang.Math.abs(absDiff)/jumpMaxDist;
				if (slope > MAX_HALF_LAND_JUMP_FACTOR)
				{
					jumpCache.MinY = min_y;
					return null;
				}
				
				endLeft = absDiff;
			}
			
			final int new_y = heightsCache[x];
			if (new_y < 0)
			{
				voids_count++;
				lendingDist--;
				
				if (voids_count >= JUMP_LENDING_DESTINATION_VOIDS_TO_FAIL)
				{
					jumpCache.MinY = min_y;
					return null;
				}
			}
			else
			{
				if (voids_count > 0)
				{
					voids_count = 0;
				}
				
				if (new_y < min_y)
				{
					min_y = new_y;
				}
				
				absDiff += (new_y - y);
				y = new_y;
			}
		}
		
		// The right half's change is the total minus the left half's.
		float slope = (float)java.lang.Math.abs(absDiff - endLeft)/jumpMaxDist;
		if (slope > MAX_HALF_LAND_JUMP_FACTOR)
		{
			jumpCache.MinY = min_y;
			return null;
		}
		
		// The returned Y uses the running minimum, which may come from earlier calls through
		// jumpCache.
		slope = (float)java.lang.Math.abs(absDiff)/(lendingDist);
		jumpCache.MinY = min_y;
		return new DestinationPoint(xTo, landscape.getLandTop() + min_y, slope);
	}
	

	/**
	 * Walks up to 100 columns, adding each height change minus 1, so flat ground lowers the score
	 * by one per column. Starting from 1, 21 flat columns bring it to -20 and clear the path.
	 * Hitting a void, or running the full distance without reaching -20, reports an abyss.
	 */
	private static boolean hasAbyss(final int x_from, final int direction)
	{
		boolean hasAbyss = true;
		
		Landscape landscape = Landscape.getInstance();
		int width = landscape.getWidth();
		final int checkDistance = ABYSS_OFFSET*PIXELS_CHECK;
		
		int x 	 = x_from;
		int xTo = DistanceHelper.getX(x + direction*checkDistance, width);
		
		int[] heightsCache = landscape.getHeightsCache();
		
		int y 	 = heightsCache[x];
		
		// starts at one; once the accumulated slope factor drops to -ABYSS_OFFSET no abyss is reported
		int absDiff 		= 1;
		
		for(; x != xTo; )
		{
			final int new_y = heightsCache[x];
			if (new_y < 0)
			{
				break;
			}
			
			final int dy = new_y - y - 1;
			absDiff += dy;
			y = new_y;
			
			if (absDiff <= -ABYSS_OFFSET)
			{
				hasAbyss = false;
				break;
			}
			
			if (direction > 0)
			{
				x++;
				
				if (x >= width)
				{
					x -= width;
				}
			}
			else
			{
				x--;
				
				if (x < 0)
				{
					x += width;
				}
			}
		}
		
		return hasAbyss;
	}
	
	/**
	 * Walks PEAK_LENGTH (15) columns from x_from; the score is 1 plus the net height change. Only
	 * a net change of -47 or lower (a score under PEAK_DOWN_FACTOR) reports no peak; a void or any
	 * smaller change reports a peak.
	 */
	private static boolean hasPeak(final int x_from, final int direction)
	{
		boolean hasPeak = true;
		
		Landscape landscape = Landscape.getInstance();
		int width = landscape.getWidth();
		final int checkDistance = PEAK_LENGTH;
		
		int x 	 = x_from;
		int xTo = DistanceHelper.getX(x + direction*checkDistance, width);
		
		int[] heightsCache = landscape.getHeightsCache();
		
		int y 	 = heightsCache[x];
		
		int absDiff 		= 1; 
		
		for(; x != xTo; )
		{
			final int new_y = heightsCache[x];
			if (new_y < 0)
			{
				return hasPeak;
			}
			
			final int dy = new_y - y;
			absDiff += dy;
			y = new_y;
			
			if (direction > 0)
			{
				x++;
				
				if (x >= width)
				{
					x -= width;
				}
			}
			else
			{
				x--;
				
				if (x < 0)
				{
					x += width;
				}
			}
		}
		
		if (absDiff < PEAK_DOWN_FACTOR)
		{
			hasPeak = false;
		}
		
		return hasPeak;
	}
}
