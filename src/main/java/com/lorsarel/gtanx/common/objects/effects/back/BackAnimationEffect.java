/*
 * Background animation that either loops forever or alternates between a random wait and one full
 * play. initBackAnimation chooses the mode: a positive minimum delay starts a wait, and otherwise
 * the loop starts at a random offset. During a wait, Time counts down and the first frame shows.
 * At zero the animation plays from Time 0, and after Length a new wait is drawn.
 */
package com.lorsarel.gtanx.common.objects.effects.back;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.renderer.CharacterDataBack;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

import java.util.Random;

public class BackAnimationEffect extends AnimationEffect {
	public static final int STATE_WAIT = 0;
	public static final int STATE_ANIMATE = 1;
	public static final int STATE_ANIMATE_ALWAYS = 2;
	
	public int State;
	
	private int minDelay;
	private int maxDelay;
	
	protected Random random;
	
	public BackAnimationEffect(int id, float x, float y, boolean flip) {
		super(id, x, y, flip, true);
	}
	
	public void initBackAnimation(Random rand, int delayMin, int delayMax) {
		random = rand;
		minDelay = delayMin;
		maxDelay = delayMax;
		
		if (delayMin > 0) {
			setWaitState();
		} else {
			State = STATE_ANIMATE_ALWAYS;
			// Sets a random starting point within the animation's Length.
			Time = Randomizer.nextInt(rand, Animation.Length);
		}
	}
	
	protected void setWaitState() {
		State = STATE_WAIT;
		// Draws a wait uniformly from minDelay to maxDelay inclusive, so 1000 and 3000 give 1000
		// to 3000. A maxDelay below minDelay makes Random.nextInt throw.
		Time = minDelay + random.nextInt(maxDelay - minDelay + 1);
	}
	
	@Override
	protected void setAnimation(int id) {
		Animation = CharacterDataBack.Instance.Animations[id];
	}
	
	@Override
	public boolean update(int deltaTime) {
		switch (State) {
		case STATE_WAIT:
			Time -= deltaTime;
			if (Time <= 0) {
				State = STATE_ANIMATE;
				// Negative leftover time is dropped so that play starts at frame 0.
				Time = 0;
			}
			break;
		case STATE_ANIMATE:
			Time += deltaTime;
			if (Time >= Animation.Length) {
				setWaitState();
			}
			break;
		default:
			Time += deltaTime;
			break;
			
		}
		
		// The result comes from IsActive and not from elapsed time.
		return IsActive;
	}
	
	public GLFrame getFrame() {
		return (State == STATE_WAIT) ? 
				Animation.Frames[0] : getAnimationFrame(Animation);
	}
	
	protected final GLFrame getAnimationFrame(GLAnimation animation) {
		int animDuration = animation.Length;
		GLFrame[] frames = animation.Frames;
		
		// Example: Length 1000, 10 frames and Time 2350 give step 350 and index 3.
		int step = (Time % animDuration);
		
		int ix = step * frames.length / animDuration;
		GLFrame frame = frames[ix];
		
		return frame;
	}
}
