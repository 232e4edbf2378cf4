/*
 * Points a hand at the upgrades button in the garage. After a start delay it waits until the
 * button is enabled and not pressed, centres the hand on the button's touch bounds and shows it.
 * It hides the hand once the button is pressed or disabled. update always reports the hint as
 * running, getNextHint offers no follow-up, and reinitialize parks the state machine.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.garage;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.ui.buttons.UIBoundsButton;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;

public class TankSelectionHintFirst extends TutorialGarageHint {

	// ----- Actions -------------------------------------
	private static final int ACTION_START = 2;
	private static final int ACTION_SHOW_UPGRADES = 3;
	// ---------------------------------------------------
	
	// ----- FIELDS --------------------------------------
	private static final int START_DELAY = 500;
	// ---------------------------------------------------
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private UIFrameButton upgradesButton;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TankSelectionHintFirst(UIFrameButton upgradesButton) {
		this.upgradesButton = upgradesButton;
		Hand = new TutorialHand();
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
			startHand();
			break;
		case ACTION_START:
			// show upgrades hand
			if (time >= START_DELAY) {
				if (isUpgradeButtonAvailable()) {
					placeHand(upgradesButton);
					Hand.show();
					changeAction(ACTION_SHOW_UPGRADES);
				} else {
					// Re-entering ACTION_START keeps polling the button on later frames until it
					// becomes available.
					changeAction(ACTION_START);	// just wait
				}
			}
			break;
		case ACTION_SHOW_UPGRADES:
			if (!isUpgradeButtonAvailable()) {
				// The state stays at ACTION_SHOW_UPGRADES, so the hand is not shown again unless
				// the action is changed from outside this switch.
				Hand.hide();
			}
			break;
		}
		
		return true;
	}
	
	private boolean isUpgradeButtonAvailable() {
		// Available means enabled and not currently held down, so a press counts as the hint being
		// followed.
		return upgradesButton.IsEnabled && !upgradesButton.isDown();
	}

	@Override
	public TutorialHint getNextHint() {
		return null;
	}

	@Override
	public void reinitialize() {
		// -1 matches no case in update, so the switch does nothing until the action is set again.
		changeAction(-1);
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	private void startHand() {
		changeAction(ACTION_START);
	}
	
	protected final void placeHand(UIBoundsButton button) {
		Rectangle rec = button.TouchBounds;

		// Example: Left 100 and Right 200 give X 150; Top 40 and Bottom 80 give 60, plus one, so Y
		// is 61.
		Hand.X = (rec.Right + rec.Left) >> 1;
		Hand.Y = ((rec.Bottom + rec.Top) >> 1) + 1;
	}
}
