/*
 * Carries the outcome of a simulated shot: one of the HIT_STATE codes, the collision object it
 * reached, the FakeShot that produced it, and the X, Y point where it ended.
 */
package com.lorsarel.gtanx.common.objects.ammo.results;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;

public class DummyResult {
	public static final int HIT_STATE_NONE = 0;
	public static final int HIT_STATE_TANK = 1;
	public static final int HIT_STATE_LAND = 2;
	public static final int HIT_STATE_OBSTACLE = 3;
	
	/**
	 * The only negative code, set apart from the hit codes 0 to 3.
	 */
	public static final int HIT_STATE_OUT = -1;
	
	public int State;
	
	public ICollisionObject Aim;
	public FakeShot FakeShot;
	
	public float X, Y;
	
	public DummyResult(int state, ICollisionObject obj, FakeShot dummy, float x, float y) {
		State = state;
		Aim = obj;
		FakeShot = dummy;
		X = x;
		Y = y;
	}
}
