/*
 * Either launches a drone or falls back to a plain blast. When the hit is not safe and the
 * DroneExplosion has a non-zero direction, the listener creates the configured drone object and
 * weapon. Otherwise land and objects take ordinary damage.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.DroneExplosion;

import net.garmenia.raw.contacts.Contact;

public class DroneExplosionType extends ExplosionType {
    private int droneObject;
    private int droneWeapon;

    public DroneExplosionType(int droneObject, int droneWeapon) {
        this.droneObject = droneObject;
        this.droneWeapon = droneWeapon;
    }

    @Override
    public int getTypeFlag() {
        return 67108864;
    }

    public void onExploded(RealExplosion explosion, IBattleListener listener) {
        DroneExplosion drone = (DroneExplosion) explosion;

        // A drone launch replaces the blast entirely, so no land or object damage is applied on
        // that path.
        if (!explosion.IsSafe && drone.Direction != 0) {
            listener.createDrone(explosion.X, explosion.Y, drone.Direction, droneObject,
                    droneWeapon, explosion.getCameraListener(), explosion.getOwner());
        } else {
            listener.onLandExploded(explosion);
            listener.onObjectsExploded(explosion);
        }
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        // The flag passed in records whether the explosion was created without a contact.
        return new DroneExplosion(this, contact == null);
    }
}
