/*
 * Looping animation driven by a signed time. update moves the time forward or back, and getFrame
 * maps the time into the animation's length.
 */
package com.lorsarel.gtanx.common.ui.sub;

import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIConveyorLine {
	public int FrameWidth;
	public int ScreenWidth;
	public GLAnimation Animation;
	
	private int time;
	public int X;
	public int Y;
	
	public UIConveyorLine(int frameWidth, int screenW, GLAnimation animation, int x, int y) {
		FrameWidth = frameWidth; 
		Animation = animation;
		ScreenWidth = screenW;
		X = x;
		Y = y;
	}
	
	public final GLFrame getFrame() {
		int duration = Animation.Length;
		int frameTime;
		
		if (time >= 0) {
			frameTime = time % duration;
		} else {
			// Java's % keeps the sign of the dividend, so a negative time is shifted into range.
			// Time -250 with length 1000 gives 749.
			frameTime = (duration - 1) + time % duration;
		}
		
		// Scales the time onto the frame array. Time 749 with 10 frames gives frame 7.
		int pos = Animation.Frames.length * frameTime / duration;
		
		return Animation.Frames[pos];
	}
	
	public final void update(int dt, int dir) {
		// A positive dir decreases the time and a negative dir increases it.
		time -= dt * dir;
	}
}
