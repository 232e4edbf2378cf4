/*
 * Background animation that picks a random animation from its id list each time it enters a wait,
 * and shows that animation's last frame while waiting. The list is stored in the constructor,
 * before initBackAnimation can call setWaitState.
 */
package com.lorsarel.gtanx.common.objects.effects.back;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.opengl.sprite.GLFrame;

public class BackGroupAnimationEffect extends BackAnimationEffect {
	private int[] animations;
	
	public BackGroupAnimationEffect(int[] anims, float x, float y, boolean flip) {
		super(anims[0], x, y, flip);
		
		animations = anims;
	}
	
	@Override
	protected void setWaitState() {
		super.setWaitState();

		int ix = Randomizer.nextInt(random, animations.length);
		setAnimation(animations[ix]);
	}
	
	@Override
	public GLFrame getFrame() {
		return (State == STATE_WAIT) ? 
				Animation.Frames[Animation.Frames.length - 1] : getAnimationFrame(Animation);
	}
}
