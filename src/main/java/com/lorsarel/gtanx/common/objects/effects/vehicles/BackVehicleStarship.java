/*
 * A starship appears in the background, fires volleys of falling shots and then leaves. After a
 * random wait it picks an off-screen spot and direction, retrying every 300 ms like the
 * interceptor. It then becomes visible and drifts horizontally for at least 1000 ms before its
 * first volley. Shots in a volley are spaced 900 ms apart. After a pause it fires again while
 * still on screen, or returns to waiting once out of view. Shots live in the inherited Shots list
 * and are updated on every tick whatever the state.
 */
package com.lorsarel.gtanx.common.objects.effects.vehicles;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.renderer.CharacterDataBackVehicles;
import com.lorsarel.opengl.sprite.GLFrame;

import java.util.ArrayList;

public class BackVehicleStarship extends BackVehicle {
	
	private final static float SPEED = 50; // pixels per second
	
	private final static int MIN_TIME_TO_WAIT = 6000;
	private final static int MAX_TIME_TO_WAIT = 8000;
	private final static int MIN_TIME_TO_MOVE = 1000;
	private final static int MAX_TIME_TO_MOVE = 2000;	
	private final static int MIN_DELAY_AFTER_SHOT = 5000;
	private final static int MAX_DELAY_AFTER_SHOT = 7000;
	
	private final static float COW_PROBABILITY = 0.05f;
	
	private final static int RELOAD_DELAY = 900;
	
	private final static int MIN_HEIGHT = 600;
	private final static int MAX_HEIGHT = 800;
	
	private final static int MIN_SHOTS = 8;
	private final static int MAX_SHOTS = 12;
	
	private final static int STATE_WAIT = 0;
	private final static int STATE_GET_POSITION = 1;
	private final static int STATE_PREPARE = 2;
	private final static int STATE_BEFORE_APPEAR = 3;
	private final static int STATE_BEFORE_SHOOTING = 4;
	private final static int STATE_SHOOT = 5;
	private final static int STATE_RELOAD = 6;
	private final static int STATE_DONE = 7;

	
	private float speed;
	private float shotDX;
	private float shotDY;
	
	private int shots;

	
	public BackVehicleStarship(float shotDX, float shotDY) {
		this.shotDX = shotDX;
		this.shotDY = shotDY;
		
		// Uses the same aspect-ratio scaling as the interceptor; each shot also takes this speed
		// as its starting horizontal speed.
		this.speed = SPEED * Screen.Width / Screen.Height;
		this.Shots = new ArrayList<BackVehicleShot>(MAX_SHOTS);
	}
	
	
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
				direction = (2 * Randomizer.nextInt(rnd, 2)) - 1;
				
				changeState(STATE_PREPARE, 0);
			}
			break;
		}
		case STATE_PREPARE: {
			final int MIN_WAIT_TIME = 300;
			
			// A spot inside the view is rejected, and a new one is tried after 300 ms.
			if (isOnScreen(X, Y)) {
				changeState(STATE_GET_POSITION, MIN_WAIT_TIME);
			}
			else {
				// Sets the drift time before the first volley: 1000 ms plus a random value bounded
				// by 1000.
				final int WAIT_RANDOM_TIME = Randomizer.nextInt(rnd, MAX_TIME_TO_MOVE - MIN_TIME_TO_MOVE) + MIN_TIME_TO_MOVE;
				changeState(STATE_BEFORE_APPEAR, WAIT_RANDOM_TIME);
			}
			
			break;
		}
		case STATE_BEFORE_APPEAR: {
			if (actionTime <= 0) {
				changeState(STATE_BEFORE_SHOOTING, 0);
			}
			break;
		}
		case STATE_BEFORE_SHOOTING: {
			// Volley size is 8 plus a random value bounded by 4.
			shots = Randomizer.nextInt(rnd, MAX_SHOTS - MIN_SHOTS) + MIN_SHOTS; 
			changeState(STATE_SHOOT, 0);
			break;
		}
		case STATE_SHOOT: {
			// Fires one shot per visit; a volley of 10 fires across 9 reload gaps, about 8.1 s.
			shots--;
			
			// create
			createShot();
			
			// wait or done
			if (shots <= 0) {
				final int WAIT_RANDOM_TIME = Randomizer.nextInt(rnd, MAX_DELAY_AFTER_SHOT - MIN_DELAY_AFTER_SHOT) + MIN_DELAY_AFTER_SHOT;
				changeState(STATE_DONE, WAIT_RANDOM_TIME);
			}
			else{
				changeState(STATE_RELOAD, RELOAD_DELAY);
			}
			
			break;
		}
		case STATE_RELOAD: {
			if (actionTime <= 0) {
				changeState(STATE_SHOOT, 0);
			}
			break;
		}
		default: {
			// Reached only in STATE_DONE, which is entered with shots at zero, so the ship leaves
			// as soon as it is off screen. Otherwise another volley starts when the delay lapses.
			if (shots <= 0 && !isOnScreen(X, Y)) {
				changeState(STATE_WAIT, getDefaultTime());
			}
			else {
				if (actionTime <= 0) {
					changeState(STATE_BEFORE_SHOOTING, 0);
				}
			}
		}
		}
		
		// Every state after STATE_PREPARE is visible, so the ship keeps moving while appearing,
		// shooting, reloading and done.
		if (this.isVisible()) {
			// move
			float dX = (direction * tickTime * speed) / 1000.0f;
			changePosition(dX, 0);
		}
		
		// update shots
		int max = Shots.size();
		// Removing index i shifts later shots down, so i and max step back to revisit the same
		// index.
		for (int i = 0; i < max; i++) {
			BackVehicleShot shot = Shots.get(i);
			if (!shot.update(tickTime)) {
				Shots.remove(i);
				max--;
				i--;
			}
		}
		
		return true;
	}


	private void createShot() {
		com.lorsarel.opengl.sprite.GLCharacterDataBase bck = CharacterDataBackVehicles.Instance;
		
		int shotFrameId = 21;
		// Frame 22 replaces frame 21 with chance COW_PROBABILITY.
		if (Randomizer.nextFloat(rnd) <= COW_PROBABILITY) {
			shotFrameId = 22;
		}
		GLFrame shotFrame = bck.Frames[shotFrameId];
		
		BackVehicleShot newShot = new BackVehicleShot(shotFrame, direction, speed);
		// shotDX is mirrored by direction, so the launch point follows the flipped sprite.
		newShot.place(X + direction * shotDX, Y + shotDY);
		Shots.add(newShot);
	}


	@Override
	public boolean isVisible() {
		return state > STATE_PREPARE;
	}
	
	
	@Override
	protected int getDefaultTime() {
		// 6000 ms plus a random value bounded by 2000.
		return Randomizer.nextInt(rnd, MAX_TIME_TO_WAIT - MIN_TIME_TO_WAIT) + MIN_TIME_TO_WAIT;
	}

	
	@Override
	protected AnimationEffect getEngineVerEffect() {
		return Back[0];
	}

	@Override
	protected AnimationEffect getEngineHorEffect() {
		return null;
	}
}
