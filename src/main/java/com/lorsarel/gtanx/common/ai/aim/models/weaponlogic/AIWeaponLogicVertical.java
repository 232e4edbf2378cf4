/*
 * Aiming logic for a boss that fires its vertical cannon straight up. Initialization sets full
 * power and an angle of pi/2. Each update selects the first cannon with DirectionX 0, moves its
 * offset into the boss barrel, makes it the vertical cannon and switches to state 1. The cast
 * requires the warrior to be a BossWarrior.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;

import java.util.LinkedList;

public class AIWeaponLogicVertical extends AIWeaponLogic
{
	@Override
	protected void initialize_internal(float x, float y, float a, int dirX, LinkedList<CheckTrajectoryData> checkList)
	{
		super.initialize_internal(x, y, a, dirX, checkList);
		Direction = warrior.DirectionX;
		Power = maxSpeed;
		changeAngle((float)Math.PI/2);
	}
	
	@Override
	public void update()
	{
		BossWarrior boss = (BossWarrior)warrior;
		BossWarriorCannon[] cannons = boss.Cannons;
		// If no cannon has DirectionX 0, the barrel is left unchanged, but changeState(1) still
		// runs.
		for (BossWarriorCannon cannon : cannons)
			if (cannon.DirectionX == 0){
				setBarrelData(cannon);
				break;
			}
		changeState(1); 
	}
	
	@Override
	public boolean applyDummyExplosion()
	{
		return true;
	}
	
	private void setBarrelData(BossWarriorCannon cannon){
		BossWarrior boss = (BossWarrior)warrior;
		Barrel barrel = boss.TankMatter.Barrel;
		// Math.abs keeps the barrel X offset non-negative, whatever the sign of the cannon's DX.
		barrel.X = Math.abs(cannon.DX); 
		barrel.Y = cannon.DY; 
		boss.DirectionX = cannon.DirectionX;
		boss.setSideCannon(null);
		boss.setVerticalCannon(cannon);
	}
}
