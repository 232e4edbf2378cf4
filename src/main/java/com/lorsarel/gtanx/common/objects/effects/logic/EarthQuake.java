/*
 * Runs an earthquake explosion over several updates. Each update shakes the camera, then passes
 * the next slice of the explosion's pre-computed land points to the landscape buffer, in chunks of
 * up to 25 points. The slice is chosen by how far Time has got through the explosion type's
 * Duration. Once Duration is reached, the final update damages grounded units and obstacles, adds
 * earth slips and clears the camera margins. The constructor sets the camera margins and plays the
 * sound.
 */
package com.lorsarel.gtanx.common.objects.effects.logic;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.explosions.real.EarthQuakeExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.EarthQuakeExplosionType;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class EarthQuake extends LogicSceneEffect {

	/**
	 * Serves both as the shake interval, in update time units, and as the point buffer length in
	 * shorts, so one flush carries 25 x,y pairs.
	 */
	private static final int		BUFFER_SIZE			= 50;

	private static final float		CAMERA_SHIFT_SMALL	= 3;
	private static final float		CAMERA_SHIFT_MEDIUM	= 5;

	private EarthQuakeExplosion		explosion;
	private short[]					landBuffer			= new short[BUFFER_SIZE];
	private int						x;
	private int						y;
	private int						quakeTime;
	private int						wave;
	private boolean					dirDown;
	private float					cameraShift;

	public EarthQuake(int posX, int posY, EarthQuakeExplosion explosion) {
		super(0);
		x = posX;
		y = posY;
		this.explosion = explosion;

		dirDown = true;
		// Camera.makeMargins is given the same shift used by the shakes, and both are reset to
		// zero when the quake ends.
		cameraShift = Screen.ScreenType == 0 ? CAMERA_SHIFT_SMALL : CAMERA_SHIFT_MEDIUM;
		Camera.makeMargins(cameraShift);

		SoundPlayer.playSound(Sounds.EarthQuake);
	}

	@Override
	public boolean update(int time) {
		super.update(time);

		EarthQuakeExplosionType explosionType = (EarthQuakeExplosionType) explosion.ExplosionType;

		// shake the camera back and forth
		quakeTime += time;
		// The shift alternates sign, so each pair of shakes returns the camera to where it
		// started.
		if (quakeTime >= BUFFER_SIZE) {
			if (dirDown)
				Camera.move(cameraShift, cameraShift);
			else
				Camera.move(-cameraShift, -cameraShift);
			quakeTime = 0;
			dirDown = !dirDown;

			SoundPlayer.vibrate(100);
		}

		int length = explosionType.Duration;
		// Example: Duration 1000, Waves of length 11 gives wavesCount 10, and Time 250 gives
		// lastWave 2. Once Time reaches Duration, lastWave becomes 9, the final wave, so any waves
		// still pending are flushed.
		boolean isUpdating = (Time < length);

		short[] waves = explosionType.Waves;
		int wavesCount = waves.length - 1;
		int lastWave;
		if (isUpdating)
			lastWave = Time * wavesCount / length;
		else
			lastWave = wavesCount - 1;

		Landscape landscape = Landscape.getInstance();
		int width = landscape.getWidth();
		int height = landscape.getHeight();
		int relativeX = x;
		int relativeY = y - landscape.getLandTop();

		short[] earthData = landBuffer;
		int counter = 0;
		short[] data = explosionType.Data;
		// Wave w spans Data entries waves[w] up to waves[w + 1], stored as x,y offsets from the
		// quake origin; wave tracks the first wave not yet sent, so no point is sent twice.
		for (int w = wave; w <= lastWave; w++) {
			int offset = waves[w];
			int nextWave = waves[w + 1];
			for (int i = offset; i < nextWave; i += 2) {
				int landX = relativeX + data[i];
				int landY = relativeY + data[i + 1];
				// Points above or below the landscape are skipped, but horizontal overflow is
				// wrapped rather than dropped.
				if (landY < 0 || landY >= height)
					continue;

				// wrap horizontally around the landscape
				int posX;
				// Only one width is wrapped: with width 800, landX -5 becomes 795 and landX 803
				// becomes 3.
				if (landX < 0)
					posX = width + landX;
				else if (landX >= width)
					posX = landX - width;
				else
					posX = landX;

				earthData[counter] = (short) posX;
				earthData[counter + 1] = (short) landY;

				counter += 2;

				// BUFFER_SIZE is even and counter grows by 2, so counter hits exactly 50 here and
				// the buffer is flushed before it can overflow.
				if (counter >= BUFFER_SIZE) {
					landscape.Buffer.updateEarth(earthData, counter);

					counter = 0;
				}
			}
		}

		if (counter > 0)
			landscape.Buffer.updateEarth(earthData, counter);

		wave = lastWave + 1;

		// Damage is applied before the slips are added to the landscape.
		if (!isUpdating) {
			Camera.makeMargins(0f);

			damageObjects(explosion.getOwner(), explosionType.QuakeDamage);

			landscape.addEarthQuakeSlips(explosionType.SlipsData, explosionType.LeftOffset + relativeX, relativeY);

			Camera.makeMargins(0f);
		}

		return isUpdating;
	}

	@Override
	public boolean isActive() {
		return (Time < ((EarthQuakeExplosionType) explosion.ExplosionType).Duration);
	}

	@Override
	public void nextTurn() {
	}

	/**
	 * Damages only living warriors whose Type is not 1 and obstacles of Type 4 with health left,
	 * and in both cases only when they are not touching a platform.
	 */
	private void damageObjects(Warrior owner, int damage) {
		BattleField bf = BattleField.getInstance();

		Warrior[] warriors = bf.Warriors;
		for (Warrior warrior : warriors) {
			if (warrior.HitPoints > 0 && warrior.Type != 1 && warrior.WarriorBody.getTouchingPlatform() == null)
				warrior.addSceneEffectDamage(owner, damage);
		}

		Obstacle[] obstacles = bf.Obstacles;
		for (Obstacle obstacle : obstacles) {
			if (obstacle.Type == 4 && obstacle.Health > 0 && obstacle.ObstacleBody.getTouchingPlatform() == null)
				obstacle.addSceneEffectDamage(owner, damage);
		}
	}

}
