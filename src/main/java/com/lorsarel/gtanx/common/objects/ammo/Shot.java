/*
 * Adds weapon binding and collision callbacks on top of the physics-driven shot base. A caller
 * binds a weapon and a battle listener through initialize, which then runs the initWeapon hook so
 * a subclass can use both. Subclasses supply createBody, and createShape builds a shape from the
 * weapon's shape descriptor, so initialize must come first. Collisions with tanks, land and
 * obstacles and the forced-explosion hook do nothing by default, while a shot-to-shot collision
 * throws.
 */
package com.lorsarel.gtanx.common.objects.ammo;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.shapes.Shape;

public abstract class Shot extends PhysicsShot implements ICollisionShot {

    /**
     * Assigned by initialize; createShape dereferences it, so it stays null until then.
     */
    public PowderWeapon PowderWeapon;

    /**
     * Binds the weapon and the battle listener to the shot.
     */
    public final void initialize(PowderWeapon powderWeapon, IBattleListener listener) {

        PowderWeapon = powderWeapon;

        this.listener = listener;

        // Runs after both fields are assigned, so an override can read PowderWeapon and listener.
        initWeapon();
    }

    protected IBattleListener listener;

    protected void initWeapon() {

        //Default implementation
    }
    
	public abstract BodyShot createBody(IShapeCreator shapeCreator, float totalMass);

    @Override
	public void onCollision(ICollisionShot shot, Contact contact) {
    	// Дальше этого никогда не дойдет
    	throw new RuntimeException("This situation is not to be impossible");
    }

    @Override
	public void onCollision(ICollisionTank tank, Contact contact) {
        //Default implementation
    }

    @Override
	public void onCollision(ICollisionLand land, Contact contact) {
        //Default implementation
    }

    @Override
	public void onCollision(ICollisionObstacle obst, Contact contact) {
        //Default implementation
    }

    @Override
	public void onForcedExplosion() {
        //Default implementation
    }
    
    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean waitTurn() {

        return true;
    }
    
    protected Shape createShape(IShapeCreator shapeCreator) {
        // Reads the weapon's shape descriptor, so initialize must have run before this is called.
        return PowderWeapon.Shape.callCreator(shapeCreator);
    }
}
