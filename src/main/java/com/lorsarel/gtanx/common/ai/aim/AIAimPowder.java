/*
 * Aims a powder shot by driving an AIAimModel obtained from the control holder. adjust runs one
 * step per call: prepare, turn the direction, load the model's ammo, then tune the cannon angle
 * until the model reports done. update advances the model and maps its state onto AimState, and
 * makeShot fires with the model's power. adjust and update both add dt to the shared time field.
 */
package com.lorsarel.gtanx.common.ai.aim;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;

import net.garmenia.raw.math.Vector2f;

public class AIAimPowder extends AIAim
{
	protected static final int ACTION_PREPARE = 0;
	protected static final int ACTION_CHANGE_AMMO = 2;
	
	private static final int ACTION_CHANGE_DIRECTION = 1;
	private static final int ACTION_CHANGE_ANGLE = 3;

	protected static final int ACTION_DONE = 4;

	/**
	 * Subtracted from aiTime once for every 1.0 of accumulated time.
	 */
	private static final int TIME_TO_AIM = 350;

	private AIWarriorControl holder;
	
	protected AIAimModel aimModel;
	
	protected int dir;

	/**
	 * Starts at ACTION_PREPARE (0); the order of the steps comes from the switch in adjust, not
	 * from the constants' numeric values.
	 */
	protected int action;
	protected float time = 0;

	private int aiTime;
	
	public AIAimPowder(AIWarriorControl holder, int dir)
	{
		super();
	
		this.holder = holder;
		this.dir = dir;
	}
	
	@Override
	protected void prepare()
	{
		// Runs from AIAim.initialize, after warrior, target and the AI context are set, and
		// setData reads all of them.
		aimModel = holder.getPowderAimModel();
		
		aimModel.setData(warrior, target, aiLogic, fightIntention);
		
		initModel();
	}
	
	protected void initModel()
	{
		Vector2f pos = warrior.WarriorBody.Position;
		
		aimModel.initialize(pos.X, pos.Y, warrior.WarriorBody.Rotation, dir);
	}
	
	@Override
	public final void makeShot(AIWarriorControl aiControl)
	{
		int shotType = 0;
		
		if (aimModel.State == AIAimModel.MODEL_STATE_MAKE_ANY_SHOT)
		{
			// Type 3 is used only when the model has fallen back to any shot; every other state
			// fires type 0.
			shotType = 3;
		}
		
		aiControl.makeFire(aimModel.getPower(), shotType);
	}
	
	@Override
	public boolean adjust(float dt)
	{
		time += dt;
		
		switch (action)
		{
		case ACTION_PREPARE:
			time = 0;
			
			action = ACTION_CHANGE_DIRECTION;
			break;

		case ACTION_CHANGE_DIRECTION:
			
			aimModel.adjustDirection();
			
			action = ACTION_CHANGE_AMMO;
			break;
			
		case ACTION_CHANGE_AMMO:
			
			// Applies the model's current ammo to the warrior before the angle is tuned for it.
			warrior.setAmmo(aimModel.getAmmo());

			action = ACTION_CHANGE_ANGLE;

			break;
			
		case ACTION_CHANGE_ANGLE:
			
			if (aimModel.adjustAngle(dt))
			{
				// time restarts here so that ACTION_DONE waits 0.3 after the angle settles; with
				// dt 0.2, adjust returns true on the second call in ACTION_DONE.
				time = 0;
				action = ACTION_DONE;
			}
			break;

		case ACTION_DONE:

			if (time >= 0.3f) return true;
			break;
		}
		
		return false;
	}

	@Override
	public boolean update(float dt)
	{
		time += dt;
		
		boolean waitState = false;
		
		long startTime = System.currentTimeMillis();
		
		aimModel.update();

		int modelState = aimModel.State;
		
		// Any model state other than aiming ends the wait. GOT_TARGET and MAKE_ANY_SHOT mean
		// shoot; every other state means move.
		waitState = modelState != AIAimModel.MODEL_STATE_AIMING;
		
		if (waitState)
		{
			if (modelState != AIAimModel.MODEL_STATE_GOT_TARGET
					&& modelState != AIAimModel.MODEL_STATE_MAKE_ANY_SHOT)
			{
				AimState = AIAim.AIM_STATE_CHANGE_POSITION;
			}
			else
			{
				AimState = AIAim.AIM_STATE_SHOOT;
			}
		}

		long endTime = System.currentTimeMillis();
		
		// Wall-clock milliseconds spent inside the model update.
		int decisionTime = (int)(endTime - startTime);
		
		aiTime += decisionTime;
		
		// Each full 1.0 of time refunds TIME_TO_AIM: with time 0.9 and dt 0.2, time becomes about
		// 0.1 and aiTime drops by 350.
		if (time >= 1.0f)
		{
			time -= 1.0f;
			aiTime -= TIME_TO_AIM;
		}
		
		
		return waitState;
	}

	@Override
	public final boolean makeAnyShot()
	{
		return aimModel.makeAnyShot();
	}

}
