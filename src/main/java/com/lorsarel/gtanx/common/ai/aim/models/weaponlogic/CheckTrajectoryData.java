/*
 * Candidate shot: the power, angle, direction and coefficient a dummy shot used, its result, and
 * Distance, which callers here set to the squared miss distance, or 0 for a hit.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.objects.ammo.results.DummyResult;

public class CheckTrajectoryData
{
	public float Angle;
	public float Power;
	public int Direction;
	public int DirectionCoef;
	public float Distance;
	public DummyResult DummyResult;

	public CheckTrajectoryData(DummyResult dummyResult, float power, float angle, int direction, int directionCoefficient, float distance)
	{
		this.DummyResult = dummyResult;
		this.Power = power;
		this.Angle = angle;
		this.Direction = direction;
		this.DirectionCoef = directionCoefficient;
		this.Distance = distance;
	}

	/**
	 * Replaces the outcome, keeping the firing parameters.
	 */
	public final void update(DummyResult dummyResult, float distance) {
		this.DummyResult = dummyResult;
		this.Distance = distance;
	}
}
