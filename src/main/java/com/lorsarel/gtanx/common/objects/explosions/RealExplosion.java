/*
 * Blast that acts on the battle. initialize stores the hit object, owner and battle listener,
 * shows the type's flash and adds bonus damage. On the first update, onExplosion notifies the hit
 * object, lets the ExplosionType apply its effect and spawns crystals when money is set. Units in
 * range are forwarded to their own onExploded, except the object hit directly. initialize must run
 * before the first update, because onExplosion uses listener.
 */
package com.lorsarel.gtanx.common.objects.explosions;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IExplodedListener;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.math.PolygonCirclePenetration;

public abstract class RealExplosion extends Explosion
{
	public boolean HasNoCrit;
	
	public boolean HasImpact;
	
	public boolean IsImmediate;
	public boolean IsSafe;
	
	public ICollisionObject CollisionObject;
	
	public boolean DisableSound;
	
	public float DirX;
	public float DirY;
	
	protected IBattleListener listener;
	protected ICameraListener cameraListener;
	
	public Warrior Owner;
	private int money;
	
	public RealExplosion(ExplosionType explosionType)
	{
		super(explosionType);
		
		HasImpact = true;
		IsImmediate = false;
		HasNoCrit = explosionType.HasNoCrit;
	}
	
	public void initialize(
			ICollisionObject collisionObject,
			IBattleListener listener,
			Warrior owner,
			int additionalDamage)
	{		
		// Land and null are dropped here, so onHit and the skip in onUnitExploded only concern
		// other objects.
		if (collisionObject != null && !(collisionObject instanceof ICollisionLand)) {
			CollisionObject = collisionObject;
		}
		
		// The flash appears at initialize time, not when onExplosion fires.
		if (ExplosionType.Logic.Flash != null) {
			listener.makeSplash(ExplosionType.Logic.Flash);
		}
		
		this.listener = listener;
		Owner = owner;
		
		// Zero or negative extra damage is ignored. For example, type damage 40 with 15 extra
		// gives 55.
		if (additionalDamage > 0) {
			Damage += additionalDamage;
		}
	}
	
	/**
	 * This does nothing here, so cameraListener stays null unless a subclass stores it.
	 */
	public void setCameraListener(ICameraListener listener) {}
	
	public final ICameraListener getCameraListener()
	{
		return cameraListener;
	}
	
	public final void setDirection(float dirX, float dirY)
	{
		DirX = dirX;
		DirY = dirY;
	}
	
	public void madeByShot(RealShot shot)
	{
		
	}	
	
	@Override
	public void onUnitExploded(IExplodedListener explodedListener, PolygonCirclePenetration pcp)
	{
		// A reference check skips the directly hit object, which already received onHit.
		if (explodedListener == CollisionObject) {
			return;
		}
		
		explodedListener.onExploded(this, pcp);
	}
	
	@Override
	public void onExplosion()
	{
		if (CollisionObject != null) {
			CollisionObject.onHit(this);
		}
		
		ExplosionType.onExploded(this, listener);
		
		// money defaults to 0, so crystals only appear if setMoney ran before the blast fired.
		if (money > 0) {
			listener.createCrystals(X, Y, money);
		}
	}	
	
	@Override
	public Warrior getOwner()
	{
		return Owner;
	}
	
	public final void disableImpact()
	{
		HasImpact = false;
	}
	
	public final void makeSafe()
	{
		IsSafe = true;
	}
	
	public final void disableSound()
	{
		DisableSound = true;
	}
	
	public void setMoney(int money)
	{
		this.money = money;
	}
	
}
