/*
 * Log entry for one aiming step in AIWeaponLogicTouch: the angle, power and direction tried, the
 * dummy result, and how the angle and power were then changed. powerCoef holds the miss ratio.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.objects.ammo.results.DummyResult;

class CheckTemp
{
	float angle;
	float power;
	int direction;
	DummyResult dummyResult;
	boolean incAngle;
	float angleCoef;
	boolean incPower;
	float powerCoef;
	float flightLen;

	CheckTemp(float angle, float power, int direction, DummyResult dummyResult, boolean incAngle, float angleCoef, boolean incPower, float powerCoef, float flightLen)
	{
		this.angle = angle;
		this.power = power;
		this.direction = direction;
		this.dummyResult = dummyResult;
		this.incAngle = incAngle;
		this.angleCoef = angleCoef;
		this.incPower = incPower;
		this.powerCoef = powerCoef;
		this.flightLen = flightLen;
	}
}
