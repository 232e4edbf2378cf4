/*
 * Builds one weapon button per weaponry slot and lays them out in a centred grid of five per row
 * inside a menu area of the given height. The constructor's prepare step reads the button and
 * price frames, computes the grid origin and spacing, and takes the count and price anchor points
 * from the sprite layout of one template frame. create then builds every button from that cached
 * geometry. Each button is either locked, or shows available/buy states with an optional price
 * box. All buttons are placed on the grid and set to slide off towards the right screen edge.
 */
package com.lorsarel.gtanx.common.ui.constructor;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponButton;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.listeners.WeaponSelectionListener;
import com.lorsarel.gtanx.common.ui.sub.WeaponSelection;
import com.lorsarel.gtanx.common.ui.windows.UIPriceWindow;
import com.lorsarel.gtanx.common.ui.windows.UISpecialFrameWindow;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;

public class UIWeaponButtonsConstructor {

	/**
	 * Grid width used for centring in prepare.
	 */
	private static final int WEAPONS_IN_ROW = 5;

	private Weaponry weaponry;

	private int startX;

	private int startY;
	private int buttonHorizontalOffset;
	private int buttonVerticalOffset;

	private GLFrame btnAvailableUpFr;

	private GLFrame btnAvailableDownFr;

	private GLFrame btnBuyUpFr;

	private GLFrame btnBuyDownFr;

	private GLFrame btnLockedFr;

	/**
	 * Half the button width, used to turn a button's x into its left edge for the conceal
	 * distance.
	 */
	private int buttonW2;

	/**
	 * Indices into the sprite list of the template button frame; each sprite marks where a part of
	 * the button is drawn.
	 */
	private static final int WEAPON_BUTTON_PLACEMENT_COUNT = 1;
	private static final int WEAPON_BUTTON_PLACEMENT_PRICE_PLATE = 2;
	private static final int WEAPON_BUTTON_PLACEMENT_PRICE_DIGIT_RIGHT = 3;
	private static final int WEAPON_BUTTON_PLACEMENT_PRICE_DIGIT_LEFT = 4;
	private static final int WEAPON_BUTTON_PLACEMENT_WND = 0;
	
	private int pricePlateX;
	private int pricePlateY;
	private GLFrame pricePlate;
	
	private int priceDigitRightX;
	private int priceDigitY;
	private int priceDelta;

	/**
	 * Takes the warrior's weaponry as the source of the slot count and ammo; all layout is fixed
	 * here, so later changes to the slot count are not reflected.
	 */
	public UIWeaponButtonsConstructor(Warrior warrior, int height) {
		weaponry = warrior.Weaponry;
		prepare(height);
	}

	/**
	 * Horizontal spacing is a quarter of the button width. Vertical spacing is at most a third of
	 * the button height, and shrinks when the rows would not fit in menuH. Positions appear to be
	 * button centres, because half a button width or height is added back after centring.
	 */
	private void prepare(int menuH) {
		btnAvailableUpFr = CharacterDataGUI.Instance.Frames[164];
		btnAvailableDownFr = CharacterDataGUI.Instance.Frames[165];
		btnBuyUpFr = CharacterDataGUI.Instance.Frames[166];
		btnBuyDownFr = CharacterDataGUI.Instance.Frames[167];
		btnLockedFr = CharacterDataGUI.Instance.Frames[168];

		// All buttons share the buy-up frame's size, which the code treats as the size of every
		// state frame.
		int rW = (int) btnBuyUpFr.getWidth();
		int rH = (int) btnBuyUpFr.getHeight();

		int rComX = rW / 4;
		final int rComY = rH / 3;

		int weaponsCount = weaponry.getCount();
		// Ceiling division: 7 weapons give (6 / 5) + 1 = 2 rows. With 0 weapons Java's truncation
		// gives 0 + 1 = 1 row.
		int rows = (weaponsCount - 1) / WEAPONS_IN_ROW + 1;

		buttonW2 = rW >> 1;
		int wLen = rW * WEAPONS_IN_ROW + rComX * (WEAPONS_IN_ROW - 1);
		// Example: rW 100 gives a gap of 25 and wLen 600; with a screen width of 800, startX =
		// (800 + 100 - 600) / 2 = 150, the centre of the first column.
		startX = (Screen.Width + rW - wLen) >> 1;

		int areaH = menuH;
		// Spreads the free height evenly over the rows + 1 gaps, then caps the gap at rComY.
		// Example: menuH 400, rH 90, 2 rows gives (400 - 180) / 3 = 73, capped to 30. That gives
		// wLen 210 and startY (400 + 90 - 210) / 2 = 140.
		int calculatedComY = (areaH - rows * rH) / (rows + 1);
		int usingComY = Math.min(calculatedComY, rComY);

		// Button size + spaces between
		wLen = rows * rH + (rows - 1) * usingComY;
		startY = (areaH + rH - wLen) >> 1;

		buttonHorizontalOffset = rW + rComX;
		buttonVerticalOffset = rH + usingComY;
		
		pricePlate = CharacterDataGUI.Instance.Frames[169];
		
		GLFrame buttonFrame = CharacterDataGUI.Instance.Frames[108];
		GLSprite[] sprites = buttonFrame.Sprites;
		GLSprite countSprite = sprites[WEAPON_BUTTON_PLACEMENT_COUNT];
		// The count label is anchored at the centre of the count sprite.
		countX = countSprite.Left + countSprite.Subimage.Width / 2f;
		countY = countSprite.Top + countSprite.Subimage.Height / 2f;
		
		GLSprite pricePlateSprite = sprites[WEAPON_BUTTON_PLACEMENT_PRICE_PLATE];
		pricePlateX = (int)pricePlateSprite.Left;
		pricePlateY = (int)pricePlateSprite.Top;
		
		GLSprite priceDigitRightSprite = sprites[WEAPON_BUTTON_PLACEMENT_PRICE_DIGIT_RIGHT];
		// Price digits are laid out right to left from the right digit's right edge.
		priceDigitRightX = (int) priceDigitRightSprite.Right;
		priceDigitY = (int) priceDigitRightSprite.Top;
		
		GLSprite priceDigitLeftSprite = sprites[WEAPON_BUTTON_PLACEMENT_PRICE_DIGIT_LEFT];
		// priceDelta is the gap between the left digit's right edge and the right digit's left
		// edge, which becomes the digit spacing for the price window.
		priceDelta = (int)(priceDigitRightSprite.Left - priceDigitLeftSprite.Right);
	}

	private float countX;

	private float countY;

	/**
	 * Slot i is paired with player weapon id i - 1. Slot 0 therefore has no player weapon, and its
	 * button never gets the locked frame or a price box.
	 */
	public final UIWeaponButton[] create(WeaponSelectionListener weaponSelectionListener) {
		int count = weaponry.getCount();
		UIWeaponButton[] buttons = new UIWeaponButton[count];

		for (int i = 0; i < count; i++)
			buttons[i] = createWeaponButton(i, i - 1, weaponSelectionListener);

		return buttons;
	}

	private UIWeaponButton createWeaponButton(int ammoPlace, int playerWeaponId, WeaponSelectionListener weaponSelectionListener) {
		// Row and column are computed with a literal 5, the same value as WEAPONS_IN_ROW.
		int wndRowNum = ammoPlace / 5;
		int wndColNum = ammoPlace % 5;

		int buttonsInRowsMax = (wndRowNum + 1) * 5;

		// Only a short last row has empty places. Its buttons shift right by half the missing
		// width, which centres that row. Example: with 7 weapons, row 1 can hold 10, so 3 places
		// are empty and the row shifts 1.5 button offsets.
		int emptyButtons = 0;
		if (buttonsInRowsMax > weaponry.getCount())
			emptyButtons = buttonsInRowsMax - weaponry.getCount();

		int startXE = startX + buttonHorizontalOffset * wndColNum + buttonHorizontalOffset * emptyButtons / 2;

		int startYE = startY + buttonVerticalOffset * wndRowNum;

		Ammo ammo = weaponry.getAmmo(ammoPlace);

		WeaponSelection weaponSelection = new WeaponSelection(ammoPlace, playerWeaponId, ammo);

		PlayerWeapon playerWeapon = null;
		if (playerWeaponId >= 0)
			playerWeapon = WeaponManager.getPlayerWeapon(playerWeaponId);

		boolean isInited = false;
		UIWeaponButton wnd = new UIWeaponButton(weaponSelection, playerWeapon, weaponSelectionListener, UIFactoryMenu.getRectangle(btnBuyUpFr));
		// A slot with a player weapon whose ammo is not enabled gets only the locked frame. It has
		// no count and no price.
		if (playerWeapon != null && (ammo.IsEnabled == false)) {
			wnd.initialize(btnLockedFr);
			isInited = true;
		}

		if (isInited == false) {
			UIContainer priceBox = null;
			if (playerWeapon != null) {
				// The price box sits at 0,0 inside the button. Its children are placed at the
				// template frame's plate and digit positions.
				priceBox = new UIContainer(0, 0);
				{
					UISpecialFrameWindow platesBox = new UISpecialFrameWindow(pricePlate, false);
					platesBox.place(pricePlateX, pricePlateY);
					priceBox.addWindow(platesBox);
					// Subwindow
					UIPriceWindow priceW = new UIPriceWindow(3, priceDelta, 73, CharacterDataGUI.Instance.Subimages);
					priceW.place(priceDigitRightX, priceDigitY);
					// The price shown is the total for one pack: unit price times pack size.
					int priceValue = playerWeapon.Price * playerWeapon.Pack;
					priceW.changePrice(priceValue);
					priceBox.addWindow(priceW);
				}
			}
			wnd.initialize(btnAvailableUpFr, btnAvailableDownFr, btnBuyUpFr, btnBuyDownFr, countX, countY, priceBox);
		}

		wnd.place(startXE, startYE);
		// The conceal distance runs from the button's left edge to the right screen edge, so the
		// button can slide fully off screen.
		wnd.prepareConcealEngine(Screen.Width - (startXE - buttonW2), 1);

		return wnd;
	}
}
