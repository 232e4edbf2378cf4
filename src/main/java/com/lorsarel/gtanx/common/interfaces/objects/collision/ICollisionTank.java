/*
 * Tank contract for collisions. On top of ICollisionObject it accepts health, weapon bonuses,
 * money, crystals and med kits, and reacts to smashing, waking and rotation adjustment. It also
 * reports its visibility, drowning against a base line and the Warrior that caused its movement.
 */
package com.lorsarel.gtanx.common.interfaces.objects.collision;

import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;

public interface ICollisionTank extends ICollisionObject
{
	void					addHealth				(int aIncomingValue);
	void 					addWeaponryBonus		(Weapon aWeapon, int aValue);
	boolean					checkDrown				(float aBaseLine);
	Warrior 				getMovementCause		();
	void					smash					();
	boolean					isVisible				();
	void					pickUpMedKit			(int aMedKitType);
	void					onRotationAdjusted		();
	void					onWoken					();
	void					takeMoney				(int aMoneyValue);
	void					takeCrystals			(int aCrystalsValue);
}
