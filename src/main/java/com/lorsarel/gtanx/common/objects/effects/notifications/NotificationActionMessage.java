/*
 * Notification that drops its letters, holds them for COUNTDOWN_TIME once settled, then stops
 * running.
 */
package com.lorsarel.gtanx.common.objects.effects.notifications;

public class NotificationActionMessage extends NotificationAction {

	private static final float COUNTDOWN_TIME = 0.5f;

	public NotificationActionMessage(int notificationId, int priority) {
		super(notificationId, priority);
	}

	@Override
	public boolean update(float delta) {
		update_internal(delta);

		boolean running;
		switch (State) {
		case STATE_COUNTDOWN: {
			time += delta;
			running = true;
			if (time >= COUNTDOWN_TIME)
				State = STATE_END;
		}
			break;
		case STATE_END:
			running = false;
			break;
		// Covers STATE_FALL, where update_internal moves the letters and moves on to countdown by
		// itself.
		default:
			running = true;
			break;
		}

		return running;
	}

}
