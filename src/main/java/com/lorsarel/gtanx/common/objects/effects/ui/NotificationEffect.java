package com.lorsarel.gtanx.common.objects.effects.ui;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.effects.notifications.NotificationAction;
import com.lorsarel.opengl.sprite.GLFrame;

/**
 * Scene effect for notification actions.
 */
public class NotificationEffect extends SceneEffect {

	/* Constants */

	private static final int VERTICAL_OFFSET = -2;

	/* Attributes */
	
	public NotificationAction Notification;
	public GLFrame Frame;
	public int Y;

	/* Construction */

	public NotificationEffect(NotificationAction notification, GLFrame frame) {
		super(5);
		Notification = notification;
		Frame = frame;
		final int screenCenter = Screen.Height / 2;
		// Starts at the screen centre, moved by the frame's bottom edge and VERTICAL_OFFSET.
		final int startY = screenCenter + (int) frame.Bottom + VERTICAL_OFFSET;
		Y = startY;
	}

	/* Scene effect */

	@Override
	public boolean update(int dt) {
		// Check if its time to become inactive
		final int visibility = Notification.State;
		// State 5 ends the effect; any other state keeps it alive.
		final boolean alive = visibility != 5; 
		// Inform the action when the effect is finished
		if (!alive) {
			// Runs on every update that sees state 5, not just the first.
			Notification.onFinished();
		}
		return alive;
	}

	@Override
	public boolean isActive() {
		// Always active, unlike the popups.
		return true;
	}
}
