/*
 * An interceptor periodically crosses the background horizontally. After a random wait it picks a
 * random spot and direction, and retries every 500 ms until that spot is off screen. It then flies
 * for at least 3000 ms, and returns to waiting once that time has run out and it has left the
 * view. It is drawn only in the show state.
 */
package com.lorsarel.gtanx.common.objects.effects.vehicles;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;

public class BackVehicleInterceptor extends BackVehicle {
	
	private final static float SPEED = 200; // pixels per second
	
	private final static int MIN_TIME_TO_WAIT = 4000;
	private final static int MAX_TIME_TO_WAIT = 7000;
	private final static int MIN_TIME_TO_SHOW = 3000;
	
	private final static int MIN_HEIGHT = 500;
	private final static int MAX_HEIGHT = 700;
	
	private final static int STATE_WAIT = 0;
	private final static int STATE_GET_POSITION = 1;
	private final static int STATE_PREPARE = 2;
	private final static int STATE_SHOW = 3;
	
	/**
	 * Speed scaled by the screen aspect ratio, e.g. 200 * 1920 / 1080 ≈ 355.6 pixels per second.
	 */
	private float speed = SPEED * Screen.Width / Screen.Height;

	
	@Override
	public boolean update(int tickTime) {
		super.update(tickTime);
		
		switch (state) {
		case STATE_WAIT: {
			if (actionTime <= 0) {
				changeState(STATE_GET_POSITION, 0);
			}
			break;
		}
		case STATE_GET_POSITION: {
			if (actionTime <= 0) {
				BattleField battle = BattleField.getInstance();
				this.X = Randomizer.nextInt(rnd, battle.getWidth());
				this.setRandomY();
				// Maps a random 0 or 1 to -1 or +1.
				direction = (2 * Randomizer.nextInt(rnd, 2)) - 1;
				
				changeState(STATE_PREPARE, 0);
			}
			break;
		}
		case STATE_PREPARE: {
			final int MIN_WAIT_TIME = 500;
			
			// A spawn point the camera can see would pop into view, so it is rejected and a new
			// spot is tried after MIN_WAIT_TIME.
			if (isOnScreen(X, Y)) {
				changeState(STATE_GET_POSITION, MIN_WAIT_TIME);
			}
			else {
				changeState(STATE_SHOW, 3000);
			}
			
			break;
		}
		default: {
			// Distance for this tick, e.g. 16 ms at 355.6 px/s moves about 5.7 px.
			float dX = (direction * tickTime * speed) / 1000.0f;
			
			changePosition(dX, 0);
			if (actionTime <= 0 && !isOnScreen(X, Y)) {
				changeState(STATE_WAIT, getDefaultTime());
			}
		}
		}
		
		return true;
	}
	
	@Override
	public boolean isVisible() {
		return state == STATE_SHOW;
	}
	

	@Override
	protected int getDefaultTime() {
		// The wait is MIN_TIME_TO_WAIT plus a random value bounded by MIN_TIME_TO_SHOW, so it
		// starts at 4000 ms.
		return Randomizer.nextInt(rnd, MIN_TIME_TO_SHOW) + MIN_TIME_TO_WAIT;
	}

	
	@Override
	protected AnimationEffect getEngineVerEffect() {
		return null;
	}

	@Override
	protected AnimationEffect getEngineHorEffect() {
		// Back[0] serves as the horizontal engine, so Back needs at least one element.
		return Back[0];
	}
}
