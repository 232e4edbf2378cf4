/*
 * An underground weapon pickup placed on the back layer. A tank that touches it while its body is
 * active gets quantity units of the weapon, the pickup is removed from physics, and the pickup
 * sound plays. Hits and nearby explosions run the base handling and then release the body through
 * onStopResting.
 */
package com.lorsarel.gtanx.common.objects.obstacles;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;

import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.PolygonCirclePenetration;

public class ObstacleUndergroundBonus
        extends ObstacleUnderground {

    private int weaponId;
    private int quantity;

    public ObstacleUndergroundBonus(int weaponId, int quantity) {
        super();
        this.weaponId = weaponId;
        this.quantity = quantity;

        this.BackLayer = true;
    }

    public void onCollision(ICollisionTank tank, Contact contact) {
        // Only an active body grants the bonus, so contacts after removal do nothing.
        if (ObstacleBody.IsActive) {
            // weaponId names a player weapon, and its WeaponId is then resolved to the weapon
            // given to the tank.
            PlayerWeapon ownWeapon = WeaponManager.getPlayerWeapon(weaponId);
            Weapon weapon = WeaponManager.getWeapon(ownWeapon.WeaponId);
            tank.addWeaponryBonus(weapon, quantity);

            this.removeFromPhysics();

            SoundPlayer.playSound(Sounds.PickupWeapon);
        }
    }

    public void onHit(RealExplosion explosion) {
        super.onHit(explosion);

        // Releases the body after the damage, so the pickup is no longer held in place.
        this.onStopResting();
    }

    public void onExploded(RealExplosion explosion, PolygonCirclePenetration pcp) {
        super.onExploded(explosion, pcp);

        this.onStopResting();
    }
}
