/*
 * Drives a computer-controlled warrior through its turn. An intention supplies the current AI
 * state, and update runs a camera sequence around each non-final shot before handing control back
 * to that state. initialize must run first, because it stores the warrior and logic and builds the
 * first intention and state. Subclasses pick the intention and aim model, and they advance the
 * state after calling this update.
 */
package com.lorsarel.gtanx.common.logic.control.ai;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionWaitAction;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.shots.PassShot;
import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public abstract class AIWarriorControl extends WarriorControl {
	
	private static final float MAX_BOT_ROUND_TIME = 20.0f;
	
	/**
	 * The phases run in order from CAMERA_BEFORE through CAMERA_AFTER_2 and back to ACTING;
	 * FINISHED has no case in the switch, so nothing moves on from it here.
	 */
	private static final int BOT_STATE_ACTING = 0;
	private static final int BOT_STATE_CAMERA_BEFORE = 1;
	private static final int BOT_STATE_CAMERA_BEFORE_2 = 2;
	private static final int BOT_STATE_WAITING = 3;
	private static final int BOT_STATE_CAMERA_AFTER = 4;
	private static final int BOT_STATE_CAMERA_AFTER_2 = 5;
	private static final int BOT_STATE_FINISHED = 6;

	protected AIIntention intention;
	protected AIState state;
	protected AILogic aiLogic;
	
	private boolean useBotChasing = true;
	private int botState = BOT_STATE_ACTING;
	
	private float time;
	
	public final void initialize(Warrior warrior, AILogic aiLogic) {
		this.warrior = warrior;
		this.aiLogic = aiLogic;
		// Passing null tells newIntention there is no earlier intention to carry over.
		intention = newIntention(null);
		initIntention_internal();
	}
	
	public abstract AIIntention newIntention(AIIntention curIntention);
	
	@Override
	public void update(float delta) {
		switch (botState) {
			case BOT_STATE_ACTING:
				// While acting, any pressed action cursor hands the camera back to the player and
				// turns bot chasing off; otherwise the camera follows the warrior whenever the
				// warrior asks for it.
				if (useBotChasing) {
					boolean hasTouch = false;
					for (GameCursor cursor : SceneManager.ActiveTouch.ActionsCursors) {
						if (cursor.IsDown) {
							hasTouch = true;
						}
					}
			
					if (hasTouch) {
						useBotChasing = false;
						stopBotCamera();
					}
					else if (warrior.chaseCamera()) {
						chaseWarrior(warrior);
					}
				}
				else if (Camera.isMoving()) {
					// Chasing is re-armed from enableChasing, which stopBotCamera has cleared, so
					// after a touch it stays off unless that flag is set again.
					useBotChasing = enableChasing;
				}
				break;
			case BOT_STATE_CAMERA_BEFORE:
				// Waits until the previous shot is gone and the battlefield allows the next one
				// before the half-second pause starts.
				if (warrior.TankShot == null && BattleField.getInstance().canMakeNextShot(warrior)) {
					botState = BOT_STATE_CAMERA_BEFORE_2;
					time = 0.0f;
				}
				break;
			case BOT_STATE_CAMERA_BEFORE_2:
				time += delta;
				if (time >= 0.5f) {
					botState = BOT_STATE_WAITING;
				}
				break;
			case BOT_STATE_WAITING:
				// The camera is sent to the warrior only once the shot is gone and the camera is
				// idle.
				if (warrior.TankShot == null) {
					if (!Camera.isMoving()) {
						chaseWarrior(warrior);
						botState = BOT_STATE_CAMERA_AFTER;
					}
				}
				break;
			case BOT_STATE_CAMERA_AFTER:
				if (!Camera.isMoving()) {
					botState = BOT_STATE_CAMERA_AFTER_2;
					time = 0.0f;
				}
				break;
			case BOT_STATE_CAMERA_AFTER_2:
				time += delta;
				if (time >= 0.5f) {
					// The state is read from the intention again, so the AI resumes from its
					// intention rather than from the state it had before firing.
					state = intention.getState();
					state.initialize(this, aiLogic, warrior);
					botState = BOT_STATE_ACTING;
				}
				break;
		}
		
		super.update(delta);
	}

	@Override
	public void onGetControl() {
		//nothing
	}
	
	@Override
	public void enable(boolean active) {
		//nothing
	}

	public void makeFire(float power, int misFlag) {
		PowderTankShot shot = warrior.Ammo.createTankShot(power, warrior);
		registerTankShotWithChasing(shot);
		// A turn-ending shot skips the camera sequence and stores misFlag on the warrior; any
		// other shot starts the sequence so the bot acts again after it settles.
		if (shot.isEndTurn()) {
			botState = BOT_STATE_FINISHED;
			((ComputerWarrior)warrior).setShootFlag(misFlag);
		}
		else {
			botState = BOT_STATE_CAMERA_BEFORE;
		}
	}
	
	public final void makePass() {
		registerTankShot(new PassShot());
		botState = BOT_STATE_FINISHED;
	}
	
	public final void move(float power, int direction, float aimAngle) {
		warrior.move(power, direction, aimAngle);
	}
	
	public abstract AIAimModel getPowderAimModel();
	
	@Override
	public void onTeleportActivated() {
		// The flag passed to the wait action is true unless the turn is already finished.
		AIIntention tpIntention = new AIIntentionWaitAction(botState != BOT_STATE_FINISHED);
		intention = tpIntention;
		initIntention_internal();
	}

	@Override
	public void onTeleportDeactivated() {
		//nothing
	}
	
	private void initIntention_internal() {
		intention.initialize((ComputerWarrior)warrior, this);
		state = intention.getState();
		state.initialize(this, aiLogic, warrior);
	}
	
	@Override
	public float getRoundTime(float roundTime) {
		// Round times above the cap are cut to it, and the rest go to the base rule: 35 gives 20,
		// while 12 gives super.getRoundTime(12).
		return !(roundTime > MAX_BOT_ROUND_TIME) ? super.getRoundTime(roundTime) : MAX_BOT_ROUND_TIME;
	}

	private void stopBotCamera() {
		Camera.stopMoving();
		enableChasing = false;
	}

}
