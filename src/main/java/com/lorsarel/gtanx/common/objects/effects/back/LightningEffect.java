/*
 * Background lightning with three states: a random wait, the strike animation, then a sparks
 * animation, after which a new wait is drawn. Each strike picks a random x, y pair from the table
 * and offsets y by the landscape's background image start. A frame exists only in the strike and
 * spark states, and a wait returns null.
 */
package com.lorsarel.gtanx.common.objects.effects.back;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.renderer.CharacterDataBack;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

public class LightningEffect extends BackAnimationEffect {
	private static final int LIGHTNING_ANIMATION = 1;
	private static final int LIGHTNING_SPARKS = 2;
	
	private static final int[] LIGHTENING_COORDINATES = {
		339, 223, 354, 217, 370, 204, 389, 216,
		404, 182,
		633, 183, 650, 198, 667, 203, 683, 218, 698, 226
	};

	public LightningEffect() {
		super(0, 0f, 0f, false);
	}
	
	/**
	 * The spark animation is loaded once per instance, and the strike uses animation 0 from the
	 * constructor.
	 */
	private GLAnimation sparkles = CharacterDataBack.Instance.Animations[6];
	
	@Override
	public boolean update(int deltaTime) {
		switch (State) {
		case STATE_WAIT:
			Time -= deltaTime;
			if (Time <= 0) {
				State = LIGHTNING_ANIMATION;
				Time = 0;
				
				// With 20 values, the index is 0 to 9. Shifted left by one it becomes 0, 2, 4, ...
				// or 18, so every pair can be picked.
				int ix = Randomizer.nextInt(random, LIGHTENING_COORDINATES.length >> 1);
				
				ix <<= 1;
				
				int landY = Landscape.getInstance().Buffer.getBackgroundImageStartY();
				
				X = LIGHTENING_COORDINATES[ix];
				// Example: ix 8 gives X 404 and Y 182 plus landY.
				Y = LIGHTENING_COORDINATES[ix + 1] + landY;
			}
			break;
		case LIGHTNING_ANIMATION:
			Time += deltaTime;
			if (Time >= Animation.Length) {
				State = LIGHTNING_SPARKS;
				Time = 0;
			}
			break;
		default:
			Time += deltaTime;
			// After the sparks end, a new wait is drawn between the configured delays.
			if (Time >= sparkles.Length) {
				setWaitState();
			}
		}
		
		return IsActive;
	}
	
	@Override
	public GLFrame getFrame() {
		return (State == LIGHTNING_ANIMATION) ? 
				getAnimationFrame(Animation) : ((State == LIGHTNING_SPARKS) ?
				getAnimationFrame(sparkles) : null);
	}
}
