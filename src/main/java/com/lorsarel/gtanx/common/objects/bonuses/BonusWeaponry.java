/*
 * Weapon pickup: when a tank touches it while its body is active, it looks up the player weapon
 * for weaponId, gives the tank that weapon with the stored quantity, leaves physics and plays the
 * pickup sound.
 */
package com.lorsarel.gtanx.common.objects.bonuses;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;

import net.garmenia.raw.contacts.Contact;

public class BonusWeaponry extends Bonus {
	private int weaponId;
	private int quantity;
	
	public BonusWeaponry(int weapon, int qty) {
		super(1);
		
		weaponId = weapon;
		quantity = qty;
	}
	
	@Override
	public void onCollision(ICollisionTank tank, Contact contact) {
		if (!ObstacleBody.IsActive) return;
		
		// weaponId selects a player weapon, and the tank receives the weapon named by that entry's
		// WeaponId.
		PlayerWeapon plWea = WeaponManager.getPlayerWeapon(weaponId);
		tank.addWeaponryBonus(WeaponManager.getWeapon(plWea.WeaponId), quantity);
		
		removeFromPhysics();
		
		SoundPlayer.playSound(Sounds.PickupWeapon);
	}
}
