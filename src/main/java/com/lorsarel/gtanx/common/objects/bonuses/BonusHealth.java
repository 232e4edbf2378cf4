/*
 * Health pickup: when a tank touches it while its body is active, it leaves physics, gives the
 * tank its cure amount through pickUpMedKit and plays the pickup sound.
 */
package com.lorsarel.gtanx.common.objects.bonuses;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;

import net.garmenia.raw.contacts.Contact;

public class BonusHealth extends Bonus {
	private int cure;
	
	public BonusHealth(int health) {
		super(0);
		
		cure = health;
	}
	
	@Override
	public void onCollision(ICollisionTank tank, Contact contact) {
		if (!ObstacleBody.IsActive) return;
		
		removeFromPhysics();
		
		tank.pickUpMedKit(cure);
		
		SoundPlayer.playSound(Sounds.PickupWeapon);
	}
}
