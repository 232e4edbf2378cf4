/*
 * Flag drawn from a fixed frame at a physics body, and it stays while the body is active. Waking
 * clears resting on an active body. Land checks test whether the body's horizontal span overlaps
 * the given range. Explosion checks run a simple test before polygon-circle penetration.
 * stopAction removes the body from physics.
 */
package com.lorsarel.gtanx.common.objects.effects.back;

import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.opengl.sprite.GLFrame;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.MathHelper;
import net.garmenia.raw.math.PolygonCirclePenetration;

public class TutorialFlag extends SceneEffect {
	public GLFrame Frame;
	public Body Body;
	
	public TutorialFlag(GLFrame frame, Body body) {
		super(EFFECT_TUTORIAL_FLAG);
		
		Frame = frame;
		Body = body;
	}
	
	@Override
	public boolean update(int deltaTime) {
		boolean active = Body.IsActive;
		return active;
	}
	
	@Override
	public boolean isActive() {
		return false;
	}
	
	public final void stopAction() {
		Physics.Instance.removeBodyFromPhysics(Body);
	}
	
	@Override
	public void onWakeUp() {
		Body body = Body;
		
		if (body.IsActive && body.IsResting) {
			body.setIsResting(false);
		}
	}
	
	@Override
	public boolean checkLandIntersection(int left, int right) {
		float x = Body.Position.X;
		float radius = Body.Shape.Radius;
		
		// Example: x 100, radius 10, left 105 and right 200 give 90 < 200 and 110 > 105, so true.
		// Spans that only touch an edge count as no overlap.
		return (x - radius < right && x + radius > left);
	}
	
	@Override
	public boolean checkExplosionIntersection(Explosion explosion) {
		boolean hit = false;

		// The simple test skips the penetration calculation for distant explosions, and a null
		// penetration means no hit.
		if (explosion.checkBodyIntersectionSimple(Body)) {
			PolygonCirclePenetration pcp = MathHelper.getPolygonCirclePenetration(Body,
					explosion.X, explosion.Y, explosion.DamageRadius);

			if (pcp != null) {
				hit = true;
			}
		}

		return hit;
	}
	
}
