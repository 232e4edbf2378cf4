/*
 * Base lifecycle for a tank shot. initialize must supply the warrior and battle listener before
 * start, which plays the firing animation and runs one update. Each update forwards to the
 * subclass tick only while isActive. finish clears isActive only after decreaseAmmo has run, and
 * endTurn either ends the warrior's turn through the listener or asks it to disrupt the shot when
 * no ammo was spent.
 */
package com.lorsarel.gtanx.common.logic.shots;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.interfaces.objects.ITankShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public abstract class TankShot implements ITankShot
{
	protected IBattleListener listener;
	protected Warrior warrior;
	protected boolean isDecreased;
	protected boolean isActive = true;
	/**
	 * Public timer that each subclass uses its own way: the vertical ray counts it up per state,
	 * and the volley counts it down to the next shot.
	 */
	public float Time;
	protected ICameraListener cameraListener;

	protected TankShot()
	{
	}

	public final void setCameraListener(ICameraListener cameraListener)
	{
		this.cameraListener = cameraListener;
	}

	public void initialize(Warrior warrior, IBattleListener battleListener)
	{
		this.warrior = warrior;
		this.listener = battleListener;
	}
	
	public final void start(float dt)
	{
		playAnimation();
		update(dt);
	}

	protected void playAnimation()
	{
		// анимация выстрела
		warrior.playAnimation(0, false);
	}

	protected void decreaseAmmo()
	{
		warrior.Ammo.decreaseArms();
		isDecreased = true;
	}

	public final void disrupt()
	{
		if (isActive)
		{
			onDisrupted();
		}
	}

	protected void onDisrupted()
	{
		finish();
	}

	@Override
	public final void update(float dt)
	{
		if (isActive)
		{
			tick(dt);
		}
	}

	protected abstract void tick(float dt);

	protected void endTurn()
	{
		if (isDecreased)
		{
			endTurn_internal();
		}
		else
		{
			listener.disruptShot();
		}
	}
	
	protected void endTurn_internal()
	{
		listener.endTurn(warrior);
	}
	
	protected void finish()
	{
		if (isDecreased)
		{
			isActive = false;
		}
	}
}
