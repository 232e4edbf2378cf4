/*
 * Guides the player's first move. Each update runs a small state machine that watches the avatar's
 * horizontal speed: it shows a hand and arrow over a button once the avatar has slowed, and hides
 * them again when it speeds up. The hint runs until the bonus count for index 0 differs from the
 * value recorded at construction. Then update returns false, and getNextHint stops the avatar and
 * hands over to the jump hint.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.game;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.HintArrow;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.buttons.UIBoundsButton;

public class TutorialHintMovement extends TutorialGameHint {
	
	/**
	 * Absolute horizontal speed at or above which the hand is hidden; below it the hand may be
	 * shown.
	 */
	private static final float SPEED_TO_HIDE_HAND = 10f;
	
	// ----- Actions -------------------------------------
	private static final int ACTION_START = 2;
	private static final int ACTION_SHOW_HAND = 3;
	private static final int ACTION_WAIT_MOVEMENT = 4;
	private static final int ACTION_DONE = 5;
	
	
	// ----- FIELDS --------------------------------------
	private static final int WAIT_DELAY = 500;
	
	/**
	 * Bonus count captured in the constructor; update compares the live count against it every
	 * frame.
	 */
	private int						startBonusCount;
	
	private UIBoundsButton			rightButton;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public TutorialHintMovement(ITutorialHolder holder) {
		super(holder);
		// Casts whatever window is registered under this id, so it must be a UIBoundsButton or
		// construction fails with a ClassCastException.
		rightButton = (UIBoundsButton) UIFactoryGame.getGameWindow().getWindow(1000005);
		HintArrow[] arrows = getBonusArrows(0);
		Hand = new TutorialHand(arrows);
		Hand.createArrow(0);
		startBonusCount = getBonusesCount(0);
		
		initButtons(1);
	}


	// ===========================================================
	// Getters / Setters
	// ===========================================================


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	

	@Override
	public boolean update(int delta) {
		boolean result = false;					// false = stopped working
		
		super.update(delta);
		
		
		switch (action) {
		case 0:
			changeAction(ACTION_START);
			break;
		case ACTION_START:
			Warrior avatar = BattleField.getInstance().getAvatar();
			// A threshold of 1 rather than 0 lets a near-stopped avatar count as standing still.
			if (Math.abs(avatar.WarriorBody.Velocity.X) <= 1) {
				changeAction(ACTION_SHOW_HAND);
			}
			break;
		case ACTION_SHOW_HAND:
			// The hand is shown only if the avatar is still slower than SPEED_TO_HIDE_HAND, but
			// the state moves on to waiting either way.
			if (time >= WAIT_DELAY) {
				avatar = BattleField.getInstance().getAvatar();
				float speed = Math.abs(avatar.WarriorBody.Velocity.X);
				if (speed < SPEED_TO_HIDE_HAND) {
					showHand();
				}
				changeAction(ACTION_WAIT_MOVEMENT);
			}
			break;
		case ACTION_WAIT_MOVEMENT:
			avatar = BattleField.getInstance().getAvatar();
			float speed = Math.abs(avatar.WarriorBody.Velocity.X);
			if (speed >= SPEED_TO_HIDE_HAND) {
				Hand.hide();
				// Returning to ACTION_START means the hand reappears only after the avatar slows
				// again to 1 or less.
				changeAction(ACTION_START);
			}
			break;
		}
		
		// check number of bonus
		if (startBonusCount == getBonusesCount(0)) {
			result = true;
		}
		
		return result;
	}

	@Override
	public TutorialHint getNextHint() {
		Warrior avatar = BattleField.getInstance().getAvatar();
		// Stopping the avatar here means the next hint begins with it at rest.
		avatar.stopMovement();
		
		return new TutorialHintJump(holder);
	}

	
	// ===========================================================
	// Methods
	// ===========================================================
	
	private void showHand() {
		placeHand(Hand, rightButton);
		placeArrow(Hand.Arrow, rightButton);
		
		Hand.show();
	}
}
