/*
 * Computer warrior that explodes on touching a type-2 warrior: it dies, spawns an explosion of
 * type index 0 at the contact point and stops moving. While a spawner is set, update turns the
 * body along its velocity. The spawner link is dropped on contact with another tank, a shot, land
 * or an obstacle, or when either velocity component is zero.
 */
package com.lorsarel.gtanx.common.objects.units;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControlKamikaze;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJump;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJumpKamikaze;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;

import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;

public class KamikazeComputerWarrior extends ComputerWarrior {
	// индекс типа взрыва при контакте
	private static final int CONTACT_EXPLOSION = 0;
	
	private Warrior spawner;
	
	private ExplosionType explosionType;

	public KamikazeComputerWarrior(int baseId) {
		super(baseId, 0);
		
		// The constructor fails at once if explosion type 0 is not registered.
		explosionType = WeaponManager.getExplosion(CONTACT_EXPLOSION);
		
		if (explosionType == null) {
			throw new RuntimeException("!!! IMPOSSIBLE !!");
		}
	}

	
	@Override
	public void onCollision(ICollisionTank tank, Contact contact) {
		Warrior warrior = (Warrior)tank;

		if (warrior.Type == 2) {
			// No killer is passed, so no one is paid; the death source is 5.
			die_internal(null, 5);
			
			createKamikazeExplosion(tank, contact);
			
            Vector2f velocity = WarriorBody.Velocity;
            // The velocity is zeroed after the explosion so the dead body stops moving.
            velocity.X = velocity.Y = 0;
		}
		
		// Touching any tank other than the spawner ends the spawner link.
		if (spawner != null && spawner != tank) {
			spawner = null;
		}
	}

	private void createKamikazeExplosion(ICollisionTank tank, Contact contact) {
		RealExplosion explosion = explosionType.createExplosion(contact);
		explosion.initialize(tank, battleListener, this, 0);
		
		explosion.setPosition(contact.PositionX, contact.PositionY);
		
		BattleField.getInstance().addExplosion(explosion);
	}

	@Override
	protected TankActionJump getJumpAction_internal() {
		return new TankActionJumpKamikaze();
	}

	@Override
	public boolean canAct() {
		// While alive it can always act, even without ammo.
		return HitPoints > 0 ? true : super.canAct();
	}

	@Override
	protected AIWarriorControl createControl_internal() {
		return new AIWarriorControlKamikaze();
	}

    @Override
    public int getSortFlag() {
        return 10;
    }

	public final void setSpawner(Warrior spawner) {
		this.spawner = spawner;
	}

	@Override
	public void update(float time) {
		super.update(time);
		
		if (spawner != null) {
            Vector2f velocity = WarriorBody.Velocity;
			float x = velocity.X;
			float y = velocity.Y;
			
			// atan of the slope gives the same rotation for opposite velocities; for example, (3,
			// 3) and (-3, -3) both give π/4.
			if (x != 0 && y != 0) {
				float dir = y / x;
				float angle = (float)Math.atan(dir);
				WarriorBody.Rotation = angle;
			} else {
				spawner = null;
			}
		}
	}
	
	@Override
	public void onCollision(ICollisionShot shot, Contact contact) {
		super.onCollision(shot, contact);
		spawner = null;
	}
	
	@Override
	public void onCollision(ICollisionLand land, Contact contact) {
		super.onCollision(land, contact);
		spawner = null;
	}

	@Override
	public void onCollision(ICollisionObstacle obstacle, Contact contact) {
		super.onCollision(obstacle, contact);
		spawner = null;
	}
}
