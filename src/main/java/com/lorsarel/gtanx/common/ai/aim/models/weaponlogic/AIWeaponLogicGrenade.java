/*
 * Grenade logic that trims the trial list to the nearest entries at initialize. Each update then
 * re-simulates one remaining trial and stores its new landing result and squared distance to the
 * target. Once every trial has been redone, it ends with STATE_CANNOT_AIM.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.objects.ammo.results.DummyResult;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class AIWeaponLogicGrenade extends AIWeaponLogicTarget {
	
	/**
	 * Number of trials already re-simulated; update skips that many before working.
	 */
	private int grenadeChecks = 0;
	
	@Override
	public void initialize_internal(float wX, float wY, float rotation, int direction, LinkedList<CheckTrajectoryData> chs) {
		super.initialize_internal(wX, wY, rotation, direction, chs);

		prepareForGrenades_internal();
	}
	
	/** Уменьшение списка попыток попадания для грены */
	private void prepareForGrenades_internal() {
		grenadeChecks = 0;
		
		final LinkedList<CheckTrajectoryData> checks = shotChecks;
		final int shotCheckCount = checks.size();
		if (shotCheckCount <= MAX_GRENADE_CHECKS) {
			// ничего не делаем
			return;
		}
		// Example: distances 5, 1, 9, 3, 7, 2 sort to 1, 2, 3, 5, 7, 9. The passes for 9 and 7
		// each remove the first entry at least that far, leaving 5, 1, 3, 2.
		final float[] distances = new float[shotCheckCount];
		Iterator<CheckTrajectoryData> iterator = checks.iterator();
		int position = -1;
		while (iterator.hasNext()) {
			CheckTrajectoryData element = (CheckTrajectoryData) iterator.next();
			position++;
			distances[position] = element.Distance;
		}
		Arrays.sort(distances);
		
		// удаляем самые дальние попытки, пока не останется MAX_GRENADE_CHECKS
		for (int i = shotCheckCount - 1; i >= MAX_GRENADE_CHECKS; i--) {
			iterator = checks.iterator();
			float distMax = distances[i];
			while (iterator.hasNext()) {
				CheckTrajectoryData element = (CheckTrajectoryData) iterator.next();
				// Only one entry is removed per pass, so equal distances still drop exactly the
				// surplus count.
				if (element.Distance >= distMax) {
					iterator.remove();
					break;
				}
			}
		}
	}

	@Override
	public void update() {
		Iterator<CheckTrajectoryData> iterator = shotChecks.iterator();
		int counter = 0;
		while (iterator.hasNext()) {
			CheckTrajectoryData element = (CheckTrajectoryData) iterator.next();
			if (counter < grenadeChecks) {
				counter++;
				continue;
			}
			
			DummyResult dummyResult = aiLogic.checkDummyShot(warrior.TankMatter.Barrel, wX, wY, rotation, Ammo, 
					element.Power, element.Angle, element.Direction,
					tarY, isTargetOnPlatform);
			Body tb = target.WarriorBody;
			Vector2f p = tb.Position;
			float dx = DistanceHelper.getDistance(dummyResult.X, p.X);
			float dy = dummyResult.Y - p.Y;
			// The distance stays squared, to match the squared bounds it is compared with.
			final float currentDistance = dx*dx+dy*dy;
			element.update(dummyResult, currentDistance);
			break;
		}
		
		// The counter advances even on an empty list, so the state becomes STATE_CANNOT_AIM on the
		// first call. With four trials, that happens on the fourth call.
		grenadeChecks++;
		if (shotChecks.size() <= grenadeChecks) {
			changeState(STATE_CANNOT_AIM);
		}
	}
}
