/*
 * Base for timed blasts. It holds a position, elapsed Time and damage values copied from an
 * ExplosionType. It fires onExplosion once, on the first update, and counts as finished once Time
 * reaches the type's logic Duration. Subclasses decide what happens to units in range and who owns
 * the blast.
 */
package com.lorsarel.gtanx.common.objects.explosions;

import com.lorsarel.gtanx.common.interfaces.listeners.IExplodedListener;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.PolygonCirclePenetration;
import net.garmenia.raw.math.Vector2f;

public abstract class Explosion
{
	public int Time;
	public float X;
	public float Y;
	
	public ExplosionType ExplosionType;	
	public int Damage;
	public int DamageRadius;
	/**
	 * Set just before onExplosion runs, so the effect fires only once even if a zero delta leaves
	 * Time at 0.
	 */
	public boolean Effected;
	
	public Explosion(ExplosionType explosionType)
	{
		ExplosionType = explosionType;
		// Copied per instance, so changes such as bonus damage leave the shared type untouched.
		Damage = explosionType.Damage;
		DamageRadius = explosionType.DamageRadius;
		Effected = false;
	}
	
	public void setPosition(float x, float y)
	{
		X = x;
		Y = y;
	}
	
	public void update(int delta)
	{
		if (Time == 0 && !Effected)
		{
			Effected = true;
			onExplosion();
		}
		
		Time += delta;
	}
	
	public boolean isFinished()
	{
		// Duration comes from the type's ExplosionLogic, which must be set on the type.
		return Time >= ExplosionType.Logic.Duration;
	}
	
	public final boolean checkBodyIntersectionSimple(Body body)
	{
		boolean bl;
		
		Vector2f bodyPosition = body.Position;
		
		// The X offset comes through DistanceHelper, while the Y offset is a plain difference.
		float distX = DistanceHelper.getDistance(X, bodyPosition.X);
		float distY = Y - bodyPosition.Y;
		float halfSize = body.Shape.Radius + DamageRadius;
		
		// This is a cheap X reject before the circle test. Example: body radius 10 and
		// DamageRadius 30 give halfSize 40. For distX 30 and distY 30, 1800 is not below 1600, so
		// the result is false.
		if (Math.abs(distX) < halfSize) {
			float squareDist = distX * distX + distY * distY;
			bl = squareDist < halfSize * halfSize;
		} else {
			bl = false;
		}
		
		return bl;
	}
	
	public abstract void onUnitExploded(IExplodedListener explodedListener, PolygonCirclePenetration pcp);
		
	protected abstract void onExplosion();
	
	public abstract Warrior getOwner();
}
