/*
 * Boss logic that fires straight up at full speed from the boss cannon that faces neither side.
 * initialize fixes the direction, maximum power and a π/2 angle. Each update moves the barrel
 * offset onto that cannon and reports a target as found.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;

import java.util.LinkedList;

public class AIWeaponLogicBossMeteor extends AIWeaponLogic {
	
	@Override
	protected void initialize_internal(float wX, float wY, float rotation, int direction, LinkedList<CheckTrajectoryData> chs) {
		super.initialize_internal(wX, wY, rotation, direction, chs);
		// направление фиксированное
		Direction = warrior.DirectionX;
		// maxSpeed is set by setData, so setData must run before initialize.
		Power = maxSpeed;
		
		changeAngle((float)Math.PI / 2f);
	}

	@Override
	public void update() {
		// The shooter must be a BossWarrior for these casts.
		BossWarrior boss = (BossWarrior) warrior;
		BossWarriorCannon[] cannons = boss.Cannons;
		for (BossWarriorCannon current : cannons) {
			// The first cannon with horizontal direction 0 is used. If none exists, the barrel is
			// left as it was and the state still becomes STATE_GOT_TARGET.
			if (current.DirectionX == 0) {
				setBarrelData(current);
				break;
			}
		}
		changeState(STATE_GOT_TARGET);
	}

	@Override
	public boolean applyDummyExplosion() {
		return true;
	}
	
	private void setBarrelData(BossWarriorCannon cannon) {
		BossWarrior boss = (BossWarrior)warrior;
		Barrel barrel = boss.TankMatter.Barrel;
		// Only the magnitude of the cannon's x offset is used. The boss switches to this cannon as
		// its vertical one and clears its side cannon.
		barrel.X = Math.abs(cannon.DX);
		barrel.Y = cannon.DY;
		boss.DirectionX = cannon.DirectionX;
		boss.setSideCannon(null);
		boss.setVerticalCannon(cannon);
	}
}
