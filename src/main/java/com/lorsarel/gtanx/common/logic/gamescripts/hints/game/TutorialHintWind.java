/*
 * Runs the wind tutorial. On the first update it places a hand at the wind indicator and opens a
 * window created by the UI factory. The hint stays active while that window is visible. The other
 * cases apply the same speed-based show and hide rule as the movement hint, and getNextHint moves
 * on to the aim hint.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.game;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.windows.UIWindWindow;

public class TutorialHintWind extends TutorialGameHint {
	
	private static final float SPEED_TO_HIDE_HAND = 10f;
	
	// ----- Actions -------------------------------------
	private static final int ACTION_START = 2;
	private static final int ACTION_SHOW_HAND = 3;
	private static final int ACTION_WAIT_MOVEMENT = 4;
	private static final int ACTION_DONE = 5;
	
	
	// ----- FIELDS --------------------------------------
	private static final int WAIT_DELAY = 500;
	
	/**
	 * Window created on the first update; its visibility decides whether update reports the hint
	 * as still running.
	 */
	private UIWindow hintWindow;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public TutorialHintWind(ITutorialHolder holder) {
		super(holder);
		
		Hand = new TutorialHand();
		Hand.createArrow(1);
		
		initButtons(0);
	}


	// ===========================================================
	// Getters / Setters
	// ===========================================================


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	

	@Override
	public boolean update(int delta) {
		super.update(delta);
		
		
		switch (action) {
		case 0:
			// The hand is positioned from the UIWindWindow's current layout before the hint window
			// is created.
			showHand();
			changeAction(ACTION_START);
			hintWindow = UIFactoryGame.createShowWindWindow(holder);
			break;
		case ACTION_SHOW_HAND:
			if (time >= WAIT_DELAY) {
				Warrior avatar = BattleField.getInstance().getAvatar();
				float speed = Math.abs(avatar.WarriorBody.Velocity.X);
				if (speed < SPEED_TO_HIDE_HAND) {
					showHand();
				}
				changeAction(ACTION_WAIT_MOVEMENT);
			}
			break;
		case ACTION_WAIT_MOVEMENT:
			Warrior avatar = BattleField.getInstance().getAvatar();
			float speed = Math.abs(avatar.WarriorBody.Velocity.X);
			// Once the avatar reaches SPEED_TO_HIDE_HAND, the hand is hidden and the state returns
			// to ACTION_START.
			if (speed >= SPEED_TO_HIDE_HAND) {
				Hand.hide();
				changeAction(ACTION_START);
			}
			break;
		}
		
		// Before the window exists the hint counts as running; after that it ends on the first
		// update where the window is no longer visible.
		return (hintWindow == null || hintWindow.IsVisible);
	}
	
	@Override
	public TutorialHint getNextHint() {
		return new TutorialHintAim(holder);
	}

	
	// ===========================================================
	// Methods
	// ===========================================================
	
	private void showHand() {
		UIWindWindow windWindow = (UIWindWindow) UIFactoryGame.getGameWindow().getWindow(1000001);
		// Example: ArrowsX 40 and window X 100 put the hand at 140; a plate height of 61.8
		// truncates to 61, halves to 30, and with Y 20 gives 50.
		int handX = windWindow.ArrowsX + windWindow.X;
		int handY = ((int) windWindow.Plate.getHeight() / 2 + windWindow.Y);
		
		Hand.X = handX;
		Hand.Y = handY;
		
		// Both the hand and its circle get alwaysInvisible before show is called, so show runs
		// with those settings already applied.
		Hand.alwaysInvisible();
		Hand.Circle.alwaysInvisible();
		
		Hand.show();
	}
}
