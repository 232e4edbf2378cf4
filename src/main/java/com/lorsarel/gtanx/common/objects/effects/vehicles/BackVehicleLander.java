/*
 * A lander drops vertically through the background. After a random wait it appears at a random X
 * just above the top edge. It descends at a constant 70 pixels per second and goes back to waiting
 * once its top edge passes the field height.
 */
package com.lorsarel.gtanx.common.objects.effects.vehicles;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;

public class BackVehicleLander extends BackVehicle {
	
	private final static float SPEED = 70; // pixels per second
	
	private final static int MIN_TIME_TO_WAIT = 7000;
	private final static int MAX_TIME_TO_WAIT = 13000;
	
	private final static int STATE_WAIT = 0;
	private final static int STATE_SHOW = 1;

	
	@Override
	public boolean update(int tickTime) {
		super.update(tickTime);
		
		switch (state) {
		case STATE_WAIT: {
			if (actionTime <= 0) {
				BattleField battle = BattleField.getInstance();
				this.X = Randomizer.nextInt(rnd, battle.getWidth()); 				
				// Places the frame's bottom edge at Y = 0, so the lander enters from the top.
				this.Y = -1 * Frame.Bottom;
				
				changeState(STATE_SHOW, 0);
			}
			break;
		}
		default: {
			// A 16 ms tick moves 1.12 px; unlike the other vehicles, this speed is not scaled by
			// aspect ratio.
			float dY = tickTime * SPEED / 1000.0f;
			
			changePosition(0, dY);
			
			BattleField battle = BattleField.getInstance();
			if (Y + Frame.Top >= battle.getHeight()) {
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
		// 7000 ms plus a random value bounded by 6000.
		return Randomizer.nextInt(rnd, MAX_TIME_TO_WAIT - MIN_TIME_TO_WAIT) + MIN_TIME_TO_WAIT;
	}

	
	@Override
	protected AnimationEffect getEngineVerEffect() {
		// The engine effect under the body extends the lower edge that isOnScreen uses.
		return Back[0];
	}

	@Override
	protected AnimationEffect getEngineHorEffect() {
		return null;
	}
}
