/*
 * Tutorial step that teaches switching ammo. It points the hand at the weapon menu button, and
 * once the menu opens, it hooks the ammo buttons and points at the first of them. onDownTouch
 * hides the hand, and onUpTouch moves to ACTION_SHOW_WEAPONS when the menu shows weapons and the
 * step has not passed ACTION_FIRST. When the menu closes, update returns false if the avatar's
 * ammo differs from the ammo it started with; otherwise the hand cycle restarts. TutorialHintAim
 * comes next.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners.ButtonListener;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners.IListenerHolder;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.buttons.UIBoundsButton;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponMenuButton;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLSprite;

public class TutorialHintAmmoSelect extends TutorialHint implements IListenerHolder {
	private static final int START_DELAY = 500;
	private static final int SHOW_WEAPONS_DELAY = 500;

	private static final int ACTION_START = 2;
	private static final int ACTION_FIRST = 3;
	private static final int ACTION_SHOW_WEAPONS = 4;
	private static final int ACTION_SELECTED = 5;

	/**
	 * Ammo reference taken when the hint is created; the step completes only when the avatar's
	 * Ammo is no longer this same object.
	 */
	private Ammo firstAmmo = BattleField.getInstance().getAvatar().Ammo;
	private UIWeaponMenuButton selectButton;
	/**
	 * ShowWeapons from the previous update, used to detect the menu closing, which is a change
	 * from true to false.
	 */
	private boolean lastSelectButtonState;

	public TutorialHintAmmoSelect(ITutorialHolder holder) {
		super(holder);

		selectButton = (UIWeaponMenuButton) createButtonListener(1000020, new ButtonListener(this, 0));
		selectButton.setVisible(true);
		selectButton.Conceal.unconceal(0xfff);

		Hand = new TutorialHand();
		initButtons(4);
	}

	@Override
	public boolean update(int delta) {
		super.update(delta);
		switch (action) {
		case 0:
			// Entry and restart both go through startHand, which sets ACTION_START.
			startHand();
			break;
		case ACTION_START:
			// After START_DELAY the hand is placed on the menu button and shown; the step then
			// waits in ACTION_FIRST for onUpTouch.
			if (time >= START_DELAY) {
				placeHand(selectButton, 123);
				Hand.show();
				changeAction(ACTION_FIRST);
			}
			break;
		case ACTION_SHOW_WEAPONS:
			if (time >= SHOW_WEAPONS_DELAY) {
				// hook every ammo button, then point at the first one
				for (int id = 1000030;; id++) {
					// Ammo buttons use consecutive window ids from 1000030, and the first missing
					// id ends the scan. For example, with windows 1000030 to 1000032 present,
					// three buttons are hooked, the scan stops at 1000033, and the hand goes to
					// 1000030. With none present, no hand is shown, but the step still moves to
					// ACTION_SELECTED, so the scan runs only once.
					if (UIFactoryGame.getGameWindow().getWindow(id) == null) {
						if (id != 1000030) {
							UIBoundsButton button = (UIBoundsButton) UIFactoryGame.getGameWindow().getWindow(1000030);
							placeHand(button, 121);
							Hand.show();
						}
						changeAction(ACTION_SELECTED);
						// This break leaves only the for loop; the break after it ends the switch
						// case.
						break;
					} else {
						// Forwards each press and release of an ammo button to oldListener, so the
						// button keeps its own behavior, and also hides the hand on press.
						class AmmoButtonListener extends ButtonListener {
							AmmoButtonListener(IListenerHolder holder) {
								super(holder, 0);
							}

							@Override
							public void onDown(int index) {
								oldListener.onDown(index);
								TutorialHintAmmoSelect.this.Hand.hide();
							}

							@Override
							public void onUp() {
								oldListener.onUp();
							}
						}

						createButtonListener(id, new AmmoButtonListener(this));
					}
				}
			}
			break;
		}

		// A change in ShowWeapons from true to false means the menu just closed. A changed ammo
		// ends the step, and an unchanged one restarts the hint from ACTION_START.
		boolean curSBS = selectButton.ShowWeapons;
		if (!curSBS && lastSelectButtonState) {
			if (BattleField.getInstance().getAvatar().Ammo != firstAmmo) {
				return false;
			} else {
				startHand();
			}
		}
		lastSelectButtonState = curSBS;
		return true;
	}

	private void startHand() {
		changeAction(ACTION_START);
	}

	@Override
	public TutorialHint getNextHint() {
		return new TutorialHintAim(holder);
	}

	@Override
	public void onDownTouch(int button) {
		Hand.hide();
	}

	@Override
	public void onUpTouch(int button) {
		// Only ACTION_FIRST or earlier may advance, so a release after the scan cannot run it
		// again.
		if (selectButton.ShowWeapons && action <= ACTION_FIRST) {
			changeAction(ACTION_SHOW_WEAPONS);
		}
	}

	protected final void placeHand(UIBoundsButton button, int placementFrame) {
		// The first sprite of the given GUI frame gives the hand's offset from the button's X and
		// Y.
		GLSprite placement = CharacterDataGUI.Instance.Frames[placementFrame].Sprites[0];
		Hand.X = button.X + placement.Left;
		Hand.Y = button.Y + placement.Top;
	}
}
