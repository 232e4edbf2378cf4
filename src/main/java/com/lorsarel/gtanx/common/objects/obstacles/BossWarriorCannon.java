/*
 * A cannon obstacle mounted on a BossWarrior, whose damage and death are tied to that owner. It
 * runs a timed state machine: changeState takes the shot or explosion animation from the owner's
 * tank data and stores its length as Duration, and update counts Time up until a shot returns to
 * STATE_STAND or an explosion ends in STATE_DEAD. setExplosionHolder must be called before any
 * hit, because onHit and onExploded use the holder without a null check.
 */
package com.lorsarel.gtanx.common.objects.obstacles;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBoss;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.renderer.CharacterDataTankArray;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLAnimation;

import net.garmenia.raw.math.PolygonCirclePenetration;

public class BossWarriorCannon extends Obstacle
{
	public int DX;
	public int DY;

	public GameObjectBoss.CannonVisual CannonVisual;
	
	// 0 keeps the cannon invulnerable until makeVulnerable() is called
	public int DirectionX;

	/**
	 * Health passed to initialize, kept so makeVulnerable can restore it.
	 */
	public int OriginalHealth;
	public int CannonState = STATE_STAND;
	public int Time;
	public int Duration;
	
	public static final int STATE_STAND = 0;
	public static final int STATE_DEAD = 1;
	public static final int STATE_SHOT = 2;
	public static final int STATE_EXPLOSION = 3;
	
	private BossWarrior owner;
	private BossWarrior.ExplosionHolder explosionHolder; 

	public final Warrior getOwner(){ return owner; }
	
	public BossWarriorCannon(BossWarrior owner_, int dx, int dy, int dir, GameObjectBoss.CannonVisual cannonVisual)
	{
		super(ObstacleBase.OBSTACLE_TYPE_BOSS_CANNON, ObstacleBase.PRIORITY_BOSS_CANNON);
		owner = owner_;
		DX = dx;
		DY = dy;
		DirectionX = dir;
		CannonVisual = cannonVisual;
	}	
	
	@Override
	public void initialize(int visualId, int health, int money, int deltaTime) 
	{
		// A Health of -1 fails the Health > 0 test in explodeObstacle, so all damage is ignored.
		OriginalHealth = health;
		if (DirectionX == 0)
		{
			health = -1;
		}
		super.initialize(visualId, health, money, deltaTime);
	}

	@Override
	public void update(float deltaTime) 
	{
		switch (CannonState) 
		{
		case STATE_STAND:
			break;
		case STATE_SHOT:
			// Time grows by deltaTime scaled by 1000 and rounded, so a step of 0.016 adds 16.
			Time += MathNative.round(1000*deltaTime);
			if (Time >= Duration)
			{
				changeState(STATE_STAND);
			}			
			break;
		case STATE_DEAD:
			break;
		// Only STATE_EXPLOSION reaches this branch; once its animation has run out, the cannon
		// stays dead.
		default:
			Time += MathNative.round(1000*deltaTime);
			if (Time >= Duration)
			{
				changeState(STATE_DEAD);
			}			
			break;
		}
	}
	
	@Override
	protected void explodeObstacle(Warrior warrior, ExplosionType explosionType) 
	{
		// Replaces the base explosion, so no RealExplosion is spawned. The guard stops a second
		// call from restarting the explosion animation.
		if (CannonState != STATE_EXPLOSION)
		{
			changeState(STATE_EXPLOSION);
		}
	}
	
	@Override
	protected void explodeObstacle(Warrior warrior, int damage) 
	{
		if (Health > 0)
		{	
			super.explodeObstacle(warrior, damage);

			// The same damage is also passed on to the owning boss.
			owner.addSceneEffectDamage(warrior, damage);

			// The base path may already have switched to STATE_EXPLOSION through the overload
			// above; the owner is told of the death afterwards.
			if (Health <= 0)
			{
				owner.onCannonDied(this, warrior);
			}
		}		
	}	
	
	public void changeState(int value)
	{
		int anim = -1;
		if (value == STATE_SHOT)
		{
			anim = CannonVisual.Shot;
		}
		else if (value == STATE_EXPLOSION)
		{
			Health = 0;
			removeFromPhysics();			
			anim = CannonVisual.Explosion;
		}

		if (anim >= 0)
		{
			GLAnimation gba = CharacterDataTankArray.Instance[owner.TankMatter.ProjectId].Animations[anim];
			Duration = gba.Length;
			Time = 0;
		}
		CannonState = value;
	}
	
	public void makeVulnerable()
	{
		// Only the exact -1 sentinel is replaced, so a repeated call, or a call after damage,
		// changes nothing.
		if (Health == -1)
		{
			Health = OriginalHealth;
		}
	}
	
	public final void setExplosionHolder(BossWarrior.ExplosionHolder owner_)
	{
		explosionHolder = owner_;
	}	

	@Override
	public void onHit(RealExplosion expl) 
	{
		super.onHit(expl);
		explosionHolder.changeDirectExplosion(expl);
	}	

	@Override
	public void onExploded(RealExplosion expl, PolygonCirclePenetration p) 
	{
		if (explosionHolder.hasExplosion(expl))
		{
			super.onExploded(expl, p);
		}		
	}	
}
