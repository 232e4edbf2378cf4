/*
 * A laser drone that runs a small state machine in update. While deploying, it waits until its
 * projectile animation has played through, measured against Time. It then fires laser shots from
 * its lowest point at even intervals until the laser feature's shot count is reached. At that
 * point it leaves physics, explodes and returns false. The laser shots call back into changePoint,
 * which creates one laser effect on first use. The camera follows that effect, and
 * removeFromPhysics removes it together with the loop sound.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.logic.shots.ILaserListener;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.DroneLaserEffect;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureLaser;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ShotEffect;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyDrone;
import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Box;

/**
 * Дрон, стреляющий лазером
 *
 */
public class DroneObject extends TouchExplosiveShot implements ILaserListener {
	
	private static final int STATE_DEPLOY = 0;
	private static final int STATE_FIRE = 1;
	private static final int STATE_DONE = 2;
	private int shots;
	private float laserTime;
	private int state = STATE_DEPLOY;
	
	/**
	 * Координата Y точки на дроне, которая находится ниже всего
	 */
	public float BarrelY;

	private PowderWeapon droneLaser;
	private DroneLaserEffect laserEffect;
	private ShotFeatureLaser laserFeature;
	private float shotDelay;

	public DroneObject(PowderWeapon droneLaser) {
		super(4);
		this.droneLaser = droneLaser;
		laserFeature = (ShotFeatureLaser)droneLaser.ShotFeature;
		// The float cast keeps the fraction, so Duration 1000 over 3 Shots gives about 333.3
		// instead of 333; update reads this value as milliseconds.
		shotDelay = ((float)laserFeature.Duration) / laserFeature.Shots;
	}
	
	@Override
	public void setBody(BodyShot body) {
		super.setBody(body);
		
		Box box = (Box) ShotBody.Shape;

		// This assumes the shape is a Box. Adding half the height to the centre gives the lowest
		// point, which means y grows downward.
		BarrelY = ShotBody.Position.Y + box.Height / 2;
	}

	@Override
	public boolean update(float dt) {
		boolean res = super.update(dt);
		if (res) {
			switch (state) {
				case STATE_DEPLOY: {
					ShotEffect shotEffect = EffectManager.getShotEffect(PowderWeapon.EffectId);
					
					GLAnimation animation = CharacterDataGame.Instance.Animations[shotEffect.ProjectileAnimation];
					
					int animDur = animation.Length;
					// Time is compared in seconds against the animation length in milliseconds,
					// hence the factor of 1000.
					if (Time * 1000 >= animDur) {
						changeState(STATE_FIRE);
						// The loop sound starts together with firing and is stopped in
						// removeFromPhysics.
						SoundPlayer.playLoopSound(Sounds.Laser);
					}				
					break;
				}
				case STATE_FIRE: {
					float duration = shotDelay / 1000;
					if (laserTime >= duration) {
						shots++;
						// Subtracting the interval instead of zeroing it carries any overshoot
						// into the next interval, and no more than one shot fires per update, even
						// after a long frame.
						laserTime -= duration;						
						
						Vector2f pos = ShotBody.Position;
						// The x is normalized against the battlefield width before the laser is
						// created at the drone's lowest point.
						float curX = DistanceHelper.getX(pos.X, BattleField.getInstance().getWidth());
						listener.createLaserShot(droneLaser, curX, BarrelY, 100, owner, null, this);
						
						if (shots >= laserFeature.Shots) {
							// The method returns false straight after this, so laserTime is not
							// advanced on the last update.
							removeFromPhysics();
							addExplosion(null);
							changeState(STATE_DONE);
							return false;
						}
					}
					break;
				}
			}
			
			// laserTime also grows while deploying, and changeState resets Time but not laserTime,
			// so the first shot can fire on the first firing update.
			laserTime += dt;
		}
		return res;
	}

	@Override
	public void restingOccured(Body other, boolean resting) {		
	}
	
	@Override
	public BodyShot createBody(IShapeCreator shapeCreator, float mass) {
		return new BodyDrone(createShape(shapeCreator), mass, this);
	}
	
	@Override
	protected void removeFromPhysics() {
		SoundPlayer.stop(Sounds.Laser);
		// The effect is still null if no laser shot ever called changePoint.
		if (laserEffect != null) {
			BattleField.getInstance().removeBattleEffect(laserEffect);
		}
		super.removeFromPhysics();
	}

	@Override
	public void changePoint(float length, float theta) {
		// The effect is created on the first callback only, and later calls reuse it. The angle
		// passed on is pi/2 whatever theta is given.
		if (laserEffect == null) {
			laserEffect = new DroneLaserEffect(droneLaser.EffectId, laserFeature.BurnEffect, this, laserFeature.Duration);
			BattleField.getInstance().addBattleEffect(laserEffect);
		}
		laserEffect.changePoints(length, (float) (Math.PI / 2f));
	}
	
	@Override
	public GLFrame getFrame() {
		// STATE_DONE falls through to null, so no frame is drawn once firing is over.
		switch (state) {
			case STATE_DEPLOY: 
				return super.getFrame();
			case STATE_FIRE: {
				ShotEffect shotEffect = EffectManager.getShotEffect(PowderWeapon.EffectId);
				// The firing animation is the one right after the projectile animation.
				return getAnimationFrame(shotEffect.ProjectileAnimation + 1);
			}
		}
		return null;
	}
	
	private void changeState(int newState) {
		state = newState;
		// Time restarts with each state, so deploy timing and firing time both count from zero.
		Time = 0;
	}
	
	@Override
	protected void updateCamera(float dt) {
		// The camera starts chasing the laser end only once the effect exists.
		if (laserEffect != null) {
			cameraListener.chaseDronePoint(laserEffect.X, laserEffect.DesY);
		}
	}
}
