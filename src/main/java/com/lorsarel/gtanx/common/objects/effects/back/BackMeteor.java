/*
 * Meteor animation that moves at speed units per second along Angle. X passes through
 * DistanceHelper with the battlefield width. The meteor deactivates once Y plus a fixed offset
 * reaches the field height.
 */
package com.lorsarel.gtanx.common.objects.effects.back;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.mathutil.MathNative;

public class BackMeteor extends AnimationEffect {
	private float speed;
	private float deltaY;
	
	public BackMeteor(float x, float y, float speed, float angle) {
		super(1, 25, x, y, angle, false, true);
	
		this.speed = speed;
	
		// The offset comes from the first frame's Left and the angle, and it is fixed at
		// construction.
		deltaY = Animation.Frames[0].Left * MathNative.sin(angle);
	}
	
	@Override
	protected void setAnimation(int id) {
		Animation = CharacterDataGame.Instance.Animations[id];
	}
	
	@Override
	public boolean update(int deltaTime) {
		// deltaTime is in milliseconds, so speed 200 over 50 ms moves 10 units.
		float deltaS = speed * deltaTime / 1000f;
		float dx = deltaS * MathNative.cos(Angle);
		float dy = deltaS * MathNative.sin(Angle);
		
		BattleField bf = BattleField.getInstance();
		
		float bfW = bf.getWidth();
		float bfH = bf.getHeight();
		
		X = DistanceHelper.getX(X + dx, bfW);
		Y += dy;
		
		if (Y + deltaY >= bfH) {
			this.IsActive = false;
		}
		
		return super.update(deltaTime);
	}
	
	@Override
	public boolean isActive() {
		return false;
	}
}
