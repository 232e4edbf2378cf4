/*
 * Display-only window that picks an animation frame from the wall clock. Each instance gets a
 * random time offset, so several copies of the same animation do not play in step. It never reacts
 * to touches.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

import java.util.Random;

public class UIAnimation extends UIWindow
{
	private GLAnimation animation;
	private int timeOffset;
	private Random rnd;
	
	public UIAnimation(Random rnd2, GLAnimation newAnimation)
	{
		this.rnd = rnd2;
		this.changeAnimation(newAnimation);
	}

	public final void changeAnimation(GLAnimation newAnimation)
	{
		this.animation = newAnimation;
		// A null animation skips the offset, but getFrame still needs a non-null animation.
		if (newAnimation != null) this.timeOffset = Randomizer.nextInt(this.rnd, this.animation.Length);
	}

	public final GLFrame getFrame()
	{
		// Keeps only the low 24 bits of the millisecond clock, so the value stays non-negative
		// before the offset is added.
		int time = (int)(System.currentTimeMillis() & 0xFFFFFFL);

		time += this.timeOffset;
		int duration = this.animation.Length;
		time = time % duration;
		// Spreads frames evenly over the duration. Example: Length 1000, 4 frames and time 730
		// give 730 * 4 / 1000 = frame 2.
		int frameId = time * this.animation.Frames.length / duration;
		return this.animation.Frames[frameId];
	}
	
	@Override
	public boolean checkAction(GameCursor touch)
	{
		return false;
	}

	@Override
	public boolean contains(int x, int y)
	{
		return false;
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
		renderer.draw(this, x, y);
	}
}
