/*
 * A bullet form of an instant shot whose body has rotation turned off. Its trace effect is placed
 * at the trace point, uses the body's rotation and gets a flag for leftward horizontal velocity.
 * The trace time is spawnTime scaled by a random value.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.BulletTraceEffect;
import com.lorsarel.gtanx.common.renderer.ShotEffect;

import net.garmenia.raw.body.BodyShot;

/**
 * Пуля
 *
 */
public class BulletShot extends InstantShot {

	@Override
	protected SceneEffect createTraceShot(ShotEffect effect, PointF trace) {
		float vx = ShotBody.Velocity.X;
		return new BulletTraceEffect(effect.TraceAnim, trace.X, trace.Y, ShotBody.Rotation, vx < 0);
	}

	@Override
	protected void initTraceTime() {
		float randomTime = Randomizer.nextFloat(random);
		// Scaling spawnTime gives each bullet a different trace delay; for example, a random value
		// of 0.5 with spawnTime 0.2 gives 0.1.
		traceTime = spawnTime * randomTime;
	}
	
	@Override
	public void setBody(BodyShot body) {
		super.setBody(body);
		// Rotation is turned off only after the inherited body setup has run.
		body.enableRotation(false);
	}
}
