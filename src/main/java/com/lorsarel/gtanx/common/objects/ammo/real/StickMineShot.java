/*
 * A mine that sticks where it lands. Hits count only on tanks the engine allows and on obstacles
 * of types 2 and 7. When the no-argument onCollision runs, it turns off gravity, zeroes velocity,
 * puts the body to sleep and notifies the StickMineEngine. Gravity returns when resting stops or
 * when a DelayedExplosion reaches the mine. nextTurn counts turns and, once the limit is reached,
 * leaves an explosion at the body and removes the shot from physics.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.ammo.engines.MineEngine;
import com.lorsarel.gtanx.common.objects.ammo.engines.StickMineEngine;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.DelayedExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.NoneExplosionType;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.body.BodyShotStickMine;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;

public class StickMineShot extends MineShot {
	public StickMineShot() {
		super(SHOT_TYPE_STICK_MINE);
	}
	
	@Override
	public BodyShot createBody(IShapeCreator shapeCreator, float mass) {
		return new BodyShotStickMine(createShape(shapeCreator), mass, this, null);
	}
	
	@Override
	protected MineEngine createMineEngine_internal() {
		return new StickMineEngine(this);
	}
	
	@Override
	public void onCollision(ICollisionTank target, Contact contact) {
		// The cast assumes every tank target is a Warrior; the engine decides whether this warrior
		// may trigger the mine.
		Warrior warrior = (Warrior) target;
		if (Engine.mayBeTriggered(warrior)){
			super.onCollision(target, contact);
		}
	}
	
	@Override
	public void onCollision(ICollisionObstacle obstacle, Contact contact) {
		Obstacle gtObs = (Obstacle)obstacle;
		int obsType = gtObs.Type;
		// sticks only to obstacles of types 2 and 7
		if (obsType == 2 || obsType == 7)
			super.onCollision(obstacle, contact);
	}
	
	@Override
	protected void onCollision() {
		super.onCollision();
		
		// Gravity is switched off and velocity zeroed before sleeping, so the body stays put when
		// woken by other contacts.
		ShotBody.disableGravity();
		ShotBody.setVelocity(0, 0);
		ShotBody.sleep();
		((StickMineEngine)Engine).onCollision();
	}
	
	@Override
	public void stopResting() {
		ShotBody.enableGravity();
		super.stopResting();
	}
	
	@Override
	public void onUnitExploded(Explosion explosion) {
		// A DelayedExplosion only releases the mine to fall; every other explosion goes to the
		// inherited handling.
		if (explosion instanceof DelayedExplosion)
			ShotBody.enableGravity();
		else{
			super.onUnitExploded(explosion);
		}
	}
	
	/**
	 * Starting at -1 means the first nextTurn makes it 0, so removal happens on the seventh call.
	 */
	private int turn = -1;

	public final void nextTurn() {
		turn++;
		
		// the mine removes itself after six turns
		if (turn >= 6){
			Vector2f position = ShotBody.Position;
			
			NoneExplosionType explosionType = new NoneExplosionType(48);
			RealExplosion explosion = explosionType.createExplosion(null);
			// Initialised with no collision object, listener or owner and zero added damage, and
			// never tied to this shot, unlike explosions built by createExplosionOnly.
			explosion.initialize(null, null, null, 0);
			explosion.setPosition(position.X, position.Y);
			BattleField.getInstance().addExplosion(explosion);
			removeFromPhysics();
		}
	}
}
