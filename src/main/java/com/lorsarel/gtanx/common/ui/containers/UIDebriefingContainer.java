/*
 * Debriefing panel that carries star results for the renderer: the star count, the stars earned
 * and a StarSet, all set together by setStars. It also picks the current frame of a looping glare
 * animation from the system clock. Its draw call goes to the renderer overload for this type.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.ui.custom.StarSet;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIDebriefingContainer extends UITextObjectContainer {

	public int Stars;
	public int EarnedStars;

	public StarSet StarSet;

	public UIDebriefingContainer(ColorRectangleS[] drawRect, int width, int height) {
		super(drawRect, width, height);
	}

	public final void setStars(int newStars, int earnedStars, StarSet starSet) {
		this.Stars = newStars;
		this.StarSet = starSet;
		this.EarnedStars = earnedStars;
	}

	/**
	 * The frame comes from elapsed time, not a stored counter, so every caller at the same moment
	 * gets the same frame.
	 */
	public final GLFrame getStarGlareFrame() {
		GLAnimation animation = CharacterDataGUI.Instance.Animations[0];

		// Keeping only the low 24 bits makes the value non-negative and small enough for int.
		int time = (int) (System.currentTimeMillis() & 0xffffffL); // Prevent overflow
		int duration = animation.Length;

		// Maps the position within one animation cycle to a frame index. Example: 8 frames, Length
		// 400 and time % 400 = 250 give 8 * 250 / 400 = 5.
		int frameID = (animation.Frames.length * (time % duration)) / duration;

		return animation.Frames[frameID];
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int renderedX, int renderedY) {
		renderer.draw(this, renderedX, renderedY);
	}

}
