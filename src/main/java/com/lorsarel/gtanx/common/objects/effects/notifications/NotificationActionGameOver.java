/*
 * Game-over notification: once the letters settle, it waits COUNTDOWN_TIME, lifts them at a
 * screen-size speed until they reach the resizable window's NotificationY, then waits WAIT_TIME
 * and ends. onFinished passes the victory flag and window data to the game scene.
 */
package com.lorsarel.gtanx.common.objects.effects.notifications;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.interfaces.listeners.IGameStateListener;
import com.lorsarel.gtanx.common.ui.sub.ResizableWindowData;

public class NotificationActionGameOver extends NotificationAction {

	private static final float		COUNTDOWN_TIME			= 0.5f;
	private static final float		WAIT_TIME				= 0.6f;
	private static final float		CLIMB_SPEED_SMALL		= 200;
	private static final float		CLIMB_SPEED_MEDIUM		= 300;
	private static final float		CLIMB_SPEED_LARGE		= 400;

	protected static final int		STATE_CLIMB				= 2;
	protected static final int		STATE_WAIT				= 3;

	private boolean					victory;
	private IGameStateListener		listener;
	private ResizableWindowData		resWnd;
	private float					maxOffset;

	public NotificationActionGameOver(int notificationId, boolean victory, SceneGame listener) {
		super(notificationId, PRIORITY_GAME_OVER);

		this.victory = victory;
		this.listener = listener;
		resWnd = listener.Script.getResizableWindowHeight(victory);
	}

	@Override
	public boolean update(float delta) {
		boolean running = true;

		update_internal(delta);

		switch (State) {
		case STATE_COUNTDOWN: {
			time += delta;
			if (time >= COUNTDOWN_TIME) {
				// The letters settled at the screen middle, so this is the distance they must
				// climb to reach NotificationY.
				maxOffset = Screen.Height / 2 - resWnd.NotificationY;
				State = STATE_CLIMB;
			}
		}
			break;
		case STATE_CLIMB: {
			float climbSpeed;
			if (Screen.ScreenType == 0)
				climbSpeed = CLIMB_SPEED_SMALL;
			else if (Screen.ScreenType == 1)
				climbSpeed = CLIMB_SPEED_MEDIUM;
			else
				climbSpeed = CLIMB_SPEED_LARGE;
			float dy = climbSpeed * delta;
			// The last step is clamped so the climb stops exactly at NotificationY: with 5 left
			// and a step of 8, the letters move 5.
			if (maxOffset <= dy) {
				dy = maxOffset;
				time = 0;
				State = STATE_WAIT;
			} else {
				maxOffset -= dy;
			}
			float[] data = Data;
			for (int i = 0, count = data.length; i < count; i += POS_COUNT)
				data[i + POS_Y] -= dy;
		}
			break;
		case STATE_WAIT: {
			time += delta;
			if (time >= WAIT_TIME)
				State = STATE_END;
		}
			break;
		case STATE_END:
			running = false;
			break;
		}

		return running;
	}

	@Override
	public void onFinished() {
		// Called from outside this class; update only reports STATE_END by returning false.
		listener.onGameOver(victory, resWnd);
	}
}
