/*
 * Drops the letters of a GUI notification frame from above the screen, each letter bouncing off
 * the screen middle until it settles. Its own state machine only leaves STATE_FALL, and only once
 * every letter has settled, moving to STATE_COUNTDOWN. Subclasses handle the later states in
 * update, which must call update_internal to advance the fall in fixed steps. The constructor sets
 * speed and acceleration from the screen size, then registers a NotificationEffect with the battle
 * field; forceClose removes it again.
 */
package com.lorsarel.gtanx.common.objects.effects.notifications;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.ui.NotificationEffect;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;

public abstract class NotificationAction {

	public static final int	PRIORITY_GAME_OVER			= 0;
	public static final int	PRIORITY_FIRST_BLOOD		= 10;
	public static final int	PRIORITY_PLATFORM_KILL		= 10;
	public static final int	PRIORITY_MINE_EXPLOSION		= 10;
	public static final int	PRIORITY_BONUS_EXPLOSION	= 10;
	public static final int	PRIORITY_DROWNED_BOT		= 20;
	public static final int	PRIORITY_SELF_DAMAGE		= 30;

	/**
	 * Each letter uses POS_COUNT floats in Data: y position, vertical speed, and a settled flag.
	 */
	public static final int	POS_Y						= 0;
	public static final int	POS_SPEED					= 1;
	public static final int	POS_DEAD					= 2;

	public static final int	POS_COUNT					= 3;

	public static final int	STATE_FALL					= 0;
	public static final int	STATE_COUNTDOWN				= 1;
	public static final int	STATE_END					= 5;

	private static final float	START_SPEED_SMALL		= 750;
	private static final float	START_SPEED_MEDIUM		= 1000;
	private static final float	START_SPEED_LARGE		= 1500;
	private static final float	ACCELERATION_SMALL		= 900;
	private static final float	ACCELERATION_MEDIUM		= 1350;
	private static final float	ACCELERATION_LARGE		= 1800;
	private static final float	RESTITUTION				= 0.4f;

	/**
	 * Fixed step length fed to tick; update deltas are handled in these units.
	 */
	private static float		TICK_TIME				= 0.01f;

	public int					State					= STATE_FALL;
	public int					Priority;
	public float[]				Data;

	protected float				time;

	private NotificationEffect	effect;
	private float				acceleration;
	private float				delta;

	protected NotificationAction(int notificationId, int priority) {
		Priority = priority;

		com.lorsarel.opengl.sprite.GLCharacterDataBase cdg = CharacterDataGUI.Instance;
		GLFrame frame = cdg.Frames[notificationId];
		int letters = frame.Sprites.length;
		Data = new float[letters * POS_COUNT];
		float startY = frame.Bottom;
		// Example: Bottom 40 puts letter 0 at -40, letter 1 at -100 and letter 2 at -160, so
		// letters arrive one after another.
		float verOff = 3 * startY / 2;
		float startSpeed;
		if (Screen.ScreenType == 0) {
			startSpeed = START_SPEED_SMALL;
			acceleration = ACCELERATION_SMALL;
		} else if (Screen.ScreenType == 1) {
			// Medium and large screens scale from base heights of 480 and 720: a Height of 600
			// gives speed 1250 and acceleration 1687.5.
			float d = Screen.Height / 480f;
			startSpeed = START_SPEED_MEDIUM * d;
			acceleration = ACCELERATION_MEDIUM * d;
		} else {
			float d = Screen.Height / 720f;
			startSpeed = START_SPEED_LARGE * d;
			acceleration = ACCELERATION_LARGE * d;
		}
		// letters start above the screen, each one higher than the previous
		float[] data = Data;
		for (int i = 0, count = data.length; i < count; i += POS_COUNT) {
			data[i + POS_SPEED] = startSpeed;
			int pos = i / POS_COUNT;
			data[i + POS_Y] = -startY - pos * verOff;
			data[i + POS_DEAD] = 0;
		}

		effect = new NotificationEffect(this, frame);
		BattleField.getInstance().addUIEffect(effect);
	}

	public abstract boolean update(float delta);

	protected final void update_internal(float delta) {
		// advance the simulation in fixed steps, keeping the remainder
		float updateTime = this.delta + delta;
		while (updateTime >= TICK_TIME) {
			updateTime -= TICK_TIME;
			tick(TICK_TIME);
		}
		this.delta = updateTime;
	}

	private void tick(float delta) {
		if (State == STATE_FALL) {
			float accelStep = acceleration * delta;
			// Constant acceleration: y moves by v*t + a*t*t/2, and v grows by a*t.
			float halfAccelStep = accelStep * delta / 2;
			float[] data = Data;
			int length = data.length;
			int finished = 0;
			float minSpeed = acceleration / 3;
			for (int i = 0; i < length; i += POS_COUNT) {
				float y = data[i + POS_Y];
				float speed = data[i + POS_SPEED];
				if (data[i + POS_DEAD] != 0)
					++finished;
				else {
					float step = speed * delta + halfAccelStep;
					y = y + step;
					speed = speed + accelStep;
					float dy = Screen.Height / 2 - y;
					if (dy <= 0) {
						// bounce off the screen middle, stop when too slow
						speed = -speed * RESTITUTION;
						// Each bounce keeps 40% of the speed. With acceleration 900, minSpeed is
						// 300: an impact at 1000 rebounds at 400 and keeps going, while one at 350
						// rebounds at 140 and the letter settles at the middle.
						if (-speed < minSpeed) {
							y = Screen.Height / 2;
							speed = 0;
							data[i + POS_DEAD] = 1;
						} else {
							// dy is negative here, so the overshoot past the middle is mirrored
							// back above it, scaled by RESTITUTION.
							y = Screen.Height / 2 + RESTITUTION * dy;
						}
					}
					data[i + POS_Y] = y;
					data[i + POS_SPEED] = speed;
				}
			}
			// Settled letters are counted each tick, so the state changes only on a tick where all
			// of them were already marked.
			if (finished >= length / POS_COUNT)
				State = STATE_COUNTDOWN;
		}
	}

	public void onFinished() {
	}

	public final void forceClose() {
		BattleField.getInstance().removeUIEffect(effect);
		effect = null;
	}
}
