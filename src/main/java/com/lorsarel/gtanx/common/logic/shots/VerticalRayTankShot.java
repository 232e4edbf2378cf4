/*
 * Drives a vertical ray attack as a state machine stepped by tick. It waits for the firing
 * animation, spends ammo, and adds a beam effect and a flash explosion at the barrel tip. After
 * 0.5 s it pans the camera to the battlefield avatar. Once at least 1 s has passed and the camera
 * has stopped, it drops the beam onto the ground under that warrior. Half a second later it
 * reports the hit with the weapon's damage, and after another 0.5 s it removes the beam. The turn
 * ends once the closing animation stops. changeState zeroes Time, so every threshold counts from
 * entry into the current state.
 */
package com.lorsarel.gtanx.common.logic.shots;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.effects.battle.VerticalRayEffect;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.NoneExplosionType;
import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.VerticalRayWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureLaser;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.math.Vector2f;

public class VerticalRayTankShot extends PowderTankShot
{
	private static final int STATE_NONE = 0;
	private static final int STATE_PREPARE = 1;
	private static final int STATE_UP = 2;
	private static final int STATE_DOWN = 3;
	private static final int STATE_ENDING = 4;
	private static final int STATE_FINISHED = 5;
	private static final int STATE_DONE = 6;

	private VerticalRayEffect verticalRay;
	private int state;
	private Warrior target;

	public VerticalRayTankShot()
	{
		super(0);
	}

	@Override
	public boolean isEndTurn()
	{
		return false;
	}

	@Override
	protected void tick(float dt)
	{
		Time += dt;

		switch (state)
		{
		case STATE_NONE:
			{
				// ждем, когда анимация дойдет до точки, когда надо стрелять
				if (Time * 1000 >= warrior.AnimationDuration)
				{
					decreaseAmmo();

					//создаем эффект луча
					BattleField bf = BattleField.getInstance();
					target = bf.getAvatar();
					Barrel barrel = warrior.TankMatter.Barrel;
					Vector2f position = warrior.WarriorBody.Position;
					float rotation = warrior.WarriorBody.Rotation;
					float cos = MathNative.cos(rotation);
					float sin = MathNative.sin(rotation);

					// The barrel offset is mirrored by facing and then rotated by the body angle.
					// For example, with rotation 0, DirectionX negative and barrel (10, 5), x
					// becomes -10 and the source is position + (-10, 5).
					float x = warrior.DirectionX > 0 ? barrel.X : -barrel.X;
					float y = barrel.Y;
					float sourceX = position.X + x * cos - y * sin;
					float sourceY = position.Y + y * cos + x * sin;

					// Both casts assume the warrior's current weapon is a VerticalRayWeapon
					// carrying a ShotFeatureLaser; any other weapon throws ClassCastException
					// here.
					VerticalRayWeapon shotFeature = (VerticalRayWeapon) warrior.Ammo.Weapon;

					ShotFeatureLaser feature = (ShotFeatureLaser) shotFeature.ShotFeature;

					verticalRay = new VerticalRayEffect(shotFeature.EffectId, feature.BurnEffect, sourceX, sourceY);
					bf.addBattleEffect(verticalRay);

					// добавляем эффект выстрела в нужное место на карте
					NoneExplosionType explType = new NoneExplosionType(53);
					RealExplosion explosion = explType.createExplosion(null);
					explosion.initialize(null, null, null, 0);
					explosion.setPosition(sourceX, sourceY);
					bf.addExplosion(explosion);

					changeState(STATE_PREPARE);

					// анимация луча
					warrior.playAnimationForced(6, true);

					SoundPlayer.playSound(Sounds.Laser);
				}

				break;
			}

		case STATE_PREPARE:
			{
				// через 0,5 сек переводим камеру на цель
				if (Time >= 0.5f)
				{
					listener.cameraWarriorPoint(target);
					changeState(STATE_UP);
				}

				break;
			}

		case STATE_UP:
			{
				// Both conditions must hold, so the beam never drops while the camera pan started
				// in the prepare state is still running.
				if (Time >= 1f && !Camera.isMoving())
				{
					changeState(STATE_DOWN);

					// находим цель
					float centroid = target.TankMatter.CentroidOffset;
					Vector2f targetPosition = target.WarriorBody.Position;
					// The target's X is shifted along its rotation by the centroid offset,
					// truncated to int, then passed with the field width through
					// DistanceHelper.getX to get the column index into the heights cache.
					int offset = (int) (targetPosition.X - MathNative.sin(target.WarriorBody.Rotation) * centroid);

					BattleField bf = BattleField.getInstance();
					int x = DistanceHelper.getX(offset, bf.getWidth());

					// поиск точки взрыва для цели
					Landscape landscape = Landscape.getInstance();
					int[] landHeights = landscape.getHeightsCache();
					int landHeight = landHeights[x];

					// A negative cached height falls back to the full landscape height. Adding
					// getLandTop turns the landscape-relative height into the y passed to the
					// beam.
					if (landHeight < 0)
					{
						landHeight = landscape.getHeight();
					}

					int y = landHeight + landscape.getLandTop();

					verticalRay.down(x, y);

					SoundPlayer.playSound(Sounds.Laser);
				}

				break;
			}

		case STATE_DOWN:
			{
				if (Time >= 0.5f)
				{
					// The hit point comes from DesX and DesY, which were set on the beam by down
					// in the previous state.
					PowderWeapon weapon = (PowderWeapon) warrior.Ammo.Weapon;
					listener.verticalRayExplosion(verticalRay.DesX, verticalRay.DesY, warrior, weapon.ExplType.Damage);
					changeState(STATE_ENDING);
				}
				break;
			}

		case STATE_ENDING:
			{
				if (Time >= 0.5f)
				{
					changeState(STATE_FINISHED);
					removeRay();
				}

				break;
			}

		case STATE_FINISHED:
			{
				// ждем окончания анимации завершения луча
				if (warrior.PlayAnimation != 7)
				{
					changeState(STATE_DONE);
					endTurn();
				}
				break;
			}
		}
	}

	private void changeState(int newState)
	{
		state = newState;
		Time = 0;
	}

	@Override
	protected void endTurn_internal()
	{
		// The beam is removed before the listener ends the turn. Repeating the removal after
		// STATE_ENDING does nothing: removeBattleEffect finds no match, and the ray animation is
		// no longer playing.
		removeRay();
		super.endTurn_internal();
	}

	private void removeRay()
	{
		if (verticalRay != null)
		{
			BattleField bf = BattleField.getInstance();
			bf.removeBattleEffect(verticalRay);

			if (warrior.PlayAnimation == 6)
			{
				warrior.playAnimationForced(7, false);
			}
		}
	}

	@Override
	protected void onDisrupted()
	{
		super.onDisrupted();
		endTurn();
	}
}
