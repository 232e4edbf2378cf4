/*
 * Scene effect that has a position, and place sets X and Y together.
 */
package com.lorsarel.gtanx.common.objects.effects;

public abstract class PlacedSceneEffect extends SceneEffect {
	public float X, Y;

	protected PlacedSceneEffect(int type) {
		super(type);
	}
	
	public final void place(float x, float y) {
		X = x;
		Y = y;
	}
}
