/*
 * Chase of lights along a line. The group waits until its time reaches WAIT_TIME, then starts
 * light 0. Each light reports once, on its first update after starting, and that report starts the
 * next light. After the last light reports, the group returns to waiting with its time reset. Each
 * light plays its light animation, then its dim animation, then stays off.
 */
package com.lorsarel.gtanx.common.ui.sub;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

import java.util.Random;

public class UILineLights {
	private static final int WAIT_TIME = 3000;
		
	private boolean isWaiting = true;
	public UILineLight[] Lights;
	public int Y;
	private int time;
	private int activeLight;
	
	public UILineLights(UILineLight[] lights, int y) {
		Lights = lights;
		Y = y;
		Random rnd = new Random();
		// The first wait starts at a random time from Randomizer, so the first chase comes sooner
		// than WAIT_TIME.
		time = Randomizer.nextInt(rnd, WAIT_TIME);
	}

	public final void update(int dt) {
		time += dt;
		
		int count = Lights.length;
		boolean changeLight = false;
		
		for (int i = 0; i < count; ++i) {
			UILineLight light = Lights[i];
			// Every light advances each update, including those still lit or dimming from earlier
			// in the chase.
			changeLight |= light.update(dt);
		}
		
		// One report moves the chase one light further per update. Once past the last light, the
		// group goes back to waiting.
		if (changeLight) {
			++activeLight;
			if (activeLight >= Lights.length) {
				changeState();
			} else {
				Lights[activeLight].startLight();
			}
		}
		
		// Requires at least one light, since Lights[0] is started unconditionally here.
		if (isWaiting && time >= WAIT_TIME) {
			changeState();
			activeLight = 0;
			Lights[0].startLight();
		}
	}

	private void changeState() {
		isWaiting = !isWaiting;
		time = 0; 
	}
	
	public static class UILineLight {
		private static final int STATE_OFF = 0;
		private static final int STATE_LIGHT = 1;
		private static final int STATE_DIM = 2;
		
		public int X;
		private GLAnimation light;
		private GLAnimation dim;
		private int time;
		private boolean notified = false;
		
		private int state = STATE_OFF;
		
		public UILineLight(int x, GLAnimation light, GLAnimation dim) {
			X = x;
			this.light = light;
			this.dim = dim;
		}
		
		public final GLFrame getFrame() {
			GLFrame frame;
			
			switch (state) {
				case STATE_OFF:
					// An off light shows the last frame of its dim animation.
					frame = dim.Frames[dim.Frames.length - 1];
					break;
					
				case STATE_LIGHT:
					frame = getAnimationFrame(light);
					break;
					
				default:
					frame = getAnimationFrame(dim);
					break;
			}
			
			return frame;
		}

		private GLFrame getAnimationFrame(GLAnimation animation) {
			// Valid only while time is below the animation length. update keeps it there by
			// switching state and resetting time once the length is reached. Time 150 with 6
			// frames and length 300 gives frame 3.
			int pos = time * animation.Frames.length / animation.Length; 
			return animation.Frames[pos];
		}

		public final boolean update(int dt) {
			time += dt;
			
			switch (state) {
				case STATE_LIGHT:
					if (time >= light.Length) {
						changeState(STATE_DIM);
					}
					// time is at least 0 on the first update after startLight, so the light
					// reports on that update and never again until notified is cleared.
					if (!notified && time >= 0) {
						notified = true;
						return true;
					}
					break;
					
				case STATE_DIM:
					if (time >= dim.Length) {
						// Clearing notified here lets the light report again the next time it is
						// started.
						notified = false;
						changeState(STATE_OFF);
					}
					break;
					
				// off
				default:
					break;
			}
			return false;
		}


		private void changeState(int newState) {
			time = 0;
			state = newState;
		}

		public final void startLight() {
			changeState(STATE_LIGHT);
		}
	}
}
