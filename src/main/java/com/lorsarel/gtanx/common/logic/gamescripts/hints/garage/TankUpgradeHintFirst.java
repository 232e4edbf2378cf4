/*
 * Walks the player through a first tank upgrade in two steps. The hand first points at the upgrade
 * button inside a drag container. Then, after a delay and once that button has disappeared, it
 * points at the apply button. Each update advances the state machine by at most one step, driven
 * by the inherited action and time values. If the first upgrade branch is found not upgraded
 * during or after the apply step, the hand is hidden and the machine is parked at -1. update
 * always returns true, and no follow-up hint is given.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.garage;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.opengl.sprite.GLSprite;

public class TankUpgradeHintFirst extends TutorialGarageHint {

	// ----- Actions -------------------------------------
	private static final int ACTION_START = 2;
	private static final int ACTION_WAIT_UPGRADE = 3;
	private static final int ACTION_UPGRADE_DELAY_1 = 4;
	private static final int ACTION_UPGRADE_DELAY_2 = 5;
	private static final int ACTION_WAIT_APPLY = 6;
	private static final int ACTION_DONE = 7;
	// ---------------------------------------------------
	
	// ----- FIELDS --------------------------------------
	private static final int START_DELAY = 500;
	private static final int UPGRADE_DELAY = 500;
	// ---------------------------------------------------
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private UIFrameButton upgradeButton;
	/**
	 * Its Offset is subtracted from the hand's X, while slotX and slotY place the button's local
	 * bounds on screen.
	 */
	private UIDragContainer container;
	private int slotX;
	private int slotY;
	private UIFrameButton applyButton;
	private TankUpgrades tankUpgrades;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TankUpgradeHintFirst(UIFrameButton upgradeButton, UIDragContainer container, int slotX, int slotY, UIFrameButton fightButton, TankUpgrades tankUpgrades) {
		this.upgradeButton = upgradeButton;
		this.container = container;
		this.slotX = slotX;
		this.slotY = slotY;
		// The button passed as fightButton is the one the second step points at.
		applyButton = fightButton;
		this.tankUpgrades = tankUpgrades;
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
				if (showUpgradeBtnHand()) {
					placeUpgradeHand();
					Hand.show();
					changeAction(ACTION_WAIT_UPGRADE);
				} else {
					// If the button is unavailable when the delay ends, the first step is skipped
					// and the flow goes straight to the delay before the apply step.
					changeAction(ACTION_UPGRADE_DELAY_1);
				}
			}
			break;
		case ACTION_WAIT_UPGRADE:
			// Repositioning every frame keeps the hand on the button while the container's Offset
			// changes.
			placeUpgradeHand();
			if (!showUpgradeBtnHand()) {
				Hand.hide();
				changeAction(ACTION_UPGRADE_DELAY_1);
			}
			break;
		case ACTION_UPGRADE_DELAY_1:
			if (time >= UPGRADE_DELAY) {
				changeAction(ACTION_UPGRADE_DELAY_2);
			}
			break;
		case ACTION_UPGRADE_DELAY_2:
			// There is no timeout here: the apply hand appears only once the upgrade button is no
			// longer visible.
			if (!upgradeButton.IsVisible) {
				placeApplyHand();
				Hand.show();
				changeAction(ACTION_WAIT_APPLY);
			}
			break;
		case ACTION_WAIT_APPLY:
			// The step ends as soon as the apply button is disabled or pressed.
			if (!(applyButton.IsEnabled && !applyButton.isDown())) {
				Hand.hide();
				changeAction(ACTION_DONE);
			}
			break;
		}
		
		// Covers both ACTION_WAIT_APPLY and ACTION_DONE; -1 matches no case, so an undone upgrade
		// stops the hint from pointing anywhere further.
		if (action >= ACTION_WAIT_APPLY) {
			if (!(tankUpgrades.Branches[0].isUpgraded())) {
				Hand.hide();
				changeAction(-1);
			}
		}
		
		return true;
	}
	
	private boolean showUpgradeBtnHand() {
		// True while the upgrade button is enabled and not held down.
		return upgradeButton.IsEnabled && !upgradeButton.isDown();
	}

	@Override
	public TutorialHint getNextHint() {
		return null;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	private void startHand() {
		changeAction(ACTION_START);
	}
	
	private void placeUpgradeHand() {
		Rectangle rec = upgradeButton.TouchBounds;
		int cx = (rec.Right + rec.Left) >> 1;
		int cy = ((rec.Bottom + rec.Top) >> 1) + 1;

		// Example: bounds 10..50 give cx 30; with Offset 20 and slotX 100, X is 110. Bounds 0..40
		// give cy 21, and slotY 200 makes Y 221.
		Hand.X = cx - container.Offset + slotX;
		Hand.Y = slotY + cy;
	}
	
	private void placeApplyHand() {
		GLSprite btnPlacement = applyButton.EffectDown.Sprites[1];
		// Centres on the EffectDown sprite at index 1: Left 10.5 and Right 30 sum to 40.5,
		// truncate to 40 and halve to 20, and button X 300 gives 320.
		Hand.X = applyButton.X + (((int)(btnPlacement.Left + btnPlacement.Right)) >> 1);
		Hand.Y = applyButton.Y + (((int)(btnPlacement.Top + btnPlacement.Bottom)) >> 1);
	}
}
