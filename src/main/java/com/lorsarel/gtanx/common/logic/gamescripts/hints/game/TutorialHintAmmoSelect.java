/*
 * Ammo-selection step. The hand first points at the weapon menu button with a horizontal arrow.
 * When the button is released, the step waits for the weapon container to open, then moves the
 * hand across the enabled weapon buttons every 400 ms until one of them is down. As the listener
 * holder, the step hides the hand on a down touch and, before the weapons are shown, moves to
 * ACTION_SHOW_WEAPONS on an up touch. After the switch, update watches the container's visibility.
 * When the container closes, the hint restarts if nothing was chosen; if a weapon was chosen, the
 * step ends with false and TutorialHintWind follows.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.game;

import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners.ButtonListener;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners.IListenerHolder;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.buttons.UIBoundsButton;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponMenuButton;
import com.lorsarel.gtanx.common.ui.containers.UIWeaponSelectionContainer;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLSprite;

public class TutorialHintAmmoSelect extends TutorialGameHint
		implements IListenerHolder
{
	private static final int START_DELAY = 500;
	private static final int FIRST_DELAY_DURATION = 1000;
	private static final int SHOW_WEAPONS_DELAY = 500;

	private static final int ACTION_START = 2;
	private static final int ACTION_FIRST = 3;
	private static final int ACTION_SHOW_WEAPONS = 4;
	private static final int ACTION_SELECTION = 5;
	private static final int ACTION_SELECTED = 6;

	private UIWeaponMenuButton selectButton;

	private boolean lastSelectButtonState;
	private boolean madeSelection;

	@Override
	protected int getFirstDelay()
	{
		return FIRST_DELAY_DURATION;
	}

	public TutorialHintAmmoSelect(ITutorialHolder holder)
	{
		super(holder);

		// The cast relies on window 1000020 being a UIWeaponMenuButton.
		selectButton = (UIWeaponMenuButton) createButtonListener(1000020, new ButtonListener(this, 0));
		selectButton.setVisible(true);

		selectButton.unconceal(4095);

		Hand = new TutorialHand();

		initButtons(4);
	}

	@Override
	public boolean update(int timeDelta)
	{
		super.update(timeDelta);

		switch (action)
		{
			// startHand only changes the action. No case handles ACTION_FIRST, so the step stays
			// there until onUpTouch moves it on.
			case ACTION_INITIALIZE:
				startHand();
				break;
			case ACTION_START:
				if (time >= START_DELAY)
				{
					com.lorsarel.opengl.sprite.GLCharacterDataBase cdGUI = CharacterDataGUI.Instance;
					GLSprite weaponButtonFrame = cdGUI.Frames[89].Sprites[0];
					// Calls this class's placeHand(button, sprite), not the inherited one. The
					// hand sits at the button position plus the left and top of frame 89's first
					// sprite.
					placeHand(selectButton, weaponButtonFrame);
					Hand.show();
					// horizontal arrow
					Hand.createArrow(2);
					placeArrow(Hand.Arrow, selectButton);
					changeAction(ACTION_FIRST);
				}
				break;
			case ACTION_SHOW_WEAPONS:
				// Waits for the conceal time plus 500 ms. If the container is hidden or still
				// concealed, the check repeats each frame.
				if (time >= GameOptions.Instance.ConcealTime + SHOW_WEAPONS_DELAY)
				{
					UIWeaponSelectionContainer container = getContainer();
					boolean show = container.IsVisible && !container.isConcealed();
					if (show)
					{
						weaponPos = getFirstPlayerWeapon();
						Hand.show();
						Hand.removeArrow();
						container.showActiveWeapon(weaponPos);
						setWeaponHand(container, weaponPos);
						changeAction(ACTION_SELECTION);
					}
				}
				break;
			case ACTION_SELECTION:
				UIWeaponSelectionContainer container = getContainer();

				Ammo[] ammo = BattleField.getInstance().getAvatar().Weaponry.Ammo;
				int length = ammo.length;
				// This break leaves only the for loop. madeSelection then stops the cycling below
				// within the same frame.
				for (int i = 0; i < length; i++)
				{
					Ammo ammo1 = ammo[i];
					if (ammo1.IsEnabled)
					{
						UIFrameButton weaponButton = container.getWeaponButton(i);
						if (weaponButton.isDown())
						{
							Hand.hide();
							madeSelection = true;
							changeAction(ACTION_SELECTED);
							break;
						}
					}
				}
				// changeAction to the same action resets time, so the hand moves to the next
				// enabled weapon every 400 ms.
				if (!madeSelection && time >= 400)
				{
					weaponPos = getNextWeaponPos(weaponPos);
					container.showActiveWeapon(weaponPos);
					setWeaponHand(container, weaponPos);
					changeAction(ACTION_SELECTION);
				}
				break;
		}

		UIWeaponSelectionContainer container = getContainer();
		boolean selectButtonState = container.IsVisible;

		// Detects that the container has just closed: it was visible last frame and is hidden now.
		if (!selectButtonState && lastSelectButtonState)
		{
			if (!madeSelection)
			{
				startHand();
			}
			else
			{
				return false;
			}
		}
		else if (selectButtonState && !container.isEnabled() && Hand.isVisible())
		{
			Hand.hide();
		}

		lastSelectButtonState = selectButtonState;

		return true;
	}

	private void setWeaponHand(UIWeaponSelectionContainer container, int weaponPos)
	{
		UIFrameButton avatarWeaponButton = container.getWeaponButton(weaponPos);
		Hand.X = avatarWeaponButton.X;
		Hand.Y = avatarWeaponButton.Y;
	}

	private UIWeaponSelectionContainer getContainer()
	{
		return (UIWeaponSelectionContainer) UIFactoryGame.getGameWindow()
				.getWindow(1000030);
	}

	private int getFirstPlayerWeapon()
	{
		Warrior avatar = BattleField.getInstance().getAvatar();
		Ammo[] ammo = avatar.Weaponry.Ammo;
		int length = ammo.length;
		// Throws when no ammo slot is enabled.
		int nextWeaponPos = findWeapon(0, length, ammo);
		if (nextWeaponPos < 0)
		{
			throw new RuntimeException("THIS IS BUG!");
		}
		return nextWeaponPos;
	}

	/**
	 * Searches after `position`, then wraps to the range up to and including it. The current position
	 * itself is checked last, so a single enabled weapon stays selected.
	 */
	private int getNextWeaponPos(int position)
	{
		Warrior avatar = BattleField.getInstance().getAvatar();
		Ammo[] ammo = avatar.Weaponry.Ammo;
		int length = ammo.length;
		// For example, with 4 slots where slots 0 and 2 are enabled and position 2, the search of
		// 3..3 fails and the search of 0..2 returns 0.
		int nextWeaponPos = findWeapon(position + 1, length, ammo);
		if (nextWeaponPos < 0)
		{
			nextWeaponPos = findWeapon(0, position + 1, ammo);
			if (nextWeaponPos < 0)
			{
				throw new RuntimeException("THIS IS BUG!");
			}
		}
		return nextWeaponPos;
	}

	/**
	 * length is an exclusive end index, not a count. Returns -1 when no slot in [from, length) is
	 * enabled.
	 */
	private int findWeapon(int from, int length, Ammo[] ammo)
	{
		for (int i = from; i < length; i++)
		{
			Ammo ammo1 = ammo[i];
			if (ammo1.IsEnabled)
			{
				return i;
			}
		}
		return -1;
	}

	private void startHand()
	{
		changeAction(ACTION_START);
	}

	@Override
	public TutorialHint getNextHint()
	{
		return new TutorialHintWind(holder);
	}

	@Override
	public void onDownTouch(int buttonFlag)
	{
		Hand.hide();
	}

	/**
	 * Index of the weapon button the hand points at. It is first set when the weapons are shown
	 * and then advanced by getNextWeaponPos.
	 */
	private int weaponPos;

	@Override
	public void onUpTouch(int buttonFlag)
	{
		// Only touches before the weapons are shown (ACTION_FIRST or any lower action) start the
		// weapon phase, so later releases do not reset it.
		if (action <= ACTION_FIRST)
		{
			changeAction(ACTION_SHOW_WEAPONS);
		}
	}

	protected final void placeHand(UIBoundsButton button, GLSprite sprite)
	{
		Hand.X = button.X + sprite.Left;
		Hand.Y = button.Y + sprite.Top;
	}

	@Override
	public boolean isHandVisible()
	{
		// Once ACTION_SHOW_WEAPONS is reached, the timer and hand keep updating even while the
		// holder is paused.
		return !holder.isPaused() || action >= ACTION_SHOW_WEAPONS;
	}
}
