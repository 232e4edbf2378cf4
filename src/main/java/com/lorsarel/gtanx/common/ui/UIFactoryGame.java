/*
 * Builds the in-game user interface out of static factory methods: the HUD pieces (wind panel,
 * timer, joystick, weapon menu button, weapon picker, game menu) and the modal dialogs (briefing,
 * storyline, bonus, debriefing, resurrection purchase, rating, weapon purchase, wind hint). Every
 * builder reads sprite geometry from the shared GUI character data, derives positions and sizes
 * from it and from font heights, then assembles windows, buttons and labels inside a container.
 * Button listeners are small local classes that forward presses to the scene or selection listener
 * passed in. Finished pieces go to the game window held in the shared instance field, either as
 * special windows under fixed ids or as modal windows, so create() must run before any other
 * builder.
 */
package com.lorsarel.gtanx.common.ui;

import additional.common.font.FontManager;
import additional.common.font.Fonts;
import additional.common.utility.Point;
import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneShowBonus;
import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.interfaces.ui.IUITimeWindow;
import com.lorsarel.gtanx.common.logic.gamescripts.LevelResources;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.game.ITutorialHolder;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Story;
import com.lorsarel.gtanx.common.objects.units.PlayerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureReloading;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.WeaponVisual;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.buttons.UIGameControlButton;
import com.lorsarel.gtanx.common.ui.buttons.UIInvisibleButton;
import com.lorsarel.gtanx.common.ui.buttons.UIMenuButton;
import com.lorsarel.gtanx.common.ui.buttons.UIStretchedButton;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponButton;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponMenuButton;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponSelection;
import com.lorsarel.gtanx.common.ui.constructor.UIWeaponButtonsConstructor;
import com.lorsarel.gtanx.common.ui.containers.UIBuyVacuumContainer;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.containers.UIDebriefingContainer;
import com.lorsarel.gtanx.common.ui.containers.UIGameMenuContainer;
import com.lorsarel.gtanx.common.ui.containers.UIGameWindow;
import com.lorsarel.gtanx.common.ui.containers.UITextObjectContainer;
import com.lorsarel.gtanx.common.ui.containers.UIWeaponSelectionContainer;
import com.lorsarel.gtanx.common.ui.helpers.ParsedTextData;
import com.lorsarel.gtanx.common.ui.helpers.SplitRow;
import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.common.ui.labels.UISplitLabel;
import com.lorsarel.gtanx.common.ui.labels.UISplitText;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextAligned;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextId;
import com.lorsarel.gtanx.common.ui.listeners.IExitListener;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;
import com.lorsarel.gtanx.common.ui.listeners.WaitDebriefingStoryLineCallback;
import com.lorsarel.gtanx.common.ui.listeners.WeaponSelectionListener;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.common.ui.sub.ColorScreenS;
import com.lorsarel.gtanx.common.ui.sub.ResizableWindowData;
import com.lorsarel.gtanx.common.ui.sub.WeaponSelection;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UIPriceWindow;
import com.lorsarel.gtanx.common.ui.windows.UIResizableWindow;
import com.lorsarel.gtanx.common.ui.windows.UISpecialFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UISubimageWindow;
import com.lorsarel.gtanx.common.ui.windows.UITimeWindow;
import com.lorsarel.gtanx.common.ui.windows.UIWindWindow;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.text.IFont;
import com.lorsarel.text.TextData;

//////////////////////////////////////////////////////////////////////////////////////////

public class UIFactoryGame extends UIFactoryMenu
{
	protected static final int					TUTORIAL_NOTIFICATION_WND_PLACEMENT_TOP			= 0;
	protected static final int					TUTORIAL_NOTIFICATION_WND_PLACEMENT_LEFT_TOP	= 1;
	protected static final int					TUTORIAL_NOTIFICATION_WND_PLACEMENT_RIGHT_TOP	= 2;
	protected static final int					TUTORIAL_NOTIFICATION_WND_PLACEMENT_RESIZABLE	= 3;
	protected static final int					TUTORIAL_NOTIFICATION_WND_PLACEMENT_RIGHT_BOTTOM = 6;
	protected static final int					TUTORIAL_NOTIFICATION_WND_PLACEMENT_BOTTOM		= 7;
	
	/**
	 * Horizontal text padding for one side of a window plate, picked by Screen.ScreenType (0
	 * small, 1 medium, anything else large) and subtracted twice from the plate width to get the
	 * text wrap width.
	 */
	public static final int						BRIEFING_TEXT_LEFT_OFFSET_LARGE	= 22;
	public static final int						BRIEFING_TEXT_LEFT_OFFSET_MEDIUM= 15;
	public static final int						BRIEFING_TEXT_LEFT_OFFSET_SMALL	= 10;
	
	/**
	 * Indices into the sprite array of the debriefing window frame; the two vertical entries bound
	 * the coloured vertical area and the caption entry positions the level caption.
	 */
	public static final int						DEBRIEFING_WND_PLACEMENT_TOP		= 2;
	public static final int						DEBRIEFING_WND_PLACEMENT_VERTICAL_TOP		= 0;
	public static final int						DEBRIEFING_WND_PLACEMENT_VERTICAL_BOTTOM		= 1;
	public static final int						DEBRIEFING_WND_PLACEMENT_LEFT_TOP	= 4;
	public static final int						DEBRIEFING_WND_PLACEMENT_RIGHT_TOP	= 5;
	public static final int						DEBRIEFING_WND_PLACEMENT_RESIZABLE	= 6;
	public static final int						DEBRIEFING_WND_PLACEMENT_BOTTOM		= 10;
	public static final int						DEBRIEFING_WND_PLACEMENT_CAPTION	= 3;
	
	/**
	 * Indices into the placement sprite array handed to createDebriefingResizableContainer: the
	 * caption entry positions the result banner and the left-button entry gives the top of the
	 * button row.
	 */
	public static final int						DEBRIEFING_RESIZABLE_PLACEMENT_WND	= 0;
	public static final int						DEBRIEFING_RESIZABLE_PLACEMENT_CAPTION= 1;
	public static final int						DEBRIEFING_RESIZABLE_PLACEMENT_BTN_L= 2;
	
	private static final int					BRIEFING_RESIZABLE_PLACEMENT_WND	= 0;
	private static final int					BRIEFING_RESIZABLE_PLACEMENT_BTN_L	= 1;
	
	/**
	 * Indices into the placement sprites used by createBuyWeaponsConfirmationWindow for the icon,
	 * bullet row, pack count, price digits, crystal icon and buttons.
	 */
	private static final int					BUY_ADDITIONAL_WEAPONS_PLACEMENT_WND= 0;
	private static final int					BUY_ADDITIONAL_WEAPONS_PLACEMENT_ICON= 1;
	private static final int					BUY_ADDITIONAL_WEAPONS_PLACEMENT_BULLET_L= 2;
	private static final int					BUY_ADDITIONAL_WEAPONS_PLACEMENT_BULLET_R= 3;
	private static final int					BUY_ADDITIONAL_WEAPONS_PLACEMENT_COUNT= 4;
	private static final int					BUY_ADDITIONAL_WEAPONS_PLACEMENT_PRICE_L= 5;
	private static final int					BUY_ADDITIONAL_WEAPONS_PLACEMENT_PRICE_R= 6;
	private static final int					BUY_ADDITIONAL_WEAPONS_PLACEMENT_CRYSTAL= 7;
	private static final int					BUY_ADDITIONAL_WEAPONS_PLACEMENT_BUTTON= 8;
	private static final int					BUY_ADDITIONAL_WEAPONS_PLACEMENT_BULLET= 9;
	
	private static final int					BUY_VACUUM_PLACEMENT_WND			= 0;
	private static final int					BUY_VACUUM_PLACEMENT_BTN_L			= 1;
	
	/**
	 * Top margin above a purchase dialog caption as a fraction of the caption font height; a 40 px
	 * font gives a 10 px margin. createResurrectDialog and createBuyVacuumContainerBase_internal
	 * both compute it, so their layouts agree only while both use this constant.
	 */
	private static final float					VACUUM_CONTAINER_CAPTION_OFFSET_K = 0.25f;
	
	/**
	 * Indices into a window frame's sprite array; the left-top and right-top entries bound the
	 * inner plate horizontally, and createShowWindWindow reuses them on a different frame.
	 */
	private static final int					BUY_VACUUM_WND_PLACEMENT_TOP		= 0;
	private static final int					BUY_VACUUM_WND_PLACEMENT_LEFT_TOP	= 1;
	private static final int					BUY_VACUUM_WND_PLACEMENT_RIGHT_TOP	= 2;
	private static final int					BUY_VACUUM_WND_PLACEMENT_RESIZABLE	= 3;
	private static final int					BUY_VACUUM_WND_PLACEMENT_BOTTOM		= 7;
	
	private static final int					HINT_TEXT_OFFSET					= 3;
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	private UIFactoryGame(UIGameWindow aContainer)
	{
		// Construction goes only through create(), so at most one factory is kept in the shared
		// instance field at a time.
		super(aContainer);
	}
	
	public static UIGameWindow create(int aWidth, int aHeight)
	{
		// An existing factory is torn down first, which recycles its game window before the new
		// one replaces it.
		if (instance != null)
		{
			destroy();
		}
		
		// The new game window takes the caller's size; every later builder reaches it through the
		// shared instance, not through the returned reference.
		UIGameWindow uiGameWindow = new UIGameWindow(aWidth, aHeight);
		instance = new UIFactoryGame(uiGameWindow);
		
		return uiGameWindow;
	}
	
	public static void destroy()
	{
		// A second call finds the field already null and does nothing, so destroy can be called
		// repeatedly.
		if (instance != null)
		{
			UIFactoryMenu.instance.uiGameWindow.recycle();
			instance = null;
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createWindPanel()
	{
		// The first frame serves only as a placement map: its sprite 1 gives the anchor where the
		// wind plate and its two animations are drawn.
		GLFrame placement = CharacterDataGUI.Instance.Frames[94];
		GLFrame plate = CharacterDataGUI.Instance.Frames[126];
		GLAnimation left = CharacterDataGUI.Instance.Animations[4];
		GLAnimation right = CharacterDataGUI.Instance.Animations[3];
		
		GLSprite sprite = placement.Sprites[1];
		// Horizontal midpoint of the placement sprite; Left 100 and Right 140 give x = 120, and
		// the window anchors there at the sprite's top.
		int x = ((int) sprite.Left + (int) sprite.Right) >> 1;
		UIWindWindow window = new UIWindWindow(plate, left, right, x, (int) sprite.Top);
		// The anchor passed to the constructor is already in screen coordinates, so the window
		// itself sits at the origin.
		window.place(0, 0);
		window.makeConcealed();
		
		// Registered under its own fixed special-window id, distinct from the ids given to the
		// other HUD pieces built in this class.
		UIFactoryGame.instance.uiGameWindow.addSpecialWindow(1000001, window);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static int getTextCentralDivider(int textId)
	{
		// Picks the space in text entry textId nearest its middle. For an 11-character string len2
		// is 5; spaces at relative positions 3 and 7 both lie 2 away, and the strict comparison
		// keeps the first, so the absolute buffer index of position 3 is returned. The result
		// indexes the shared TextData buffer, not the string, and is -1 when the text has no
		// space; textId + 1 must still be a valid offset.
		char[] BUFFER = TextData.TextData;
		short[] OFFSETS = TextData.Offsets;
		int start = OFFSETS[textId];
		int end = OFFSETS[textId + 1];
		int len2 = (end - start) >> 1;
		int lastDivider = Integer.MAX_VALUE;
		int divider = -1;
		
		for (int i = start; i < end; ++i)
		{
			if (BUFFER[i] == ' ')
			{
				int di = Math.abs(len2 - (i - start));
				if (di < lastDivider)
				{
					lastDivider = di;
					divider = i;
				}
			}
		}
		
		return divider;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createJoystick()
	{
		// The three movement buttons share one conceal height and all start hidden, so the scene
		// must make them visible before they can be used.
		UIGameWindow uiGameWindow = UIFactoryMenu.instance.uiGameWindow;
		
		GLFrame leftUp = CharacterDataGUI.Instance.Frames[119];
		GLFrame rightUp = CharacterDataGUI.Instance.Frames[116];
		GLFrame jumpFrame = CharacterDataGUI.Instance.Frames[122];
		
		// The arrow hit areas are stretched only vertically (1 × 1.25), while the jump area grows
		// evenly (1.15 × 1.15), so touch targets can be larger than the drawn art.
		Rectangle leftArea = getScaledRectangle(leftUp, 1f, 1.25f);
		Rectangle rightArea = getScaledRectangle(rightUp, 1f, 1.25f);
		Rectangle upArea = getScaledRectangle(jumpFrame, 1.15f, 1.15f);
		
		// The taller of the arrow and jump areas is passed to every button's conceal setup so all
		// three share the same value.
		int height = Math.max(leftArea.Height, upArea.Height);
		int bottom = uiGameWindow.Height - 1;
		// Both arrows share the anchor (startX, bottom), startX being the left arrow frame's
		// width; the jump button instead anchors at the right edge of the screen.
		int startX = (int) leftUp.getWidth();
		
		UIGameControlButton leftDir = new UIGameControlButton(leftArea, true);
		leftDir.prepareConcealEngine(height, 3);
		leftDir.setStates(leftUp, CharacterDataGUI.Instance.Frames[120],
			CharacterDataGUI.Instance.Frames[121]);
		leftDir.place(startX, bottom);
		leftDir.makeConcealed();
		// Each button is both concealed and made invisible, which keeps it out of view until the
		// scene changes both states.
		leftDir.setVisible(false);
		
		UIGameControlButton rightDir = new UIGameControlButton(rightArea, false);
		rightDir.prepareConcealEngine(height, 3);
		rightDir.setStates(rightUp, CharacterDataGUI.Instance.Frames[117],
			CharacterDataGUI.Instance.Frames[118]);
		rightDir.place(startX, bottom);
		rightDir.makeConcealed();
		rightDir.setVisible(false);
		
		UIGameControlButton jump = new UIGameControlButton(upArea, false);
		jump.prepareConcealEngine(height, 3);
		jump.setStates(jumpFrame, CharacterDataGUI.Instance.Frames[123],
			CharacterDataGUI.Instance.Frames[124]);
		jump.place(Screen.Width - 1, bottom);
		jump.makeConcealed();
		jump.setVisible(false);
		
		// Note that the ids follow left arrow, jump, right arrow, not screen order.
		uiGameWindow.addSpecialWindow(1000003, leftDir);
		uiGameWindow.addSpecialWindow(1000004, jump);
		uiGameWindow.addSpecialWindow(1000005, rightDir);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createWeaponButtons(final SceneGame scene, WeaponSelectionListener weaponSelectionListener)
	{
		// The avatar's current ammo decides where the selection marker starts.
		Warrior avatar = BattleField.getInstance().getAvatar();
		
		ColorRectangleS shadeRec = getGameBackShade();
		
		// The weapon picker sits over a full-screen shade; its exit (for example a back press) is
		// forwarded to the selection listener's onPressedExit.
		UIWeaponSelectionContainer container = new UIWeaponSelectionContainer(new ColorRectangleS[] {shadeRec});
		class ExitListener implements IExitListener
		{
			private WeaponSelectionListener selectionListener;
			
			ExitListener(WeaponSelectionListener selectionListener)
			{
				this.selectionListener = selectionListener;
			}
			
			@Override
			public void onExit()
			{
				selectionListener.onPressedExit();
			}
		}
		container.setExitListener(new ExitListener(weaponSelectionListener));
		
		// The crystal plate frame reserves a strip at the screen bottom: the button constructor
		// receives Screen.Height minus its height as its limit, so a 480 px screen and a 60 px
		// plate leave 420.
		GLFrame crystalPlateUpFr = CharacterDataGUI.Instance.Frames[216];
		final int crystalPlateFrW = (int) crystalPlateUpFr.getWidth();
		final int crystalPlateFrH = (int) crystalPlateUpFr.getHeight();
		
		UIWeaponButtonsConstructor constructor = new UIWeaponButtonsConstructor(avatar, Screen.Height - crystalPlateFrH);
		UIWeaponButton[] buttons = constructor.create(weaponSelectionListener);
		
		GLFrame selectionFr = CharacterDataGUI.Instance.Frames[170];
		// Marker drawn over the selected weapon button; it moves to the button whose ammo is the
		// very object the avatar holds (a reference comparison), and stays where constructed if no
		// button matches.
		UISpecialFrameWindow selection = new UISpecialFrameWindow(selectionFr, false);
		
		int count = buttons.length;
		
		for (int i = 0; i < count; ++i)
		{
			UIWeaponButton button = buttons[i];
			container.addWindow(button);
			
			if (avatar.Ammo == button.Selection.Ammo)
			{
				selection.place(button.X, button.Y);
			}
			
			// Every button is concealed after being added, so the picker opens in the concealed
			// state.
			button.makeConcealed();
		}
		
		IFont fnt = FontManager.getFont(Fonts.Hints);
		fnt.derive(getFontSize(18), -1);
		int panelX = ((Screen.Width - crystalPlateFrW) >> 1);
		int screenBottom = Screen.Height - 1;
		
		// Billing is opened with a null callback here, so nothing happens in this picker once the
		// purchase flow ends, unlike the resurrection dialog.
		IUIButtonListener getCrystalsListener = new IUIButtonListener()
		{
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				scene.forcedShowBilling(null);
			}
		};
		
		IUIButtonListener getFreeListener = new IUIButtonListener()
		{
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				scene.forcedShowFree();
			}
		};
		
		// Centres the crystal plate horizontally; an 800 px screen and a 200 px plate give 300.
		int moneyX = ((Screen.Width - crystalPlateFrW) >> 1);
		UILabelText textLabel = addBuyPanelButtons(container, moneyX, getCrystalsListener, getFreeListener);
		
		// initialize needs the finished button array, marker and money label, so it runs only
		// after all of them are built and added.
		container.initialize(buttons, selection, textLabel);
		
		// The selection listener is handed the completed container before it is registered under
		// id 1000030.
		weaponSelectionListener.initialize(container);
		
		UIFactoryGame.instance.uiGameWindow.addSpecialWindow(1000030, container);
	}
	
	public static void setReloadQuantity(UIWeaponSelection weaponButton, Warrior warrior, Ammo ammo)
	{
		// The ammo's weapon must be a PowderWeapon whose shot feature is a ShotFeatureReloading;
		// any other type throws ClassCastException here.
		ShotFeatureReloading feature = (ShotFeatureReloading) ((PowderWeapon) ammo.Weapon).ShotFeature;
		// Shots left before a reload are the feature's shot count minus the rounds already fired:
		// 6 and 2 give 4.
		weaponButton.setReloads(feature.Shots - warrior.RoundShot, 0);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static IUITimeWindow createTimerWindow()
	{
		UIGameWindow uiGameWindow = UIFactoryMenu.instance.uiGameWindow;
		
		// The plate frame's height is passed to the timer window along with the value 2.
		GLFrame plate = CharacterDataGUI.Instance.Frames[125];
		int height = (int) plate.getHeight();
		
		// Sprites 1 and 2 of the placement frame mark the time and crystal anchors, each taken at
		// its horizontal midpoint and top edge.
		GLSprite sprite = CharacterDataGUI.Instance.Frames[93].Sprites[1];
		int timeX = ((int) sprite.Left + (int) sprite.Right) >> 1;
		int timeY = (int) sprite.Top;
		sprite = CharacterDataGUI.Instance.Frames[93].Sprites[2];
		int crystalsX = ((int) sprite.Left + (int) sprite.Right) >> 1;
		int crystalsY = (int) sprite.Top;
		
		UITimeWindow window = new UITimeWindow(plate, height, 2);
		window.setTimeAnchorPoint(timeX, timeY, crystalsX, crystalsY);
		window.place(0, 0);
		window.makeConcealed();
		
		uiGameWindow.addSpecialWindow(1000002, window);
		
		// Returned through the IUITimeWindow interface so the caller can update it without the
		// concrete type.
		return window;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createWeaponSelectionButton()
	{
		UIGameWindow uiGameWindow = UIFactoryMenu.instance.uiGameWindow;
		
		GLFrame weaponMenuNormal = CharacterDataGUI.Instance.Frames[111];
		// The first sprite of the normal-state frame defines the button's hit rectangle.
		GLSprite part = weaponMenuNormal.Sprites[0];
		
		int width = (int) weaponMenuNormal.getWidth();
		UIWeaponMenuButton button = new UIWeaponMenuButton(getRectangle(part), width);
		button.prepareConcealEngine(width, 1);
		// The x position keeps the frame's right offset measured from the window's right edge:
		// width 800 and Right 120 give 680.
		button.place(uiGameWindow.Width - (int) weaponMenuNormal.Right, (int) weaponMenuNormal.Top);
		
		button.setStateAndPlate(weaponMenuNormal, CharacterDataGUI.Instance.Frames[113],
			CharacterDataGUI.Instance.Frames[114]);
		// The button starts both invisible and concealed.
		button.setVisible(false);
		
		button.makeConcealed();
		
		uiGameWindow.addSpecialWindow(1000020, button);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createBriefingResizableWindow(SceneGame scene)
	{
		// Shared base for the two briefing buttons: holds the scene and ignores presses going
		// down, so each subclass supplies only onUp.
		abstract class ButtonListener implements IUIButtonListener
		{
			protected SceneGame	listener;
			
			protected ButtonListener(SceneGame listener)
			{
				this.listener = listener;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
		}
		
		GLFrame briefWnd = CharacterDataGUI.Instance.Frames[30];
		GLSprite[] sprites = CharacterDataGUI.Instance.Frames[96].Sprites;
		GLSprite[] wndSprites = briefWnd.Sprites;
		int width = (int) briefWnd.getWidth();
		
		GLSprite leftButton = sprites[1];
		GLSprite wndBottomSprite = wndSprites[8];
		
		// Height of the window frame's bottom sprite, counted twice in the total height used for
		// vertical centring.
		int wndVerticalBarH = (int) (wndBottomSprite.Bottom - wndBottomSprite.Top);
		
		IFont hintFont = FontManager.getFont(Fonts.Hints);
		IFont captionFnt = hintFont.derive(getFontSize(20), -1);
		IFont textFont = hintFont.derive(getFontSize(15), -1);
		
		// The briefing text depends on the level's position within the active planet, not on the
		// raw level id.
		PlanetInformation planetInfo = PlayerResources.Instance.getActivePlanetInfo();
		int levelPos = planetInfo.getLevelPos(scene.LevelId);
		int textId = scene.Script.getBriefingTextId(levelPos);
		
		GLSprite leftUpSprite = wndSprites[2];
		GLSprite rightUpSprite = wndSprites[3];
		
		// Inner plate width with inclusive edges: a left sprite ending at 20 and a right sprite
		// starting at 219 give 200.
		int leftFront = (int) leftUpSprite.Right;
		int rightFront = (int) rightUpSprite.Left;
		int wndPlateWidth = rightFront - leftFront + 1;
		int textOff;
		
		if (Screen.ScreenType == 0)
		{
			textOff = BRIEFING_TEXT_LEFT_OFFSET_SMALL;
		}
		else if (Screen.ScreenType == 1)
		{
			textOff = BRIEFING_TEXT_LEFT_OFFSET_MEDIUM;
		}
		else
		{
			textOff = BRIEFING_TEXT_LEFT_OFFSET_LARGE;
		}
		
		// Wrap width is the plate width minus padding on both sides; 200 with medium padding gives
		// 200 - 30 = 170.
		int splitTextMaxWidth = wndPlateWidth - (textOff << 1);
		SplitRow[] rows = UITextHelper.getSplitRows(textFont, textId, splitTextMaxWidth);
		int count = rows.length;
		
		// The plate height is set to the minimum of two side bars plus one pixel, so both
		// verBtnOff here and resizeHeight below come out as zero: the window keeps its frame
		// height and the buttons sit at their placement sprite.
		int sideBarHeight = (int) (leftUpSprite.Bottom - leftUpSprite.Top);
		int minFillArea = (sideBarHeight << 1) + 1;
		int wndPlateHeight = minFillArea;
		int verBtnOff = wndPlateHeight - minFillArea;
		
		int y = (int) leftUpSprite.Top;
		
		// The shade is one pixel wider and taller than the screen so the last row and column are
		// covered as well.
		ColorRectangleS firstRec = new ColorScreenS(0, 0, Screen.Width + 1, Screen.Height + 1, 1);
		ColorRectangleS fillRect = new ColorRectangleS(leftFront, y, wndPlateWidth, wndPlateHeight + 1, 0);
		// The container is as wide as the window frame and as tall as the screen; the fill
		// rectangle paints the inner plate behind the text.
		UITextObjectContainer container = new UITextObjectContainer(new ColorRectangleS[] {firstRec, fillRect}, width, Screen.Height);
		
		int resizeHeight = wndPlateHeight - (sideBarHeight << 1);
		UIResizableWindow wnd = new UIResizableWindow(briefWnd, 4, resizeHeight);
		container.addWindow(wnd);
		
		int btnY = (int) leftButton.Top + verBtnOff;
		
		class MenuButtonListener extends ButtonListener
		{
			public MenuButtonListener(SceneGame listener)
			{
				super(listener);
			}
			
			@Override
			public void onUp()
			{
				listener.onBriefingBack();
			}
		}
		
		IUIButtonListener leftListener = new MenuButtonListener(scene);
		
		class AttackButtonListener extends ButtonListener
		{
			public AttackButtonListener(SceneGame listener)
			{
				super(listener);
			}
			
			@Override
			public void onUp()
			{
				listener.onBriefingFight();
			}
		}
		
		IUIButtonListener rightListener = new AttackButtonListener(scene);
		// Back goes on the left and fight on the right, each with its own sign frame drawn over
		// the button.
		addTextObjectContainerButtons(btnY, leftListener, rightListener, 139, 142, container);
		
		GLSprite captionSprite = wndSprites[1];
		// Caption centre from sprite 1 with inclusive bounds: Left 40 and Right 160 give (40 +
		// 159) >> 1 = 99.
		int captionX = ((int) captionSprite.Left + (int) captionSprite.Right - 1) >> 1;
		int captionY = ((int) captionSprite.Top + (int) captionSprite.Bottom - 1) >> 1;
		
		UILabelId caption = new UILabelId(captionFnt, 51, 5);
		caption.place(captionX, captionY - getCaptionVerticalOffset(captionFnt));
		container.addTextLabel(caption);
		
		UIWindow textLabel;
		
		// Texts longer than two rows go through the aligned layout; shorter ones are drawn from
		// plain split indexes.
		if (count > 2)
		{
			ParsedTextData textData = UITextHelper.prepareAlignData(textFont, TextData.TextData, rows, splitTextMaxWidth);
			textLabel = new UISplitTextAligned(textFont, textData);
		}
		else
		{
			int[] indexes = UITextHelper.prepareSplitIndexes(rows);
			textLabel = new UISplitTextId(textFont, indexes);
		}
		
		// The text block is centred halfway between the window's top sprite and the top of the
		// button row.
		int textY = ((int) (leftButton.Top + leftUpSprite.Top)) >> 1;
		textLabel.place(width >> 1, textY);
		container.addTextLabel(textLabel);
		
		// The frame extends above its origin by captionTop, so the total height includes it and
		// the container is shifted down by that amount after centring. A 480 px screen, 300 px
		// height and 30 px caption give (180 >> 1) + 30 = 120.
		int captionTop = (int) -briefWnd.Top;
		int height = wndVerticalBarH * 2 + wndPlateHeight + captionTop;
		
		container.place((Screen.Width - width) >> 1, ((Screen.Height - height) >> 1) + captionTop);
		
		// Added as a modal window, so it takes input ahead of the game underneath.
		instance.uiGameWindow.addModalWindow(container);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createStorylineWindow(final SceneGame scene, Story story, final WaitDebriefingStoryLineCallback callback)
	{
		String caption = UITextHelper.getString(50);
		// The shared character-dialog builder supplies the container along with the window size
		// used below.
		CharacterDialogResult result = createDialogWithCharacter(story.Icon, story.Text, true, 0, caption);
		
		UITextObjectContainer container = result.Container;
		
		GLSubimage buttonSub = CharacterDataGUI.Instance.Subimages[153];
		int btnH = (int) buttonSub.Height;
		int width = result.WndW;
		// A single button one third of the window wide, centred and straddling the bottom edge: a
		// 300 px window gives a 100 px button at x 100, with its top half a button height above
		// the edge.
		int btnWidth = width / 3;
		
		int btnX = (width - btnWidth) >> 1;
		int btnY = result.WndH - (btnH / 2);
		int btnW2 = btnWidth / 2;
		int btnH2 = btnH / 2;
		
		class AttackButtonListener implements IUIButtonListener
		{
			protected SceneGame listener;
			private WaitDebriefingStoryLineCallback callback;
			
			protected AttackButtonListener(SceneGame listener, WaitDebriefingStoryLineCallback callback)
			{
				this.listener = listener;
				this.callback = callback;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				// The scene is told first; the callback is optional and is skipped when null.
				listener.onStoryLineOk();
				
				if (callback != null)
				{
					callback.onContinue();
				}
			}
		}
		
		IUIButtonListener rightListener = new AttackButtonListener(scene, callback);
		createStandardStretchButton(btnX, btnY, btnWidth, rightListener, container);
		
		UIFrameWindow rightIcon = new UIFrameWindow(CharacterDataGUI.Instance.Frames[142], false);
		// The sign is centred on the button using half its width and height.
		rightIcon.place(btnX + btnW2, btnY + btnH2);
		container.addWindow(rightIcon);
		
		class ExitListener implements IExitListener
		{
			private IUIButtonListener listener;
			
			ExitListener(IUIButtonListener listener)
			{
				this.listener = listener;
			}
			
			@Override
			public void onExit()
			{
				listener.onUp();
			}
		}
		// Exiting the dialog runs the same code as pressing the button, so the scene and callback
		// are notified either way.
		container.setExitListener(new ExitListener(rightListener));
		
		container.place((Screen.Width - width) >> 1, (Screen.Height - result.WndH) >> 1);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static UITextObjectContainer createReturnCrystalsDialog(SceneShowBonus scene)
	{
		IFont fnt = FontManager.getFont(Fonts.Hints);
		IFont fightFont = fnt.derive(getFontSize(30), -1);
		IFont bonusFont = fnt.derive(getFontSize(26), -1);
		String caption = UITextHelper.getString(185);
		
		// The description is raised by half the bonus font height, leaving room for the bonus line
		// beneath it.
		int textSubVerOff = -bonusFont.getHeight() / 2;
		
		CharacterDialogResult result = createDialogWithCharacter(156, 184, false, textSubVerOff, caption);
		UITextObjectContainer container = result.Container;
		
		GLFrame plusFr = CharacterDataGUI.Instance.Frames[134];
		int plusW = (int) plusFr.getWidth();
		int plusH = (int) plusFr.getHeight();
		
		GLFrame crystalFr = CharacterDataGUI.Instance.Frames[163];
		int crystalH = (int) crystalFr.getHeight();
		
		int addBonusX = result.TextX;
		// The bonus line sits below the description centre by half the description height, half a
		// size-15 font height and half the bonus font height.
		int addBonusY = result.TextY + result.DescriptionH / 2 + getFontSize(15) / 2 + bonusFont.getHeight() / 2;
		String bonusText = Integer.toString(ResourceStorageController.getBonusCrystals());
		UILabelText crystalsLabel = new UILabelText(bonusFont, bonusText, 5);
		crystalsLabel.place(addBonusX, addBonusY - getTextVerticalOffset(bonusFont));
		container.addTextLabel(crystalsLabel);
		
		// The plus sign and crystal icon flank the number, each kept a third of the font height
		// away: a 40 px wide text and a 30 px font give a 10 px gap on each side of the 20 px half
		// width.
		int bonusTextW2 = bonusFont.getWidth(bonusText) / 2;
		int sideOff = bonusFont.getHeight() / 3;
		
		int plusX = addBonusX - bonusTextW2 - sideOff - plusW;
		int plusY = addBonusY + plusH / 2;
		UIFrameWindow plusWnd = new UIFrameWindow(plusFr, false);
		plusWnd.place(plusX, plusY);
		container.addWindow(plusWnd);
		
		int crystalX = addBonusX + bonusTextW2 + sideOff - 1;
		int crystalY = addBonusY + crystalH / 2;
		UIFrameWindow crystalWnd = new UIFrameWindow(crystalFr, false);
		crystalWnd.place(crystalX, crystalY);
		container.addWindow(crystalWnd);
		
		GLFrame fightButtonFr = CharacterDataGarage.Instance.Frames[96];
		// Top overhang of the window frame, made positive so the full height can be centred
		// together with the button height below it.
		int wndTop = -((int) (CharacterDataGUI.Instance.Frames[30].Top));
		int fullWndH = result.WndH + wndTop;
		container.place((Screen.Width - result.WndW) >> 1, ((Screen.Height - fullWndH - (int) fightButtonFr.getHeight()) >> 1) + wndTop);
		
		// Converts the screen's bottom-right corner into container coordinates, so the button
		// anchors at that corner wherever the container lands; this depends on container.place
		// having already run.
		int btnX = Screen.Width - container.X - 1;
		int btnY = Screen.Height - container.Y - 1;
		
		UIFrameButton nextButton = new UIFrameButton(getRectangle(fightButtonFr), false);
		class ContinueListener implements IUIButtonListener
		{
			private SceneShowBonus	scene;
			
			ContinueListener(SceneShowBonus scene)
			{
				this.scene = scene;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				scene.onContinue();
			}
		};
		nextButton.setListener(new ContinueListener(scene));
		nextButton.setStates(CharacterDataGarage.Instance.Frames[95], fightButtonFr, CharacterDataGarage.Instance.Frames[131]);
		nextButton.place(btnX, btnY);
		
		GLSprite fightTextPlacement = fightButtonFr.Sprites[1];
		
		int fightTextX = btnX + 1 + (int) (fightTextPlacement.Left + fightTextPlacement.Right) / 2;
		// The label is centred on button sprite 1 and raised by two thirds of the font's vertical
		// offset.
		int fightTextY = (int) (fightTextPlacement.Bottom + fightTextPlacement.Top) / 2 + btnY - ((getTextVerticalOffset(fightFont) * 2) / 3);
		UILabelId fightLabel = new UILabelId(fightFont, 186, 5);
		fightLabel.place(fightTextX, fightTextY);
		
		container.addWindow(nextButton);
		container.addTextLabel(fightLabel);
		
		// Unlike the briefing window, this container is not added to the game window here; it is
		// only returned.
		return container;
	}
	
	private static UIStretchedButton addTextObjectContainerButtons(int btnY, IUIButtonListener leftListener, IUIButtonListener rightListener, int leftSignId, int rightSignId,
		UITextObjectContainer container)
	{
		// Two buttons, each a third of the width; the remainder is split so the outer margins
		// match. Width 301 gives buttons of 100, rest 101, margins of 33 and a middle gap of 35,
		// so the right button starts at 168 and ends 33 px from the edge.
		int width = container.Width;
		int btnWidth = width / 3;
		
		int rest = width - btnWidth * 2;
		int leftX = rest / 3;
		int off = rest - leftX * 2;
		
		int rightX = leftX + off + btnWidth;
		
		UIStretchedButton button = addTextObjectContainerButtonsOnly(leftX, rightX, btnY, btnWidth, leftListener, rightListener, container);
		
		int btnW2 = btnWidth / 2;
		GLSubimage buttonSub = CharacterDataGUI.Instance.Subimages[153];
		// Each sign is centred on its button using half the button width and half the height of
		// subimage 153.
		int btnH2 = (int) buttonSub.Height / 2;
		
		UIFrameWindow leftIcon = new UIFrameWindow(CharacterDataGUI.Instance.Frames[leftSignId], false);
		leftIcon.place(leftX + btnW2, btnY + btnH2);
		container.addWindow(leftIcon);
		
		UIFrameWindow rightIcon = new UIFrameWindow(CharacterDataGUI.Instance.Frames[rightSignId], false);
		rightIcon.place(rightX + btnW2, btnY + btnH2);
		container.addWindow(rightIcon);
		
		// The returned button is the right one, as produced by addTextObjectContainerButtonsOnly.
		return button;
	}
	
	private static UIStretchedButton addTextObjectContainerButtonsOnly(int leftX, int rightX, int btnY, int btnWidth, IUIButtonListener leftListener, IUIButtonListener rightListener,
		UITextObjectContainer container)
	{
		// The right button is built before the left, and the right one is returned.
		UIStretchedButton button1 = createStandardStretchButton(rightX, btnY, btnWidth, rightListener, container);
		UIStretchedButton button2 = createStandardStretchButton(leftX, btnY, btnWidth, leftListener, container);
		
		// A button without a listener is shown disabled
		if (leftListener == null)
		{
			button2.enable(false);
		}
		
		if (rightListener == null)
		{
			button1.enable(false);
		}
		
		return button1;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createDebriefingVictoryWindow(ResizableWindowData resWnd, SceneGame scene, final LevelResources resources, final boolean hasMoreLevels)
	{
		// Sprites of the placement frame passed on as positions for the result banner and the
		// button row.
		GLSprite[] sprites = CharacterDataGUI.Instance.Frames[97].Sprites;
		class NextButtonListener implements IUIButtonListener
		{
			private SceneGame	listener;
			private boolean		hasMoreLevels;
			
			public NextButtonListener(SceneGame listener, final boolean hasMoreLevels)
			{
				this.listener = listener;
				this.hasMoreLevels = hasMoreLevels;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				// Crystals are credited before leaving, then the flag chooses between moving on
				// and finishing.
				resources.increaseCrystals();
				
				if (hasMoreLevels)
				{
					listener.onDebriefingNext();
				}
				else
				{
					listener.onDebriefingDone();
				}
			}
		}
		
		// Victory uses banner frame 83 and sign 140, and passes true so the menu button reports a
		// win.
		UIDebriefingContainer container = createDebriefingResizableContainer(resWnd, scene, sprites, 83, new NextButtonListener(scene, hasMoreLevels),
			140, resources, true);
		// The resizable window data finishes building the container once the shared layout is
		// done.
		resWnd.continueCreation(container, resources, scene);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createDebriefingTutorialWindow(ResizableWindowData resWnd, SceneGame scene, final LevelResources resources)
	{
		// Unlike the victory and defeat buttons, this listener moves on without crediting
		// crystals; only the menu button or exit credits them here.
		class NextButtonListener implements IUIButtonListener
		{
			private SceneGame	listener;
			
			public NextButtonListener(SceneGame listener)
			{
				this.listener = listener;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				listener.onDebriefingNext();
			}
		}
		
		// Reuses the defeat path with the victory banner and sign, so the menu button reports
		// false.
		createDebriefingDefeatWindow_internal(resWnd, scene, resources, 83, new NextButtonListener(scene), 140);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createDebriefingDefeatWindow(ResizableWindowData resWnd, SceneGame scene, final LevelResources resources)
	{
		class RestartButtonListener implements IUIButtonListener
		{
			private SceneGame		listener;
			private LevelResources	resources;
			
			public RestartButtonListener(SceneGame listener, LevelResources resources)
			{
				this.listener = listener;
				this.resources = resources;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				// Crystals are credited before the restart request.
				resources.increaseCrystals();
				listener.onDebriefingRestart();
			}
		}
		
		createDebriefingDefeatWindow_internal(resWnd, scene, resources, 84, new RestartButtonListener(scene, resources), 141);
	}
	
	private static void createDebriefingDefeatWindow_internal(ResizableWindowData resWnd, SceneGame scene, final LevelResources resources, int notificationId,
		final IUIButtonListener rightButtonListener, int rightSignId)
	{
		GLSprite[] sprites = CharacterDataGUI.Instance.Frames[97].Sprites;
		// Always builds a non-victory container; only the banner, right listener and sign differ
		// between callers.
		UIDebriefingContainer container = createDebriefingResizableContainer(resWnd, scene, sprites, notificationId, rightButtonListener, rightSignId, resources, false);
		resWnd.continueCreation(container, resources, scene);
	}
	
	private static UIDebriefingContainer createDebriefingResizableContainer(ResizableWindowData resWnd, SceneGame scene, GLSprite[] placements, int notifId,
		IUIButtonListener rightButtonListener, int rightSignId, final LevelResources resources, final boolean victory)
	{
		GLFrame debriefWnd = CharacterDataGUI.Instance.Frames[32];
		GLSprite[] sprites = debriefWnd.Sprites;
		// Three layers: full-screen shade, the plate fill supplied by the resizable window data,
		// and the vertical colour area between debriefing sprites 0 and 1.
		ColorRectangleS firstRec = new ColorScreenS(0, 0, Screen.Width + 1, Screen.Height + 1, 1);
		ColorRectangleS verRect = createVerticalColorArea(sprites[DEBRIEFING_WND_PLACEMENT_VERTICAL_TOP], sprites[DEBRIEFING_WND_PLACEMENT_VERTICAL_BOTTOM], 2);
		int width = (int) debriefWnd.getWidth();
		
		UIDebriefingContainer container = new UIDebriefingContainer(new ColorRectangleS[] {firstRec, resWnd.FillRect, verRect}, width, Screen.Height);
		
		class MenuButtonListener implements IUIButtonListener
		{
			private SceneGame		listener;
			private LevelResources	resources;
			private boolean			victory;
			
			public MenuButtonListener(SceneGame listener, LevelResources resources, boolean victory)
			{
				this.listener = listener;
				this.resources = resources;
				this.victory = victory;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				// The menu button credits crystals and then passes the victory flag to the scene.
				resources.increaseCrystals();
				listener.onMenu(victory);
			}
		}
		
		IUIButtonListener menuListener = new MenuButtonListener(scene, resources, victory);
		
		class ExitListener implements IExitListener
		{
			private IUIButtonListener	menuListener;
			
			ExitListener(IUIButtonListener menuListener)
			{
				this.menuListener = menuListener;
			}
			
			@Override
			public void onExit()
			{
				menuListener.onUp();
			}
		}
		// Exit behaves as a menu press, so backing out also credits crystals.
		container.setExitListener(new ExitListener(menuListener));
		
		GLSprite leftBtnPart = placements[DEBRIEFING_RESIZABLE_PLACEMENT_BTN_L];
		UIResizableWindow wnd = new UIResizableWindow(debriefWnd, 6, resWnd.ResizeHeight);
		container.addWindow(wnd);
		// The buttons move down by the window's extra height plus one pixel.
		int verBtnOff = resWnd.ResizeHeight + 1;
		
		int btnY = (int) leftBtnPart.Top + verBtnOff;
		// The menu button is on the left with sign 139; the caller's button and sign are on the
		// right.
		addTextObjectContainerButtons(btnY, menuListener, rightButtonListener, 139, rightSignId, container);
		
		IFont fnt = FontManager.getFont(Fonts.Hints);
		IFont captionFnt = fnt.derive(getFontSize(26), -1);
		
		GLSprite levelCaption = sprites[DEBRIEFING_WND_PLACEMENT_CAPTION];
		
		// Caption is text entry 52, a space, then the one-based level number: level position 0
		// appears as 1.
		StringBuffer buffer = new StringBuffer();
		short[] offsets = TextData.Offsets;
		int startPos = offsets[52];
		buffer.append(TextData.TextData, startPos, offsets[53] - startPos);
		buffer.append(' ');
		
		PlanetInformation info = PlayerResources.Instance.getActivePlanetInfo();
		buffer.append(info.getLevelPos(scene.LevelId) + 1);
		
		UILabelText captionText = new UILabelText(captionFnt, buffer.toString(), 5);
		// Vertically centred in the caption sprite, then raised by two thirds of the font's text
		// offset.
		int captionTextY = (((int) (levelCaption.Top + levelCaption.Bottom)) >> 1) - (getTextVerticalOffset(captionFnt) * 2) / 3;
		captionText.place(width / 2, captionTextY);
		container.addTextLabel(captionText);
		
		GLSprite sprite = placements[DEBRIEFING_RESIZABLE_PLACEMENT_CAPTION];
		// The banner frame is selected by the caller's notification id and centred over the
		// container.
		GLFrame victoryFr = CharacterDataGUI.Instance.Frames[notifId];
		UIFrameWindow caption = new UIFrameWindow(victoryFr, false);
		caption.place(width / 2, (int) sprite.Top);
		container.addWindow(caption);
		
		// The extra pixel rounds the centred x upward when the difference is odd: 800 - 301 + 1 =
		// 500 gives 250.
		container.place((Screen.Width - width + 1) >> 1, resWnd.ContainerY);
		
		return container;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static UIGameMenuContainer createGameMenu(SceneGame listener)
	{
		// Shared base for the menu buttons: holds the scene and ignores presses going down.
		abstract class ButtonListener implements IUIButtonListener
		{
			protected SceneGame	listener;
			
			ButtonListener(SceneGame listener)
			{
				this.listener = listener;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
		}
		
		UIGameWindow uiGameWindow = UIFactoryMenu.instance.uiGameWindow;
		
		ColorRectangleS firstRec = getGameBackShade();
		// Full-screen container that starts hidden; its exit hides the game menu through the
		// scene.
		UIGameMenuContainer container = new UIGameMenuContainer(Screen.Width, Screen.Height, new ColorRectangleS[] {firstRec});
		container.IsVisible = false;
		
		class ExitListener implements IExitListener
		{
			private SceneGame	scene;
			
			ExitListener(SceneGame scene)
			{
				this.scene = scene;
			}
			
			@Override
			public void onExit()
			{
				scene.onHideGameMenu();
			}
		}
		container.setExitListener(new ExitListener(listener));
		
		IFont fnt = FontManager.getFont(Fonts.Hints);
		IFont planetF = fnt.derive(getFontSize(34), -1);
		IFont levelF = fnt.derive(getFontSize(26), -1);
		
		GLFrame restartUpFr = CharacterDataGUI.Instance.Frames[26];
		int btnW = (int) restartUpFr.getWidth();
		int btnH = (int) restartUpFr.getHeight();
		
		// Restart sits centred and raised by a seventh of its height: 480 high with a 70 px button
		// gives y 230.
		int resX = (Screen.Width - btnW) >> 1;
		int resY = (Screen.Height >> 1) - (btnH / 7);
		
		int textX = Screen.Width >> 1;
		// The level line sits one and a half level-font heights above the restart button, and the
		// planet name an eighth of its font height above that.
		int levelY = resY - ((levelF.getHeight() * 3) / 2);
		int planetY = levelY - (planetF.getHeight() / 8);
		
		UIFrameButton restartBtn = new UIFrameButton(getRectangle(restartUpFr), false);
		restartBtn.setStates(restartUpFr, CharacterDataGUI.Instance.Frames[27]);
		class Restart extends ButtonListener
		{
			Restart(SceneGame scene)
			{
				super(scene);
			}
			
			@Override
			public void onUp()
			{
				listener.restart();
			}
		}
		restartBtn.setListener(new Restart(listener));
		restartBtn.place(resX, resY);
		container.addWindow(restartBtn);
		
		GLFrame verBtnUpFr = CharacterDataGUI.Instance.Frames[187];
		GLFrame verBtnDownFr = CharacterDataGUI.Instance.Frames[188];
		
		// Settings and achievements share frames and differ in the flag and anchor; the true flag
		// is passed for every button and icon anchored at the right edge.
		UIFrameButton settingsBtn = new UIFrameButton(getRectangle(verBtnUpFr), false);
		settingsBtn.setStates(verBtnUpFr, verBtnDownFr);
		class Options extends ButtonListener
		{
			Options(SceneGame scene)
			{
				super(scene);
			}
			
			@Override
			public void onUp()
			{
				listener.onSettings();
			}
		}
		settingsBtn.setListener(new Options(listener));
		settingsBtn.place(0, 0);
		container.addWindow(settingsBtn);
		
		// Each corner icon is drawn at the same anchor as its button, on top of it.
		UIFrameWindow icon = new UIFrameWindow(CharacterDataGUI.Instance.Frames[172], false);
		icon.place(0, 0);
		container.addWindow(icon);
		
		UIFrameButton acvBtn = new UIFrameButton(getRectangle(verBtnUpFr), true);
		acvBtn.setStates(verBtnUpFr, verBtnDownFr);
		
		class AchievementsCallback extends ButtonListener
		{
			protected AchievementsCallback(SceneGame scene)
			{
				super(scene);
			}
			
			@Override
			public void onUp()
			{
				listener.onAchievements();
			}
		}
		acvBtn.setListener(new AchievementsCallback(listener));
		acvBtn.place(Screen.Width - 1, 0);
		container.addWindow(acvBtn);
		
		UIFrameWindow icon2 = new UIFrameWindow(CharacterDataGUI.Instance.Frames[177], true);
		icon2.place(Screen.Width - 1, 0);
		container.addWindow(icon2);
		
		GLFrame horBtnUpFr = CharacterDataGUI.Instance.Frames[11];
		GLFrame horBtnDownFr = CharacterDataGUI.Instance.Frames[11];
		
		UIFrameButton nextButton = new UIFrameButton(getRectangle(horBtnUpFr), true);
		class ResumeCallback extends ButtonListener
		{
			protected ResumeCallback(SceneGame scene)
			{
				super(scene);
			}
			
			@Override
			public void onUp()
			{
				listener.onHideGameMenu();
			}
		}
		nextButton.setListener(new ResumeCallback(listener));
		nextButton.setStates(horBtnUpFr, horBtnDownFr);
		nextButton.place(Screen.Width - 1, Screen.Height - 1);
		container.addWindow(nextButton);
		
		UIFrameWindow icon3 = new UIFrameWindow(CharacterDataGUI.Instance.Frames[173], true);
		icon3.place(Screen.Width - 1, Screen.Height - 1);
		container.addWindow(icon3);
		
		UIFrameButton leaveGameButton = new UIFrameButton(getRectangle(horBtnUpFr), false);
		class LeaveGameCallback extends ButtonListener
		{
			protected LeaveGameCallback(SceneGame scene)
			{
				super(scene);
			}
			
			@Override
			public void onUp()
			{
				listener.onQuitGame();
			}
		}
		leaveGameButton.setListener(new LeaveGameCallback(listener));
		leaveGameButton.setStates(horBtnUpFr, horBtnDownFr);
		leaveGameButton.place(0, Screen.Height - 1);
		container.addWindow(leaveGameButton);
		
		UIFrameWindow icon4 = new UIFrameWindow(CharacterDataGUI.Instance.Frames[178], false);
		icon4.place(0, Screen.Height - 1);
		container.addWindow(icon4);
		
		GLFrame menu = CharacterDataGUI.Instance.Frames[127];
		
		// The button that opens the menu is registered straight on the game window under id
		// 1000006, apart from the menu container it shows.
		UIMenuButton button = new UIMenuButton(getRectangle(menu));
		button.setStates(CharacterDataGUI.Instance.Frames[127], CharacterDataGUI.Instance.Frames[128]);
		
		class MenuButtonListener extends ButtonListener
		{
			MenuButtonListener(SceneGame listener)
			{
				super(listener);
			}
			
			@Override
			public void onUp()
			{
				listener.onShowGameMenu();
			}
		}
		
		button.setListener(new MenuButtonListener(listener));
		button.place(0, 0);
		uiGameWindow.addSpecialWindow(1000006, button);
		
		PlanetInformation info = PlayerResources.Instance.getActivePlanetInfo();
		UILabelId planetName = new UILabelId(planetF, info.NameId, 1);
		planetName.place(textX, planetY);
		container.addTextLabel(planetName);
		
		// The level label uses the same formula as the debriefing caption.
		String levelName = getLevelName(info.getLevelPos(listener.LevelId));
		UILabelText levelText = new UILabelText(levelF, levelName, 9);
		levelText.place(Screen.Width >> 1, levelY);
		container.addTextLabel(levelText);
		
		// The menu container itself is registered under id 1000010 and also returned to the
		// caller.
		uiGameWindow.addSpecialWindow(1000010, container);
		
		return container;
	}
	
	private static String getLevelName(int levelPos)
	{
		// Text entry 52, a space and the one-based position: position 2 gives that text followed
		// by 3.
		StringBuffer buffer = new StringBuffer();
		short[] offsets = TextData.Offsets;
		int startPos = offsets[52];
		buffer.append(TextData.TextData, startPos, offsets[53] - startPos);
		buffer.append(' ');
		buffer.append(levelPos + 1);
		return buffer.toString();
	}
	
	private static ColorRectangleS getGameBackShade()
	{
		// A fresh full-screen shade on each call, one pixel larger than the screen on both axes.
		return new ColorScreenS(0, 0, Screen.Width + 1, Screen.Height + 1, 1);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static UIBuyVacuumContainer createResurrectDialog(final SceneGame scene, final Point destination)
	{
		GLFrame buyFr = CharacterDataGUI.Instance.Frames[31];
		GLSprite[] sprites = CharacterDataGUI.Instance.Frames[101].Sprites;
		
		int width = (int) buyFr.getWidth();
		int height = (int) buyFr.getHeight();
		int w2 = width >> 1;
		
		GLSprite btnSprite = sprites[BUY_VACUUM_PLACEMENT_BTN_L];
		
		IFont hintFont = FontManager.getFont(Fonts.Hints);
		IFont captionFont = hintFont.derive(getFontSize(32), -1);
		IFont textFont = hintFont.derive(getFontSize(17), -1);
		
		// The layout here must match the one the base builder computes again from the same fonts
		// and constant.
		int startOff = (int) (captionFont.getHeight() * VACUUM_CONTAINER_CAPTION_OFFSET_K);
		int captionH = captionFont.getHeight();
		int fullTextH = textFont.getHeight();
		
		GLFrame crystalsFr = CharacterDataGUI.Instance.Frames[136];
		// The price band is twice the crystal icon height.
		int priceH = ((int) crystalsFr.getHeight()) << 1;
		
		// Distance from the button top to the frame bottom, kept as the bottom part of the grown
		// window.
		int dBottom = height - (int) btnSprite.Top;
		int dText = fullTextH >> 1;
		
		// Stacked height: margin, caption, price band, a text line, another text line and the
		// bottom part. With 10, 40, 60, 20, 20 and 80 it is 230; for a 200 px frame resizeHeight
		// is 29 and the button moves down by 30.
		int fullHeight = startOff + captionH + priceH + fullTextH + textFont.getHeight() + dBottom;
		int resizeHeight = fullHeight - height - 1;
		
		int dy = resizeHeight + 1;
		int btnY = (int) btnSprite.Top + dy;
		
		// Price is centred in its band: 10 + 40 + 30 = 80 in the example above.
		int priceY = startOff + captionH + (priceH >> 1);
		int priceX = w2;
		
		// Text starts half a text line below the price band: 10 + 40 + 60 + 10 = 120.
		int textTop = startOff + captionH + priceH + dText;
		
		// The avatar must be a PlayerWarrior, or the cast throws.
		PlayerWarrior avatar = (PlayerWarrior) BattleField.getInstance().getAvatar();
		// Each resurrection costs more: with 2 already used and a base cost of 50, the price is 3
		// × 50 = 150.
		int price = (avatar.Resurrects + 1) * avatar.TankMatter.Resurrection;
		
		// Also serves as the billing callback: with too few crystals it opens billing with itself,
		// and when billing finishes it checks the balance again, buying only if it now covers the
		// price and otherwise doing nothing.
		class BuyButtonListener implements IUIButtonListener, IForcedBillingCallback
		{
			private SceneGame	listener;
			private Point		destination;
			private int			price;
			
			public BuyButtonListener(SceneGame listener, Point destination, int price)
			{
				this.listener = listener;
				this.destination = destination;
				this.price = price;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				boolean hasMoney = ResourceStorageController.getCrystals() >= price;
				
				if (hasMoney)
				{
					listener.onBuyResurrectOk(destination, price);
				}
				else
				{
					listener.forcedShowBilling(this);
				}
			}
			
			@Override
			public void onBillingFinished()
			{
				boolean hasMoney = ResourceStorageController.getCrystals() >= price;
				
				if (hasMoney)
				{
					listener.onBuyResurrectOk(destination, price);
				}
			}
		}
		
		// The price is fixed when the dialog is built and captured by the listener.
		UIBuyVacuumContainer container = createBuyVacuumContainerBase_internal(textTop, priceX, priceY, btnY, 158, 159,
			fullHeight, price, scene, new BuyButtonListener(scene, destination, price));
		instance.uiGameWindow.addModalWindow(container);
		
		return container;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	private static UIBuyVacuumContainer createBuyVacuumContainerBase_internal(int textY, int priceX, int priceY, int btnY, int captionTextId, int descriptionTextId, int fullHeight,
		int price, final SceneGame scene, IUIButtonListener okButtonListener)
	{
		GLFrame buyFr = CharacterDataGUI.Instance.Frames[31];
		GLSprite[] wndSprites = buyFr.Sprites;
		
		GLSprite leftUpSprite = wndSprites[BUY_VACUUM_WND_PLACEMENT_LEFT_TOP];
		GLSprite rightUpSprite = wndSprites[BUY_VACUUM_WND_PLACEMENT_RIGHT_TOP];
		
		int leftFront = (int) leftUpSprite.Right;
		int rightFront = (int) rightUpSprite.Left;
		int wndPlateWidth = rightFront - leftFront + 1;
		
		// Same per-screen padding as the briefing window, written inline.
		int splitTextMaxWidth = wndPlateWidth - ((Screen.ScreenType == 0) ? BRIEFING_TEXT_LEFT_OFFSET_SMALL
			: (Screen.ScreenType == 1) ? BRIEFING_TEXT_LEFT_OFFSET_MEDIUM : BRIEFING_TEXT_LEFT_OFFSET_LARGE) * 2;
		
		IFont hintFont = FontManager.getFont(Fonts.Hints);
		IFont captionFont = hintFont.derive(getFontSize(32), -1);
		IFont textFont = hintFont.derive(getFontSize(17), -1);
		IFont priceFont = hintFont.derive(getFontSize(22), -1);
		IFont btnFnt = hintFont.derive(getFontSize(18), -1);
		
		int y = (int) leftUpSprite.Top;
		// Plate height is the full height minus the plate's top offset at both top and bottom.
		int wndPlateHeight = fullHeight - (y << 1);
		int width = (int) buyFr.getWidth();
		int height = (int) buyFr.getHeight();
		int w2 = width >> 1;
		// Recomputed with the same formula as the caller, so the window size and the caller's
		// button position agree.
		int resizeHeight = fullHeight - height - 1;
		
		ColorRectangleS firstRec = new ColorScreenS(0, 0, Screen.Width + 1, Screen.Height + 1, 1);
		ColorRectangleS fillRect = new ColorRectangleS(leftFront, y, wndPlateWidth, wndPlateHeight + 1, 0);
		UIBuyVacuumContainer container = new UIBuyVacuumContainer(new ColorRectangleS[] { firstRec, fillRect}, width, Screen.Height);
		
		class ExitListener implements IExitListener
		{
			private SceneGame scene;
			
			ExitListener(SceneGame scene)
			{
				this.scene = scene;
			}
			
			@Override
			public void onExit()
			{
				scene.closeVacuumWindow();
			}
		}
		container.setExitListener(new ExitListener(scene));
		
		UIResizableWindow mainWindow = new UIResizableWindow(buyFr, 3, resizeHeight);
		container.addWindow(mainWindow);
		
		// The description label starts with only a wrap width; initialize below receives the
		// description text id.
		UISplitTextId textLabel = new UISplitTextId(textFont, splitTextMaxWidth);
		textLabel.place(w2, textY);
		container.addTextLabel(textLabel);
		
		GLFrame crystalsFr = CharacterDataGUI.Instance.Frames[136];
		
		// A sixth of the price font height separates icon and price, split between them: 30 / 6 =
		// 5 gives 2 on the right and 3 on the left.
		int priceTextHorOff = priceFont.getHeight() / 6;
		int priceTextOffR = priceTextHorOff >> 1;
		int priceTextOffL = priceTextHorOff - priceTextOffR;
		
		UIFrameWindow crystalsWindow = new UIFrameWindow(crystalsFr, false);
		crystalsWindow.place(priceX - priceTextOffL, priceY);
		container.addWindow(crystalsWindow);
		
		UILabelText priceLabel = new UILabelText(priceFont, Integer.toString(price), 0);
		priceLabel.place(priceX + priceTextOffR, priceY);
		container.addTextLabel(priceLabel);
		
		GLFrame vacuumMoneyUpFr = CharacterDataGUI.Instance.Frames[137];
		GLSprite fullMoneyPlacement = CharacterDataGUI.Instance.Frames[102].Sprites[1];
		
		IUIButtonListener getCrystalsListener = new IUIButtonListener()
		{
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				scene.forcedShowBilling(null);
			}
		};
		
		// The crystal-shop button is centred and anchored on the container's last row.
		int vacuumMoneyX = w2 - ((int) vacuumMoneyUpFr.getWidth()) / 2;
		int vacuumMoneyY = fullHeight - 1;
		
		UIFrameButton vacuumMoneyWindow = new UIFrameButton(getRectangle(vacuumMoneyUpFr), false);
		vacuumMoneyWindow.setStates(vacuumMoneyUpFr, CharacterDataGUI.Instance.Frames[138]);
		vacuumMoneyWindow.setListener(getCrystalsListener);
		vacuumMoneyWindow.place(vacuumMoneyX, vacuumMoneyY);
		container.addWindow(vacuumMoneyWindow);
		
		// Starts without text and is handed to initialize below; it is positioned by sprite 1 of
		// the placement frame relative to the shop button's anchor.
		UILabelText moneyLabel = new UILabelText(priceFont, null, 0);
		moneyLabel.place((int) fullMoneyPlacement.Left + vacuumMoneyX, (int) fullMoneyPlacement.Top + vacuumMoneyY);
		container.addTextLabel(moneyLabel);
		
		int captionH = captionFont.getHeight();
		int startOff = (int) (captionH * VACUUM_CONTAINER_CAPTION_OFFSET_K);
		
		// Caption centre lies half a caption height below the top margin, corrected by the font's
		// text offset.
		int captionY = captionH / 2 + startOff - getTextVerticalOffset(captionFont);
		UILabelId caption = new UILabelId(captionFont, captionTextId, 5);
		caption.place(w2, captionY);
		container.addTextLabel(caption);
		
		// Buttons share the width left after the shop button: width 400 and shop 100 give spaceW
		// 300, buttons of 100, leftX 25 and rightX 275, so the outer margins match.
		int moneyWidth = (int) vacuumMoneyUpFr.getWidth();
		int spaceW = container.Width - moneyWidth;
		
		int btnWidth = spaceW / 3;
		int btnW2 = btnWidth / 2;
		
		int leftX = (spaceW - btnWidth * 2) / 4;
		int rightX = container.Width - btnWidth - leftX;
		
		class CancelButtonListener implements IUIButtonListener
		{
			private SceneGame	listener;
			
			public CancelButtonListener(SceneGame listener)
			{
				this.listener = listener;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				listener.closeVacuumWindow();
			}
		}
		// Cancel goes on the left and closes the dialog through the scene; the caller's listener
		// is on the right.
		addTextObjectContainerButtonsOnly(leftX, rightX, btnY, btnWidth, new CancelButtonListener(scene), okButtonListener, container);
		
		GLSubimage buttonSub = CharacterDataGUI.Instance.Subimages[153];
		int btnH2 = (int) buttonSub.Height / 2;
		int btnOff = getButtonTextVerticalOffset(btnFnt);
		
		// Labels use the same text ids as the weapon purchase buttons: 54 on the right, 55 on the
		// left.
		UISplitLabel rightLabel = new UISplitLabel(btnFnt, 54, 5);
		rightLabel.place(rightX + btnW2, btnY + btnH2 - btnOff);
		container.addTextLabel(rightLabel);
		
		UISplitLabel leftLabel = new UISplitLabel(btnFnt, 55, 5);
		leftLabel.place(leftX + btnW2, btnY + btnH2 - btnOff);
		container.addTextLabel(leftLabel);
		
		// initialize runs before placement, with the description id and price.
		container.initialize(textLabel, moneyLabel, descriptionTextId, price);
		container.place((Screen.Width - width) >> 1, (Screen.Height - fullHeight) >> 1);
		
		return container;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createRateDialog(SceneGame.RateWindowListener listener)
	{
		abstract class ButtonListener implements IUIButtonListener
		{
			protected SceneGame.RateWindowListener	listener;
			
			ButtonListener(SceneGame.RateWindowListener listener)
			{
				this.listener = listener;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
		}
		
		GLFrame dialogFr = CharacterDataGUI.Instance.Frames[31];
		GLSprite[] wndSprites = dialogFr.Sprites;
		
		// The fill area runs from the right edge of sprite 1 to the left edge of sprite 6, and
		// barH is sprite 1's height.
		GLSprite ltSprite = wndSprites[1];
		GLSprite rbSprite = wndSprites[6];
		
		int fx = (int) ltSprite.Right;
		int fy = (int) ltSprite.Top;
		int fw = (int) rbSprite.Left - fx;
		int barH = (int) ltSprite.Bottom - fy;
		
		int width = (int) dialogFr.getWidth();
		GLSubimage buttonSub = CharacterDataGUI.Instance.Subimages[153];
		int btnH = (int) buttonSub.Height;
		
		// Two buttons share the plate width after three gaps of a tenth of the window width: fw
		// 300 and leftOff 32 give (300 - 96 + 1) / 2 = 102.
		int leftOff = width / 10;
		int verOff = btnH / 5;
		
		int btnW = (fw - leftOff * 3 + 1) / 2;
		// Text and the star row both keep 8 px on each side of the window.
		int textW = width - 16;
		
		IFont fnt = FontManager.getFont(Fonts.Hints);
		IFont btnFnt = fnt.derive(getFontSize(20), -1);
		IFont textFnt = fnt.derive(getFontSize(18), -1);
		int[] textIndexes = UITextHelper.parseText(textFnt, 156, textW);
		
		// parseText returns two entries per row, so the row count is half the array length.
		int count = textIndexes.length >> 1;
		int textHeight = textFnt.getHeight() * count;
		
		GLFrame starFr = CharacterDataGUI.Instance.Frames[149];
		int imgH = (int) starFr.getHeight();
		
		// Stacked height of margins, text, star row and button row; the window grows by this minus
		// two bars and one pixel.
		int fillHeight = verOff * 2 + textHeight + verOff * 2 + imgH + verOff * 2 + btnH + verOff;
		int resizeH = fillHeight - (barH << 1) - 1;
		
		ColorRectangleS drawRec = new ColorRectangleS(fx, fy, fw + 1, fillHeight + 1 + 1, 0);
		int height = ((int) dialogFr.getHeight()) + resizeH - 1;
		
		ColorRectangleS backRec = getGameBackShade();
		UITextObjectContainer container = new UITextObjectContainer(new ColorRectangleS[] { backRec, drawRec}, width, height);
		
		// Hidden while being built and made visible only just before it is added as a modal
		// window.
		container.IsVisible = false;
		container.place((Screen.Width - width) >> 1, (Screen.Height - height) >> 1);
		
		class ExitListener implements IExitListener
		{
			private SceneGame.RateWindowListener	listener;
			
			ExitListener(SceneGame.RateWindowListener listener)
			{
				this.listener = listener;
			}
			
			@Override
			public void onExit()
			{
				listener.onBack();
			}
		}
		container.setExitListener(new ExitListener(listener));
		
		UIResizableWindow frameWnd = new UIResizableWindow(dialogFr, 3, resizeH);
		container.addWindow(frameWnd);
		
		int centerX = width >> 1;
		int centerY = verOff * 2 + fy + textHeight / 2;
		
		UISplitText splitLabel = new UISplitText(TextData.TextData, textIndexes, textFnt);
		splitLabel.place(centerX, centerY);
		container.addWindow(splitLabel);
		
		int starY = verOff * 2 + fy + textHeight + verOff * 2;
		int starW = (int) starFr.getWidth();
		
		// Five stars spread evenly: textW 284 and 40 px stars leave 84, six gaps of 14, no
		// remainder, so the first star is at 22 and each next one 54 further.
		int freeSpace = textW - starW * 5;
		int starOff = freeSpace / 6;
		
		int starX = starOff + 8 + (freeSpace % 6) / 2;
		
		for (int i = 0; i < 5; ++i)
		{
			UIFrameWindow icon = new UIFrameWindow(starFr, false);
			icon.place(starX, starY);
			container.addWindow(icon);
			
			starX += (starW + starOff);
		}
		
		int btnY = starY + imgH + verOff * 2;
		
		class ButtonNo extends ButtonListener
		{
			ButtonNo(SceneGame.RateWindowListener listener)
			{
				super(listener);
			}
			
			@Override
			public void onUp()
			{
				listener.onBack();
			}
		}
		// The left button uses text 150 and the right one text 149, placed one gap and one button
		// width further along.
		addQuitDialogButton(fx + leftOff, btnY, btnW, btnFnt, 150, new ButtonNo(listener), container);
		
		class ButtonOk extends ButtonListener
		{
			ButtonOk(SceneGame.RateWindowListener listener)
			{
				super(listener);
			}
			
			@Override
			public void onUp()
			{
				listener.onOk();
			    
			    // The scene is notified before the analytics event is sent.
			    FlurryManager.eventWentToMarket();
			}
		}
		addQuitDialogButton(fx + leftOff * 2 + btnW, btnY, btnW, btnFnt, 149, new ButtonOk(listener), container);
		
		container.setVisible(true);
		instance.uiGameWindow.addModalWindow(container);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static void createBuyWeaponsConfirmationWindow(WeaponSelection weaponSelection, WeaponSelectionListener selectionListener, UIContainer mainContainer)
	{
		abstract class ButtonListener implements IUIButtonListener
		{
			protected WeaponSelectionListener	selectionListener;
			
			ButtonListener(WeaponSelectionListener selectionListener)
			{
				this.selectionListener = selectionListener;
			}
			
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
		}
		
		// Sprites of this frame are placement markers indexed by the purchase constants above.
		GLSprite[] placements = CharacterDataGUI.Instance.Frames[107].Sprites;
		
		GLFrame windowFr = CharacterDataGUI.Instance.Frames[39];
		int width = (int) windowFr.getWidth();
		int height = (int) windowFr.getHeight();
		
		GLSprite[] wndSprites = windowFr.Sprites;
		GLSprite ltSprite = wndSprites[1];
		GLSprite rbSprite = wndSprites[6];
		GLSprite bSprite = wndSprites[7];
		
		int fx = (int) ltSprite.Right;
		int fy = (int) ltSprite.Top;
		int fw = (int) rbSprite.Left - fx;
		
		GLSprite iconPlacement = placements[BUY_ADDITIONAL_WEAPONS_PLACEMENT_ICON];
		int iconX = (int) iconPlacement.Left;
		int iconY = (int) iconPlacement.Top;
		
		GLFrame plateFr = CharacterDataGUI.Instance.Frames[18];
		
		GLSprite buttonPlacement = placements[BUY_ADDITIONAL_WEAPONS_PLACEMENT_BUTTON];
		
		int btnOff = (int) buttonPlacement.Left;
		int btnX = btnOff;
		int btnY = (int) buttonPlacement.Top;
		
		GLSubimage subS1 = CharacterDataGUI.Instance.Subimages[153];
		GLSubimage subC1 = CharacterDataGUI.Instance.Subimages[154];
		GLSubimage subS2 = CharacterDataGUI.Instance.Subimages[155];
		GLSubimage subC2 = CharacterDataGUI.Instance.Subimages[156];
		
		// Two buttons with three equal gaps of btnX: width 320 and gap 20 give (320 - 60) / 2 =
		// 130.
		int btnW = (width - btnX * 3) >> 1;
		int btnH = (int) subS1.Height;
		
		// The gap above the icon plate is measured, and half of it is left below the buttons
		// before the bottom bar.
		int topOff = (int) plateFr.Top + iconY - fy;
		int bottomH = (int) (bSprite.Bottom - bSprite.Top);
		int fullHeight = btnY + btnH + topOff / 2 + bottomH;
		int fillHeight = fullHeight - fy - bottomH + 1;
		int resizeHeight = fullHeight - height + 1;
		
		ColorRectangleS drawRect = new ColorRectangleS(fx, fy, fw + 1, fillHeight + 1 + 1, 0);
		// No screen shade here; the container is drawn over whatever is below it and skips text
		// erasing.
		UITextObjectContainer container = new UITextObjectContainer(new ColorRectangleS[] {drawRect}, width, fullHeight);
		
		container.skipTextErase();
		container.place((Screen.Width - width) >> 1, (Screen.Height - fullHeight) >> 1);
		
		class ExitListener implements IExitListener
		{
			private WeaponSelectionListener	selectionListener;
			
			ExitListener(WeaponSelectionListener selectionListener)
			{
				this.selectionListener = selectionListener;
			}
			
			@Override
			public void onExit()
			{
				selectionListener.onCancelPurchase();
			}
		}
		container.setExitListener(new ExitListener(selectionListener));
		
		UIResizableWindow window = new UIResizableWindow(windowFr, 3, resizeHeight);
		container.addWindow(window);
		
		UIFrameWindow plate = new UIFrameWindow(plateFr, false);
		plate.place(iconX, iconY);
		container.addWindow(plate);
		
		// The icon frame comes from the weapon's GUI effect visual.
		WeaponVisual visual = EffectManager.getWeaponVisual(weaponSelection.Ammo.Weapon.GuiEffectId);
		GLFrame iconFr = CharacterDataGUI.Instance.Frames[visual.Icon];
		UIFrameWindow icon = new UIFrameWindow(iconFr, false);
		icon.place(iconX, iconY);
		container.addWindow(icon);
		
		GLSprite leftbulletPlacement = placements[BUY_ADDITIONAL_WEAPONS_PLACEMENT_BULLET_L];
		GLSprite bulletRightPlacement = placements[BUY_ADDITIONAL_WEAPONS_PLACEMENT_BULLET_R];
		
		int bulletStartX = (int) leftbulletPlacement.Left;
		int bulletY = (int) leftbulletPlacement.Top;
		
		GLFrame bulletHalfFr = CharacterDataGUI.Instance.Frames[162];
		GLFrame bulletEmptyFr = CharacterDataGUI.Instance.Frames[161];
		
		int bulOff = ((int) (bulletRightPlacement.Left - leftbulletPlacement.Left));
		PlayerWeapon playerWeapon = WeaponManager.getPlayerWeapon(weaponSelection.PlayerWeaponId);
		
		// Nine bullet slots: the first Pack are drawn with the half frame and the rest empty, so a
		// pack of 3 shows 3 and 6; slots are spaced by the distance between the two bullet
		// placements.
		for (int i = 0, bx = bulletStartX; i < 9; ++i, bx += bulOff)
		{
			GLFrame frame = (i < playerWeapon.Pack) ? bulletHalfFr : bulletEmptyFr;
			UIFrameWindow bulWnd = new UIFrameWindow(frame, false);
			bulWnd.place(bx, bulletY);
			container.addWindow(bulWnd);
		}
		
		GLFrame btnPlacementFr = CharacterDataGUI.Instance.Frames[95];
		// The top of sprite 1 of frame 95 gives the stretched buttons' inner offset.
		int stretchedOff = (int) btnPlacementFr.Sprites[1].Top;
		
		IFont fnt = FontManager.getFont(Fonts.Hints);
		IFont btnFnt = fnt.derive(getFontSize(20), -1);
		
		UIStretchedButton leftButton = new UIStretchedButton(stretchedOff, btnW, btnH);
		leftButton.setStates(subS1, subC1, subS2, subC2);
		
		class CancelButtonListener extends ButtonListener
		{
			CancelButtonListener(WeaponSelectionListener selectionListener)
			{
				super(selectionListener);
			}
			
			@Override
			public void onUp()
			{
				selectionListener.onCancelPurchase();
			}
		}
		
		leftButton.setListener(new CancelButtonListener(selectionListener));
		leftButton.place(btnX, btnY);
		container.addWindow(leftButton);
		
		int labelTextY = (btnH >> 1) + btnY - getTextVerticalOffset(btnFnt);
		UILabelId leftLabel = new UILabelId(btnFnt, 55, 5);
		leftLabel.place(btnW / 2 + btnX, labelTextY);
		container.addTextLabel(leftLabel);
		
		// The right button follows the left after one more gap of btnOff.
		int rightBtnX = btnX + btnW + btnOff;
		UIStretchedButton rightButton = new UIStretchedButton(stretchedOff, btnW, btnH);
		rightButton.setStates(subS1, subC1, subS2, subC2);
		
		class AcceptButtonListener extends ButtonListener
		{
			private WeaponSelection	weaponSelection;
			
			AcceptButtonListener(WeaponSelection weaponSelection, WeaponSelectionListener selectionListener)
			{
				super(selectionListener);
				this.weaponSelection = weaponSelection;
			}
			
			@Override
			public void onUp()
			{
				selectionListener.onAcceptPurchase(weaponSelection);
			}
		}
		
		rightButton.setListener(new AcceptButtonListener(weaponSelection, selectionListener));
		rightButton.place(rightBtnX, btnY);
		container.addWindow(rightButton);
		
		UILabelId rightLabel = new UILabelId(btnFnt, 54, 5);
		rightLabel.place(btnW / 2 + rightBtnX, labelTextY);
		container.addTextLabel(rightLabel);
		
		GLSprite countPlacement = placements[BUY_ADDITIONAL_WEAPONS_PLACEMENT_COUNT];
		GLSprite bulletPlacement = placements[BUY_ADDITIONAL_WEAPONS_PLACEMENT_BULLET];
		
		int countX = (int) countPlacement.Left;
		int countY = (int) countPlacement.Top;
		
		// The count sign's subimage index is Pack + 30, which must stay within the subimage array.
		GLSubimage subCount = CharacterDataGUI.Instance.Subimages[playerWeapon.Pack + 30];
		UISubimageWindow addSign = new UISubimageWindow(subCount, (int) subCount.Width, (int) subCount.Height);
		addSign.place(countX, countY);
		container.addWindow(addSign);
		
		UIFrameWindow bulletWnd = new UIFrameWindow(CharacterDataGUI.Instance.Frames[160], false);
		bulletWnd.place((int) bulletPlacement.Left, (int) bulletPlacement.Top);
		container.addWindow(bulletWnd);
		
		// Total price is pack size times unit price: 3 × 20 = 60.
		int price = playerWeapon.Pack * playerWeapon.Price;
		
		GLSprite priceLeftPlacement = placements[BUY_ADDITIONAL_WEAPONS_PLACEMENT_PRICE_L];
		GLSprite priceRightPlacement = placements[BUY_ADDITIONAL_WEAPONS_PLACEMENT_PRICE_R];
		
		// The price window is told the spacing between the two price placements and anchored at
		// the right placement's right edge.
		int dPriceX = (int) (priceRightPlacement.Left - priceLeftPlacement.Right);
		UIPriceWindow priceWindow = new UIPriceWindow(3, dPriceX, 30, CharacterDataGUI.Instance.Subimages);
		priceWindow.place((int) priceRightPlacement.Right, (int) priceRightPlacement.Top);
		priceWindow.changePrice(price);
		container.addWindow(priceWindow);
		
		GLSprite crystalPlacement = placements[BUY_ADDITIONAL_WEAPONS_PLACEMENT_CRYSTAL];
		GLFrame crystalFr = CharacterDataGUI.Instance.Frames[163];
		
		UIFrameWindow crystal = new UIFrameWindow(crystalFr, false);
		crystal.place((int) crystalPlacement.Left, (int) crystalPlacement.Top);
		container.addWindow(crystal);
		
		// Added to the container the caller passes in rather than to the game window.
		mainContainer.addModalWindow(container);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static UIWindow createShowWindWindow(final ITutorialHolder holder)
	{
		GLFrame windowFr = CharacterDataGUI.Instance.Frames[37];
		GLSprite[] sprites = windowFr.Sprites;
		
		IFont hintsFont = FontManager.getFont(Fonts.Hints);
		final IFont textFont = hintsFont.derive(getFontSize(15), -1);
		
		GLSprite leftUpSprite = sprites[BUY_VACUUM_WND_PLACEMENT_LEFT_TOP];
		GLSprite rightUpSprite = sprites[BUY_VACUUM_WND_PLACEMENT_RIGHT_TOP];
		
		int leftFront = (int) leftUpSprite.Right;
		int rightFront = (int) rightUpSprite.Left;
		int wndPlateWidth = rightFront - leftFront + 1;
		
		int splitTextMaxWidth = wndPlateWidth - ((Screen.ScreenType == 0) ? BRIEFING_TEXT_LEFT_OFFSET_SMALL
			: (Screen.ScreenType == 1) ? BRIEFING_TEXT_LEFT_OFFSET_MEDIUM : BRIEFING_TEXT_LEFT_OFFSET_LARGE) * 2;
		
		ParsedTextData parsedText = UITextHelper.parseAlignedText(textFont, 192, splitTextMaxWidth);
		int count = parsedText.Rows.length;
		// The frame's own height holds two rows; each extra row grows the window by one font
		// height, so 5 rows and a 20 px font add 60.
		int txtCnt = Math.max(count - 2, 0);
		
		int resizeHeight = textFont.getHeight() * txtCnt;
		int sideBarHeight = (int) (leftUpSprite.Bottom - leftUpSprite.Top);
		int wndPlateHeight = (sideBarHeight << 1) + resizeHeight + 1;
		
		int y = (int) leftUpSprite.Top;
		
		int width = (int) windowFr.getWidth();
		int height = (int) windowFr.getHeight() + resizeHeight;
		
		ColorRectangleS rect = new ColorRectangleS(leftFront, y, wndPlateWidth, wndPlateHeight + 2, 0);
		final UITextObjectContainer container = new UITextObjectContainer(new ColorRectangleS[] {rect}, width, height);
		
		// Centred horizontally, and vertically at two thirds of the free space: (480 - 200) × 2 /
		// 3 = 186.
		int cX = (Screen.Width - width) >> 1;
		int cY = ((Screen.Height - height) << 1) / 3;
		container.place(cX, cY);
		
		UIResizableWindow wnd = new UIResizableWindow(windowFr, 3, resizeHeight);
		container.addWindow(wnd);
		
		int tx = width >> 1;
		int ty = height >> 1;
		
		final UISplitTextAligned textLabel = new UISplitTextAligned(textFont, splitTextMaxWidth);
		textLabel.changeText(parsedText);
		textLabel.place(tx, ty);
		container.addTextLabel(textLabel);
		
		// A tap and an exit share one path: hide the container, remove the modal window, then
		// refresh the tutorial holder.
		class Listener implements IUIButtonListener, IExitListener
		{
			@Override
			public void onDown(final int cursorId)
			{
				// Nothing
			}
			
			@Override
			public void onUp()
			{
				onExit();
			}
			
			@Override
			public void onExit()
			{
				container.setVisible(false);
				instance.uiGameWindow.removeModalWindow(true);
				holder.refresh();
			}
		}
		
		Listener listener = new Listener();
		
		// Placed at minus the container position, this screen-sized invisible button covers the
		// whole screen, so a tap anywhere dismisses the hint.
		UIInvisibleButton button = new UIInvisibleButton(Screen.Width, Screen.Height);
		button.place(-cX, -cY);
		button.setListener(listener);
		container.addWindow(button);
		
		container.setExitListener(listener);
		
		// Added as modal and also returned to the caller.
		instance.uiGameWindow.addModalWindow(container);
		
		return container;
	}
}
