/*
 * Builds the menu screens' widget trees: the sound settings window, the planet and level
 * carousels, the achievements wall and plate, the buy, quit, sound and character dialogs, the main
 * menu and the about window. Each static factory reads layout rectangles from the sprite lists of
 * CharacterData frames, scales positions and font sizes by Screen.ScreenType and the screen size,
 * and creates buttons and labels. Small local listener classes forward taps to scene callbacks.
 * Finished containers are attached to the shared UIGameWindow held by the static instance, so that
 * field and its window must be set before most factories run. Several builders hand back a
 * container, label or result record so the scene can update text, visibility or values later.
 */
package com.lorsarel.gtanx.common.ui;

import additional.common.font.FontManager;
import additional.common.font.Fonts;
import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;
import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneAbout;
import com.lorsarel.gtanx.common.controls.scenes.SceneAchievements;
import com.lorsarel.gtanx.common.controls.scenes.SceneGarageAbstract;
import com.lorsarel.gtanx.common.controls.scenes.SceneLevelMenu;
import com.lorsarel.gtanx.common.controls.scenes.SceneLevelSelection;
import com.lorsarel.gtanx.common.controls.scenes.SceneMainMenu;
import com.lorsarel.gtanx.common.controls.scenes.ScenePlanetSelection;
import com.lorsarel.gtanx.common.controls.scenes.SceneSound;
import com.lorsarel.gtanx.common.data.GameSettings;
import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.data.achievements.AchievementElementText;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.ui.ISoundSliderListener;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonControl;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.interfaces.ui.IUIUpgradeListener;
import com.lorsarel.gtanx.common.logic.gamescripts.GameScriptFactory;
import com.lorsarel.gtanx.common.ui.buttons.UIArrowCommandButton;
import com.lorsarel.gtanx.common.ui.buttons.UIButton;
import com.lorsarel.gtanx.common.ui.buttons.UICommandButton;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameSwitchButton;
import com.lorsarel.gtanx.common.ui.buttons.UIInvisibleButton;
import com.lorsarel.gtanx.common.ui.buttons.UIMenuGarageButton;
import com.lorsarel.gtanx.common.ui.buttons.UISoundSlider;
import com.lorsarel.gtanx.common.ui.buttons.UIStretchedButton;
import com.lorsarel.gtanx.common.ui.containers.UIAchievementPlate;
import com.lorsarel.gtanx.common.ui.containers.UIBuyContainer;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.containers.UIGameWindow;
import com.lorsarel.gtanx.common.ui.containers.UIPlanetAndStarsContainer;
import com.lorsarel.gtanx.common.ui.containers.UITextObjectContainer;
import com.lorsarel.gtanx.common.ui.custom.StarSet;
import com.lorsarel.gtanx.common.ui.custom.UIUpdateHolder;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragAutoAdjustContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UILevelContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIPlanetDragContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UILevelSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIPlanetSlot;
import com.lorsarel.gtanx.common.ui.helpers.ParsedTextData;
import com.lorsarel.gtanx.common.ui.helpers.SplitRow;
import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;
import com.lorsarel.gtanx.common.ui.labels.UILabel;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.common.ui.labels.UISplitText;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextAligned;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextId;
import com.lorsarel.gtanx.common.ui.listeners.IExitListener;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundHorizontal;
import com.lorsarel.gtanx.common.ui.objects.UIObject;
import com.lorsarel.gtanx.common.ui.objects.UIObjectAnimation;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.common.ui.objects.UISmallAchievement;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.common.ui.sub.ColorScreenS;
import com.lorsarel.gtanx.common.ui.sub.UIButtonListener;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UIGarageShade;
import com.lorsarel.gtanx.common.ui.windows.UIResizableWindow;
import com.lorsarel.gtanx.common.ui.windows.UISubimageWindow;
import com.lorsarel.gtanx.renderer.CharacterDataAchievements;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.gtanx.renderer.CharacterDataLevels;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSpriteFrame;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.text.IFont;
import com.lorsarel.text.TextData;

import java.util.Random;

/**
 * Abstract holder of static UI factories; its only per-object state is the game window and text
 * helper reached through the static instance field.
 */
public abstract class UIFactoryMenu {
  public static final int UI_GAME_MENU = 1000010;
  public static final int UI_WIND_PANNEL = 1000001;
  public static final int UI_TIMER_WINDOW = 1000002;
  public static final int UI_MOVE_LEFT = 1000003;
  public static final int UI_JUMP = 1000004;
  public static final int UI_MOVE_RIGHT = 1000005;
  public static final int UI_MENU_BUTTON = 1000006;
  /**
   * Key under which createUpdateBuyDialog registers the buy dialog as a special window of the game
   * window.
   */
  public static final int UI_BUY_DIALOG = 1000008;
  public static final int UI_SELECT_BUTTON = 1000020;
  public static final int UI_WEAPON_SELECTION = 1000030;
  public static final int UI_GARAGE_CAPTION = 1000013;

  public static final int BUY_FIXED_NOTIFICATION_TOP_ELEMENT = 0;
  public static final int BUY_FIXED_NOTIFICATION_LEFT_ELEMENT = 2;
  public static final int BUY_FIXED_NOTIFICATION_RIGHT_ELEMENT = 3;

  /**
   * Indexes into a resizable window frame's sprite list: LEFT_TOP and RIGHT_BOTTOM bound the fill
   * area, LEFT_CENTER is the part UIResizableWindow stretches, BOTTOM anchors the quit dialog's
   * buttons.
   */
  protected static final int RESIZABLE_WINDOW_TOP = 0;
  protected static final int RESIZABLE_WINDOW_LEFT_TOP = 1;
  protected static final int RESIZABLE_WINDOW_LEFT_CENTER = 3;
  protected static final int RESIZABLE_WINDOW_RIGHT_BOTTOM = 6;
  protected static final int RESIZABLE_WINDOW_BOTTOM = 7;

  // briefing window
  protected static final int BRIEFING_WND_PLACEMENT_TOP = 0;
  /**
   * Indexes into the briefing frame's sprite list, read by createDialogWithCharacter to find the
   * caption, the plate corners and the stretchable part.
   */
  protected static final int BRIEFING_WND_PLACEMENT_CAPTION = 1;
  protected static final int BRIEFING_WND_PLACEMENT_LEFT_TOP = 2;
  protected static final int BRIEFING_WND_PLACEMENT_RIGHT_TOP = 3;
  protected static final int BRIEFING_WND_PLACEMENT_RESIZABLE = 4;
  protected static final int BRIEFING_WND_PLACEMENT_RIGHT_BOTTOM = 7;
  protected static final int BRIEFING_WND_PLACEMENT_BOTTOM = 8;

  /**
   * Indexes into the sprite list of Frames[219], which addBuyPanelButtons uses to place the buy
   * button, the free button and the money label relative to the panel.
   */
  private static final int CRYSTALS_BUTTONS_PLATE = 0;
  private static final int CRYSTALS_BUTTONS_LEFT = 1;
  private static final int CRYSTALS_BUTTONS_RIGHT = 2;
  private static final int CRYSTALS_BUTTONS_MONEY = 3;

  /**
   * PLANETS_COUNT must match the four-element slot array and the four consecutive planet and mist
   * frames per planet; the dot count is the larger of these two, so four.
   */
  private static final int PLANETS_ON_SCREEN = 1;
  private static final int PLANETS_COUNT = 4;

  private static final int COLUMNS_ON_SCREEN = 3;

  /**
   * Index of the planet placement inside the sprite list of CharacterDataMenu Frames[11].
   */
  private static final int PS_PLACEMENT_PLANET = 0;
  private static final int PS_PLACEMENT_DOTS = 1;

  /**
   * Indexes into CharacterDataMenu Frames[10] sprites: the slot rectangle gives the reference slot
   * top and height, the dot sprite gives the reference dot row.
   */
  private static final int LS_PLACEMENT_SLOT = 0;
  private static final int LS_PLACEMENT_DOT = 1;

  /**
   * Indexes into CharacterDataMenu Frames[9] sprites; SLOT_PLACEMENT_NUMBER gives the centre x and
   * top y of a level number inside a slot.
   */
  public static final int SLOT_PLACEMENT_ICON = 1;
  private static final int SLOT_PLACEMENT_NUMBER = 2;

  /**
   * Gap between a slider's label column and the slider track: 20 on ScreenType 0, 30 otherwise.
   */
  private static final int SLIDER_TEXT_OFFSET_SMALL = 20;
  private static final int SLIDER_TEXT_OFFSET_MEDIUM = 30;

  /**
   * Base gap between level columns per screen type; medium and large screens also add a quarter of
   * any width beyond 800 or 1280.
   */
  private static final int SLOT_HORIZONTAL_OFFSET_SMALL = 23;
  private static final int SLOT_HORIZONTAL_OFFSET_MEDIUM = 40;
  private static final int SLOT_HORIZONTAL_OFFSET_LARGE = 60;

  /**
   * Base gap between planet slots per screen type, widened the same way as the level gaps.
   */
  private static final int PLANET_HORIZONTAL_OFFSET_SMALL = 100;
  private static final int PLANET_HORIZONTAL_OFFSET_MEDIUM = 200;
  private static final int PLANET_HORIZONTAL_OFFSET_LARGE = 300;

  /**
   * Zero gap between page dots, so adjacent dots touch edge to edge.
   */
  private static final int LS_DOT_OFFSET = 0;

  /**
   * Indexes into CharacterDataGUI Frames[100] sprites; the about window reads only their Top to
   * place each centred text line.
   */
  private static final int ABOUT_WND = 0;
  private static final int ABOUT_VERSION = 1;
  private static final int ABOUT_COPYRIGHT = 2;
  private static final int ABOUT_CLICK_TO_VISIT = 3;

  /**
   * Indexes into CharacterDataGUI Frames[92] sprites for the achievement plate; the achievements
   * wall also uses IMAGE as the base, reading sprites 1 to 15 of its own frame.
   */
  private static final int ACHIEVEMENT_PLACEMENT_WND = 0;
  private static final int ACHIEVEMENT_PLACEMENT_IMAGE = 1;
  private static final int ACHIEVEMENT_PLACEMENT_TEXT = 2;
  private static final int ACHIEVEMENT_PLACEMENT_PROGRESS = 3;
  private static final int ACHIEVEMENT_PLACEMENT_BUTTON = 4;

  /**
   * Horizontal margin for the achievement description per screen type; it is doubled when
   * subtracted from the text width, one margin per side.
   */
  private static final int ACHIEVEMENTS_DESCRIPTION_OFFSET_SMALL = 2;
  private static final int ACHIEVEMENTS_DESCRIPTION_OFFSET_MEDIUM = 4;
  private static final int ACHIEVEMENTS_DESCRIPTION_OFFSET_LARGE = 8;

  /**
   * Ids under which createSettings registers its two sliders and the switch, so updateSettings can
   * look the same controls up again.
   */
  private static final int WINDOW_SOUND_SETTINGS_SOUND_SLIDER = 100;
  private static final int WINDOW_SOUND_SETTINGS_MUSIC_SLIDER = 101;
  private static final int WINDOW_SOUND_SETTINGS_VIBRA_BUTTON = 102;

  /**
   * Base sizes passed through getFontSize, so they grow on larger screens; TEXT_BORDER_OFFSET and
   * the POWER_WINDOW indexes are public for other layout code.
   */
  public static final int MONEY_FONT_SIZE = 18;
  public static final int TEXT_BORDER_OFFSET = 8;
  public static final int POWER_WINDOW_WND = 0;
  public static final int POWER_WINDOW_TEXT = 1;
  public static final int POWER_WINDOW_BAR_YELLOW = 2;
  public static final int POWER_WINDOW_BAR_BLACK = 3;
  public static final int POWER_WINDOW_BAR_INCREASE = 4;
  protected static final int CHARACTER_DIALOG_DESCRIPTION_TEXT_FONT_SIZE = 15;
  protected static final int BUY_FONT_SIZE = 22;
  /**
   * Shared factory object; the static methods dereference it without a null check, so it must be
   * non-null before any of them that touch the game window.
   */
  protected static UIFactoryMenu instance;
  /**
   * Root window every factory attaches its containers to; prepareGameWindow replaces it.
   */
  protected UIGameWindow uiGameWindow;

  protected UITextHelper textHelper;

  /**
   * Starts with the given window and a fresh text helper; the static prepareGameWindow methods can
   * swap the window afterwards.
   */
  protected UIFactoryMenu(UIGameWindow uiGameWindow) {
    this.uiGameWindow = uiGameWindow;
    this.textHelper = new UITextHelper();
  }

  /**
   * Creates a new root window of the given size and makes later factory calls attach to it instead
   * of the previous one.
   */
  public static UIGameWindow prepareGameWindow(int width, int height) {
    instance.uiGameWindow = new UIGameWindow(width, height);
    return instance.uiGameWindow;
  }

  /**
   * Adopts an existing root window, for example one built elsewhere, without creating a new one.
   */
  public static void prepareGameWindow(UIGameWindow window) {
    instance.uiGameWindow = window;
  }

  public static UIGameWindow getGameWindow() {
    return instance.uiGameWindow;
  }

  /**
   * Reads the user's choices back from the settings window and hands them to GameSettings.update,
   * returning its result. It relies on the container at index 0 of the game window being the one
   * createSettings built; any other window there makes the casts fail with ClassCastException.
   */
  public static boolean updateSettings() {
    UIContainer container = (UIContainer) instance.uiGameWindow.getWindow(0);

    // Same ids createSettings passed to addSpecialWindow, so the lookup finds the sound slider,
    // then the music slider, then the switch.
    UISoundSlider slider = (UISoundSlider) container.getWindow(WINDOW_SOUND_SETTINGS_SOUND_SLIDER);
    float sound = slider.getSliderValue();

    slider = (UISoundSlider) container.getWindow(WINDOW_SOUND_SETTINGS_MUSIC_SLIDER);
    float music = slider.getSliderValue();

    UIFrameSwitchButton vibraButton = (UIFrameSwitchButton) container.getWindow(WINDOW_SOUND_SETTINGS_VIBRA_BUTTON);
    boolean vibra = vibraButton.isChecked();

    return GameSettings.update(sound, music, vibra);
  }

  /**
   * Builds the settings window: a filled plate, the frame, a centred caption, the sound and music
   * sliders, the vibration switch and a bottom-left back button wired to okListener. Each slider's
   * listener is attached before its stored volume is applied, and the container is returned for
   * the caller to keep.
   */
  public static UITextObjectContainer createSettings(UIButtonListener.IUISimpleButtonListener okListener,
      ISoundSliderListener listener1, ISoundSliderListener listener2) {
    UIGameWindow uiGameWindow = instance.uiGameWindow;

    GLFrame settingsWnd = CharacterDataGUI.Instance.Frames[29];
    GLFrame settingsObjects = CharacterDataGUI.Instance.Frames[91];
    GLSprite[] sprites = settingsWnd.Sprites;
    GLSprite[] placements = settingsObjects.Sprites;

    IFont hintsFont = FontManager.getFont(Fonts.Hints);
    // Fonts come from one base font scaled through getFontSize, e.g. 22 becomes 33 on ScreenType 1
    // and 48 on larger screens.
    IFont tabFont = hintsFont.derive(getFontSize(22), 0xFFFFFFFF);
    IFont paramFont = hintsFont.derive(getFontSize(20), 0xFFFFFFFF);

    int width = (int) settingsWnd.getWidth();
    int height = (int) settingsWnd.getHeight();
    
    // The plate is filled between the frame's first two sprites before the frame is drawn over it.
    ColorRectangleS rect = createHorizontalColorArea(sprites[0], sprites[1], 0);
    UITextObjectContainer container = new UITextObjectContainer(new ColorRectangleS[] {rect}, width, height);

    UIFrameWindow frWindow = new UIFrameWindow(settingsWnd, false);
    container.addWindow(frWindow);

    // The caption box is always the last sprite of the window frame.
    GLSprite captionSprite = sprites[sprites.length - 1];
    UILabelId label = new UILabelId(tabFont, 0, 5);
    // Addition binds tighter than the shift, so this is the inclusive centre (Left + Right - 1) /
    // 2; for Left 10 and Right 50 it gives 29.
    int cx = (int) captionSprite.Left + (int) captionSprite.Right - 1 >> 1;
    int cy = (int) captionSprite.Top + (int) captionSprite.Bottom - 1 >> 1;
    label.place(cx, cy - getCaptionVerticalOffset(tabFont));
    container.addTextLabel(label);

    GameSettings setting = GameSettings.Instance;

    int labelOffset;
    // Small screens get the narrower label gap; every other screen type shares the medium one.
    if (Screen.ScreenType == 0) {
      labelOffset = SLIDER_TEXT_OFFSET_SMALL;
    } else {
      labelOffset = SLIDER_TEXT_OFFSET_MEDIUM;
    }

    // Both labels share one column as wide as the wider of texts 2 and 1, so the two slider tracks
    // start at the same x; textOff is that width plus the gap, e.g. 90 + 20 = 110.
    int soundW = paramFont.getWidth(2);
    int musicW = paramFont.getWidth(1);
    int soundMaxW = Math.max(soundW, musicW);
    int textOff = labelOffset + soundMaxW;

    UISoundSlider slider;
    slider = createSettingsSlider(2, placements[1], textOff, paramFont, container,
      WINDOW_SOUND_SETTINGS_SOUND_SLIDER);
    slider.setSliderListener(listener1);
    slider.setSliderValue(setting.SoundVolume);

    slider = createSettingsSlider(1, placements[2], textOff, paramFont, container,
      WINDOW_SOUND_SETTINGS_MUSIC_SLIDER);
    slider.setSliderListener(listener2);
    slider.setSliderValue(setting.MusicVolume);

    // Keeps its own copy of the vibration flag, seeded from the stored setting, and flips it on
    // every release; it matches the switch's state only while every toggle passes through onUp.
    // Turning vibration on also calls vibrate(100) right away.
    class SwitchListener implements IUIButtonListener {
      private boolean isChecked;

      SwitchListener(boolean isChecked) {
        this.isChecked = isChecked;
      }

      @Override
      public void onDown(int cursorId) {
      }

      @Override
      public void onUp() {
        isChecked = !isChecked;

        SoundPlayer.setVibraEnabled(isChecked);
        if (isChecked) {
          SoundPlayer.vibrate(100);
        }
      }
    }

    // The switch row uses the bare gap, not the slider column width, because createSwitch centres
    // the label, gap and switch as one group.
    createSwitch(3, setting.VibraEnabled,
      placements[3], labelOffset, paramFont, container, WINDOW_SOUND_SETTINGS_VIBRA_BUTTON,
      new SwitchListener(setting.VibraEnabled));

    // Centred horizontally; vertically centred and then pushed down by windowAdditionalOffset when
    // an advert is shown.
    int cX = (Screen.Width - width) >> 1;
    int cY = ((Screen.Height - height) >> 1) + windowAdditionalOffset();
    container.place(cX, cY);

    // The container goes into the root window before the back button, which is added to the root
    // window itself and so sits outside the settings container.
    uiGameWindow.addWindow(container);

    // Back button at x 0 on the last pixel row, the same icon, frames and position the quit,
    // achievements and about screens use.
    addPlanetSelectionButton_internal(CharacterDataGUI.Instance.Frames[173],
      0, Screen.Height - 1, CharacterDataGUI.Instance.Frames[11],
      CharacterDataGUI.Instance.Frames[12], false,
      new UIButtonListener(okListener), uiGameWindow);

    return container;
  }

  /**
   * Builds one labelled volume slider and registers it under windowId. The track frame's width
   * fixes the travel range, and the knob frame's Left and Right offsets shrink it so the knob
   * stays on the track. For left 100, track width 200, knob Left -10 and Right 10, the knob moves
   * from 110 to 290.
   */
  private static UISoundSlider createSettingsSlider(int textId, GLSprite posPart, int textOffset,
      IFont textFont, UITextObjectContainer container, int windowId) {
    int left = (int) posPart.Left;
    int top = (int) posPart.Top;

    GLFrame settingsSlider = CharacterDataGUI.Instance.Frames[183];
    GLFrame settingsSliderButton = CharacterDataGUI.Instance.Frames[13];

    int sliderWidth = (int) settingsSlider.getWidth();
    // Half the track height gives the track's vertical centre, which both the knob and the label
    // line up on.
    int sliderH2 = (int) settingsSlider.getHeight() / 2;

    int sliderCenterY = top + sliderH2;

    UILabelId label = new UILabelId(textFont, textId, 4);
    // The label sits textOffset to the left of the track and a quarter font height above the
    // track's centre line.
    label.place(left - textOffset, sliderCenterY - getTextVerticalOffset(textFont));

    int sliderLeft = left - (int) settingsSliderButton.Left;
    int sliderRight = left + sliderWidth - (int) settingsSliderButton.Right;

    Rectangle rec = getRectangle(settingsSliderButton);
    UISoundSlider slider = new UISoundSlider(rec, left, top);
    slider.setStates(CharacterDataGUI.Instance.Frames[13],
      CharacterDataGUI.Instance.Frames[14]);
    slider.initSlider(sliderLeft, sliderRight, sliderCenterY);

    container.addSpecialWindow(windowId, slider);
    container.addTextLabel(label);

    return slider;
  }

  /**
   * Builds a labelled on/off switch and centres label, gap and switch together inside the
   * container. The group width is text 3's width plus the gap plus the switch width. For container
   * width 400, text 100, gap 20 and switch 80, the group is 200 wide, the label starts at 100 and
   * the switch at 220 minus the frame's Left offset.
   */
  private static void createSwitch(int textId, boolean state, GLSprite placement, int textOff, IFont textFont,
      UITextObjectContainer container, int windowId, IUIButtonListener listener) {
    GLFrame switchFrame = CharacterDataGUI.Instance.Frames[15];

    int textW = textFont.getWidth(3);
    int fullW = textW + textOff + (int) switchFrame.getWidth();
    int leftT = (container.Width - fullW) >> 1;
    int y = (int) placement.Top;
    int leftS = leftT + textW + textOff - (int) switchFrame.Left;

    UILabelId label1 = new UILabelId(textFont, textId, 4);
    label1.place(leftT, y - getTextVerticalOffset(textFont));
    UIFrameSwitchButton switchButton = new UIFrameSwitchButton(getRectangle(switchFrame));
    // Frames[16] and Frames[15] are given as the two states; the touch rectangle and layout width
    // come from Frames[15].
    switchButton.setStates(CharacterDataGUI.Instance.Frames[16],
      CharacterDataGUI.Instance.Frames[15]);
    // The initial state must be set before the listener, whose own flag starts from the same
    // value.
    switchButton.setChecked(state);
    switchButton.setListener(listener);
    switchButton.place(leftS, y);

    container.addTextLabel(label1);
    container.addSpecialWindow(windowId, switchButton);
  }

  /**
   * Float bounds are truncated to ints and width is Right - Left, so Right is treated as
   * exclusive.
   */
  public static Rectangle getRectangle(GLSprite sprite) {
    int left = (int) sprite.Left;
    int top = (int) sprite.Top;
    return new Rectangle(left, top, (int) sprite.Right - left, (int) sprite.Bottom - top);
  }

  /**
   * Same conversion as the sprite overload, applied to a whole frame's bounds.
   */
  public static Rectangle getRectangle(GLFrame frame) {
    int left = (int) frame.Left;
    int top = (int) frame.Top;
    return new Rectangle(left, top, (int) frame.Right - left, (int) frame.Bottom - top);
  }

  /**
   * Grows or shrinks the frame's rectangle around its centre. Half the extra size is added on each
   * side: width 100 and sx 1.2 give dw 10, so the result is 120 wide with the same centre. sx
   * below 1 makes dw negative and shrinks it.
   */
  public static Rectangle getScaledRectangle(GLFrame frame, float sx, float sy) {
    int dw = (int) ((sx - 1) * (frame.Right - frame.Left) / 2);
    int dh = (int) ((sy - 1) * (frame.Bottom - frame.Top) / 2);
    int left = (int) frame.Left - dw;
    int right = (int) frame.Right + dw;
    int top = (int) frame.Top - dh;
    int bottom = (int) frame.Bottom + dh;

    return new Rectangle(left, top, right - left, bottom - top);
  }

  /**
   * Builds the planet carousel. Four planet slots are laid out side by side from the screen
   * centre, and the drag container scrolls them. It is wrapped in a main container holding the
   * star counter, the planet name, the side shade, the arrows and the menu buttons. The main
   * container is handed to the scene and the root window, and the drag container is returned.
   */
  public static UIPlanetDragContainer createPlanetSelection(int startPlanet, ScenePlanetSelection scene) {
    GLSprite[] sprites = CharacterDataMenu.Instance.Frames[11].Sprites;
    // A slot is available when its index is below the player's planet count; it counts as unlocked
    // only when isPlanetUnlocked returns 0.
    int activePlanets = PlayerResources.Instance.getPlanetsCount();

    GLSprite sprite = sprites[PS_PLACEMENT_PLANET];
    // The first slot starts at the screen centre, so at scroll offset zero the first planet sits
    // mid-screen.
    int sideOff = Screen.Width / 2;

    UIPlanetSlot[] slots = new UIPlanetSlot[4];
    float verScale;
    int horOffset;

    // Medium screens scale from a 800x480 reference and large ones from 1280x720; e.g. 960x540 on
    // ScreenType 1 gives horOffset 200 + 160 / 4 = 240 and verScale 1.125.
    if (Screen.ScreenType == 0) {
      verScale = 1;
      horOffset = PLANET_HORIZONTAL_OFFSET_SMALL;
    } else if (Screen.ScreenType == 1) {
      int dx = Screen.Width - 800;
      horOffset = PLANET_HORIZONTAL_OFFSET_MEDIUM + dx / 4;
      verScale = Screen.Height / 480f;
    } else {
      int dx = Screen.Width - 1280;
      horOffset = PLANET_HORIZONTAL_OFFSET_LARGE + dx / 4;
      verScale = Screen.Height / 720f;
    }

    // Only the y coordinate is scaled; x positions come from the running startX.
    int y = (int) (sprite.Top * verScale);

    int startX = sideOff;
    for (int i = 0; i < PLANETS_COUNT; ++i) {
      int unlockFlag = ResourceStorageController.isPlanetUnlocked(i);
      boolean isAvailable = i < activePlanets;
      UIPlanetSlot slot = createPlanetSlot_internal(i, startX, y, unlockFlag == 0, isAvailable);
      slots[i] = slot;

      // The last slot does not advance startX, so afterwards startX is the last slot's x and
      // startX - Width / 2 is the scroll needed to centre the last planet.
      if (i < PLANETS_COUNT - 1) {
        startX += slot.TouchBounds.Width + horOffset;
      }
    }

    int dotCount = Math.max(PLANETS_COUNT, PLANETS_ON_SCREEN);

    UIPlanetSlot firstSlot = slots[0];

    GLSubimage starSub = CharacterDataGUI.Instance.Subimages[138];

    int starW = (int) starSub.Width;
    int starH = (int) starSub.Height;

    IFont fnt = FontManager.getFont(Fonts.Hints);
    IFont starsFnt = fnt.derive(getFontSize(25), 0xFFFFFFFF);
    IFont nameFnt = fnt.derive(getFontSize(25), 0xFFFFFFFF);

    float scale = scene.getDefaultScale();

    // The star icon ends at the screen centre and its count label starts a quarter font height to
    // its right.
    int starX = Screen.Width / 2 - starW;
    // Stars sit above the first planet: its frame top, minus 1.2 star heights, minus 5 pixels
    // scaled by the scene's default scale.
    int starY = firstSlot.Y + (int) (firstSlot.PlanetFrame.Top - starH * 1.2f - 5 * scale);
    int starsLabelX = starX + starW + starsFnt.getHeight() / 4;
    int starsLabelY = starY + starH / 2;

    int nameLabelX = Screen.Width >> 1;
    // The planet name is centred horizontally, 5 scaled pixels plus half a line below the planet
    // frame's bottom.
    int nameLabelY = firstSlot.Y + (int) (firstSlot.PlanetFrame.Bottom) + (int) (5 * scale) + nameFnt.getHeight()
      / 2;

    // Addition binds tighter than the shift, so this is the midpoint between the name's lower edge
    // and the screen bottom; font height 30, name y 400 and height 480 give (15 + 400 + 480) >> 1
    // = 447.
    short dotCenterY = (short) (nameFnt.getHeight() / 2 + nameLabelY + Screen.Height >> 1);
    short[] dots = createDots_internal(dotCount, dotCenterY);

    // A single planet, or slots narrower than half the screen, leaves a negative range, which is
    // clamped so the carousel cannot scroll.
    int maxOffset = startX - Screen.Width / 2;
    if (maxOffset < 0) {
      maxOffset = 0;
    }

    // The drag container holds a reference to this main container and is also its first child,
    // added before the star, labels, shade and arrows.
    UIPlanetAndStarsContainer mainContainer = new UIPlanetAndStarsContainer();

    UIPlanetDragContainer planetContainer = new UIPlanetDragContainer(startPlanet, maxOffset, slots, dots, scene,
      mainContainer);

    mainContainer.addWindow(planetContainer);

    UISubimageWindow star = new UISubimageWindow(starSub, starW, starH);
    star.place(starX, starY);
    mainContainer.addWindow(star);

    // The star count label starts without text; initialize receives it so the container can fill
    // it in later.
    UILabelText starsLabel = new UILabelText(starsFnt, null, 4);
    starsLabel.place(starsLabelX, starsLabelY);
    mainContainer.addTextLabel(starsLabel);

    UILabelId labelName = new UILabelId(nameFnt, 5);
    labelName.place(nameLabelX, nameLabelY);
    mainContainer.addTextLabel(labelName);

    GLSubimage subimage = CharacterDataMenu.Instance.Subimages[21];

    int shadeH = Screen.Height;
    int shadeW = (int) subimage.Width;
    // The shade is the full screen height and as wide as its subimage; that width is also used as
    // the width of the arrows' touch strips.
    UIGarageShade shade = new UIGarageShade(subimage, shadeW, shadeH);
    mainContainer.addWindow(shade);

    UIArrowCommandButton[] arrows = addMenuSideArrows(y, scale, shadeW, planetContainer, mainContainer);

    createMenuCommandButtons_internal(scene, mainContainer);

    // Runs only after every child exists, because it receives the star window and both labels.
    mainContainer.initialize(star, starsLabel, labelName);

    // The arrows come back left first, then right, and must be set before the drag container's
    // initialize.
    planetContainer.setArrows(arrows[0], arrows[1]);
    planetContainer.initialize();

    scene.setMainContainer(mainContainer);

    instance.uiGameWindow.addWindow(mainContainer);

    return planetContainer;
  }

  /**
   * Adds left and right arrow buttons whose releases call the drag container's onLeftButton or
   * onRightButton. Each arrow's touch rectangle is a strip btnW wide and the full screen height,
   * while the drawn arrow sits arrowOffset in from its screen edge. Returns the pair as left,
   * right.
   */
  protected static UIArrowCommandButton[] addMenuSideArrows(int y, float scale, int btnW,
      final UIDragAutoAdjustContainer dragContainer, UIContainer mainContainer) {
    // Shared base that stores the drag container and ignores presses; only releases move the
    // carousel.
    abstract class ButtonListener implements IUIButtonListener {
      protected UIDragAutoAdjustContainer dragContainer;

      protected ButtonListener(UIDragAutoAdjustContainer dragContainer) {
        this.dragContainer = dragContainer;
      }

      @Override
      public void onDown(int cursorId) {
      }
    }

    GLFrame emptyFr = CharacterDataGUI.Instance.Frames[215];
    GLFrame arrowFr = CharacterDataGUI.Instance.Frames[189];

    int arrowW = (int) arrowFr.getWidth();
    int arrowH = (int) arrowFr.getHeight();
    int arrowY = y - arrowH / 2;
    // The arrow is inset by its own width plus two thirds of it times the scale; arrow width 60 at
    // scale 1 gives 100, so the right arrow sits at Width - 100 and the left one at 100.
    int arrowOffset = arrowW + (int) (2 * scale * arrowW / 3);

    Rectangle leftRec = new Rectangle(-btnW, 0, btnW, Screen.Height);
    Rectangle rightRec = new Rectangle(Screen.Width - btnW, 0, btnW, Screen.Height);

    UIArrowCommandButton rightArrow = new UIArrowCommandButton(arrowFr, emptyFr, rightRec, false);
    class RightButtonListener extends ButtonListener {
      RightButtonListener(UIDragAutoAdjustContainer dragContainer) {
        super(dragContainer);
      }

      @Override
      public void onUp() {
        this.dragContainer.onRightButton();
      }
    }
    rightArrow.setListener(new RightButtonListener(dragContainer));
    rightArrow.place(Screen.Width - arrowOffset, arrowY);
    mainContainer.addWindow(rightArrow);

    // The left arrow reuses the same frames with the flip flag set.
    UIArrowCommandButton leftArrow = new UIArrowCommandButton(arrowFr, emptyFr, leftRec, true);
    class LeftButtonListener extends ButtonListener {
      LeftButtonListener(UIDragAutoAdjustContainer planetContainer) {
        super(planetContainer);
      }

      @Override
      public void onUp() {
        this.dragContainer.onLeftButton();
      }
    }
    leftArrow.setListener(new LeftButtonListener(dragContainer));
    leftArrow.place(arrowOffset, arrowY);
    mainContainer.addWindow(leftArrow);

    return new UIArrowCommandButton[] {leftArrow, rightArrow};
  }

  /**
   * Planet and mist frames are stored in consecutive runs, so planet id uses frames id + 17 and id
   * + 21; ids 0 to 3 read frames 17 to 24. The touch area is the planet frame's bounds.
   */
  private static UIPlanetSlot createPlanetSlot_internal(int id, int x, int y, boolean isUnlocked, boolean isAvailable) {
    GLFrame planetFrame = CharacterDataMenu.Instance.Frames[id + 17];
    GLFrame mistFrame = CharacterDataMenu.Instance.Frames[id + 21];
    UIPlanetSlot slot =
      new UIPlanetSlot(id, getRectangle(planetFrame), planetFrame, mistFrame, isUnlocked, isAvailable);
    slot.place(x, y);

    return slot;
  }

  /**
   * Builds the level carousel for the active planet. Levels fill two rows column by column; the
   * layout is sized so three columns fit the screen, and more columns scroll. A free-crystals
   * button, page dots, a side shade and the menu command buttons are added to the root window
   * around the level container, which is returned.
   */
  public static UILevelContainer createLevelSelection(SceneLevelSelection scene) {
    GLSprite[] sprites = CharacterDataMenu.Instance.Frames[10].Sprites;
    GLFrame slotFrame = CharacterDataMenu.Instance.Frames[13];
    GLSprite[] starPlacement = CharacterDataMenu.Instance.Frames[9].Sprites;

    int slotWidth = (int) slotFrame.getWidth();

    PlanetInformation info = PlayerResources.Instance.getActivePlanetInfo();
    int levelCount = info.LevelsCount;

    GLSubimage levelIcon = CharacterDataLevels.Instance.Subimages[0];

    int subW = (int) levelIcon.Width;
    int subH = (int) levelIcon.Height;

    // prepare stars

    GLSubimage starSmall = CharacterDataMenu.Instance.Subimages[4];

    int starW = (int) starSmall.Width;
    int starH = (int) starSmall.Height;

    // Spreads five small stars across the level icon width with six equal gaps, the two outer gaps
    // sharing the remainder. For icon width 100 and star width 16: dw 20, dx 3, startX 3 + 1 = 4,
    // so stars start at 4, 23, 42, 61 and 80.
    int dw = subW - starW * 5;
    int dx = dw / 6;
    int startX = dx + (dw % 6) / 2;

    GLSprite sprite = starPlacement[1];

    int leftX = (int) sprite.Left + startX;
    // Stars are centred vertically within the icon height, offset by the star placement sprite's
    // Top.
    int topY = (int) sprite.Top + (subH - starH) / 2;
    // Holds x,y pairs, one pair for each of the five stars.
    int[] points = new int[10];
    for (int i = 0; i < 5; ++i) {
      int off = i << 1;
      points[off] = leftX;
      points[off + 1] = topY;

      leftX += starW + dx;
    }
    // One StarSet is shared by every slot whose level has stars.
    StarSet starSet = new StarSet(points, CharacterDataMenu.Instance.Subimages[3],
      CharacterDataMenu.Instance.Subimages[4]);

    // Two levels per column, rounded up: 7 levels give 4 columns, and the last column has only a
    // top slot.
    int columns = (levelCount + 1) / 2;

    sprite = sprites[LS_PLACEMENT_SLOT];

    int slotHeight = (int) (sprite.Bottom - sprite.Top);

    float subScale;
    float verScale;
    int horOffset;
    int virH2;

    // virH2 is half the reference screen height for each type; subScale grows six times faster
    // than verScale, e.g. verScale 1.125 gives 1.75, so the rows spread apart quickly on taller
    // screens.
    if (Screen.ScreenType == 0) {
      horOffset = SLOT_HORIZONTAL_OFFSET_SMALL;
      verScale = 1f;
      subScale = 1f;
      virH2 = 160;
    } else if (Screen.ScreenType == 1) {
      int d = Screen.Width - 800;
      horOffset = SLOT_HORIZONTAL_OFFSET_MEDIUM + d / 4;
      verScale = Screen.Height / 480f;
      subScale = 1 + (verScale - 1) * 6;
      virH2 = 240;
    } else {
      int d = Screen.Width - 1280;
      horOffset = SLOT_HORIZONTAL_OFFSET_LARGE + d / 4;
      verScale = Screen.Height / 720f;
      subScale = 1 + (verScale - 1) * 6;

      virH2 = 360;
    }

    // sideOff centres three columns and two gaps on screen. For width 800, slot width 200 and gap
    // 40 it is 60; five columns then give a total width of 1280 and a maximum scroll of 480.
    int sideOff = (Screen.Width - slotWidth * 3 - horOffset * 2) >> 1;

    int fullWidth = sideOff * 2 + columns * slotWidth + ((columns - 1) * horOffset);

    UILevelSlot[] slots = new UILevelSlot[levelCount];

    GLSprite numberPlacement = starPlacement[SLOT_PLACEMENT_NUMBER];

    int numberCenterX = (int) (numberPlacement.Left + numberPlacement.Right) >> 1;
    int numberY = (int) numberPlacement.Top;

    // dy is the reference distance from a slot's bottom to the reference centre, scaled by
    // subScale. The top row ends dy above the screen centre and the bottom row starts dy below it:
    // virH2 240, Top 100 and height 120 give dy 35, so on a 540-high screen y1 is 115 and y2 is
    // 305.
    int dy = (int) ((virH2 - ((int) sprite.Top + slotHeight)) * subScale);
    int y1 = Screen.Height / 2 - dy - slotHeight;
    int y2 = Screen.Height / 2 + dy;

    startX = sideOff;
    for (int i = 0; i < columns; ++i) {
      int offset = i << 1;

      // Even ids go in the top row and odd ids in the bottom row; the bound check skips the
      // missing bottom slot when the level count is odd.
      slots[offset] = createLevelSlot_internal(starSet, startX, y1, offset, numberCenterX, numberY);
      if (offset + 1 < levelCount) {
        slots[offset + 1] = createLevelSlot_internal(starSet, startX, y2, offset + 1, numberCenterX, numberY);
      }

      startX += slotWidth + horOffset;
    }

    // Two dots fewer than columns, and none for a single column; 5 columns give 3 dots.
    int dotCount = (columns > 1) ? columns - 2 : 0;

    GLSprite placement = sprites[LS_PLACEMENT_DOT];

    // The dot row is measured up from the screen bottom: the reference distance from the dot
    // sprite to the reference bottom (2 * virH2), scaled by verScale.
    short dotCenterY = (short) (int) (Screen.Height - ((virH2 << 1) - placement.Top) * verScale);
    short[] dots = createDots_internal(dotCount, dotCenterY);

    // When all columns fit on screen the range goes negative and is clamped to 0, which disables
    // scrolling.
    int maxOffset = fullWidth - Screen.Width;
    if (maxOffset < 0) {
      maxOffset = 0;
    }

    // Releases call scene.getFree(); the anonymous class captures the scene parameter directly.
    IUIButtonListener freeListener = new IUIButtonListener() {
      @Override
      public void onDown(int cursorId) {
      }

      @Override
      public void onUp() {
        scene.getFree();
      }
    };

    GLFrame freeButtonUp = CharacterDataGUI.Instance.Frames[220];

    UIFrameButton freeButton = new UIFrameButton(getRectangle(freeButtonUp), false);
    // The free button is centred at the top edge and added to the root window before the level
    // container.
    int freeX = (Screen.Width - (int) freeButtonUp.getWidth()) >> 1;
    freeButton.place(freeX, 0);
    freeButton.setStates(freeButtonUp, CharacterDataGUI.Instance.Frames[221]);
    freeButton.setListener(freeListener);
    instance.uiGameWindow.addWindow(freeButton);

    UILevelContainer levelContainer = new UILevelContainer(maxOffset, slots, dots, scene);
    // Initialized before it is added; the shade and menu buttons are added after it.
    levelContainer.initialize();

    instance.uiGameWindow.addWindow(levelContainer);

    GLSubimage subimage = CharacterDataMenu.Instance.Subimages[21];

    int shadeH = Screen.Height;
    int shadeW = (int) subimage.Width;
    UIGarageShade shade = new UIGarageShade(subimage, shadeW, shadeH);
    instance.uiGameWindow.addWindow(shade);

    createMenuCommandButtons_internal(scene, instance.uiGameWindow);

    return levelContainer;
  }

  /**
   * Builds one level slot. The number is 1-based and drawn from one GUI subimage per decimal
   * digit, indexed at 19 plus the digit. A single digit is centred on numCenX and d2 stays -1. Two
   * digits are centred as a pair with a 1-pixel gap: level 12 uses subimages 20 and 21.
   */
  private static UILevelSlot createLevelSlot_internal(StarSet starSet, int x, int y, int id, int numCenX, int numY) {
    GLFrame slotFrame = CharacterDataMenu.Instance.Frames[13];

    int pos = id + 1;
    int d1;
    int d2 = -1;
    int pos2;

    if (pos < 10) {
      d1 = pos + 19;
      GLSubimage sub = CharacterDataGUI.Instance.Subimages[d1];
      pos2 = numCenX - (int) sub.Width / 2;
    } else {
      d1 = pos / 10 + 19;
      d2 = pos % 10 + 19;

      GLSubimage sub1 = CharacterDataGUI.Instance.Subimages[d1];
      GLSubimage sub2 = CharacterDataGUI.Instance.Subimages[d2];

      int w = (int) (sub1.Width + sub2.Width) + 1;

      pos2 = numCenX - w / 2;
    }

    // Levels without stars get a null set.
    StarSet set = GameScriptFactory.hasStars(id) ? starSet : null;
    UILevelSlot slot = new UILevelSlot(id, set, getRectangle(slotFrame), pos2, numY, d1, d2);
    slot.place(x, y);

    return slot;
  }

  /**
   * Returns count x,y pairs for a row of page dots centred on the screen, each x being a dot's
   * centre. Count 4, dot width 20 and screen width 800 give centres 370, 390, 410 and 430. Count 0
   * gives an empty array.
   */
  protected static short[] createDots_internal(int count, short centerY) {
    GLFrame largeDot = CharacterDataMenu.Instance.Frames[16];

    int width = (int) largeDot.getWidth();

    short[] dots = new short[count << 1];

    short dotsWidth = (short) (count * width + ((count - 1) * LS_DOT_OFFSET));

    int startX = Screen.Width / 2 - dotsWidth / 2 + width / 2;

    for (int i = 0; i < count; ++i) {
      int offset = i << 1;
      dots[offset] = (short) startX;
      dots[offset + 1] = centerY;

      startX += width + LS_DOT_OFFSET;
    }

    return dots;
  }

  /**
   * Adds the three corner buttons shared by the planet and level menus: settings at the top left,
   * achievements at the top right and quit at the bottom left, each calling the matching scene
   * method on release.
   */
  private static void createMenuCommandButtons_internal(SceneLevelMenu scene, UIContainer container) {
    abstract class ButtonListener implements IUIButtonListener {
      protected SceneLevelMenu scene;

      ButtonListener(SceneLevelMenu scene) {
        this.scene = scene;
      }

      @Override
      public void onDown(int cursorId) {
      }
    }

    GLFrame verBtnUpFr = CharacterDataGUI.Instance.Frames[187];
    GLFrame verBtnDownFr = CharacterDataGUI.Instance.Frames[188];

    class ToSettings extends ButtonListener {
      ToSettings(SceneLevelMenu scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.toSettings();
      }
    }
    addPlanetSelectionButton_internal(CharacterDataGUI.Instance.Frames[172],
      0, 0, verBtnUpFr, verBtnDownFr, false, new ToSettings(scene), container);

    // The achievements button is built here rather than through the helper so it can carry the
    // flip flag; it is placed at x Screen.Width, as the main menu places its own achievements
    // button.
    UICommandButton acvBtn = new UICommandButton(CharacterDataGUI.Instance.Frames[177],
      getRectangle(verBtnUpFr), true);
    acvBtn.setStates(verBtnUpFr, verBtnDownFr);
    class AchievementsCallback extends ButtonListener {
      AchievementsCallback(SceneLevelMenu scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.toAchievements();
      }
    }
    acvBtn.setListener(new AchievementsCallback(scene));
    acvBtn.place(Screen.Width, 0);
    container.addWindow(acvBtn);

    class QuitGame extends ButtonListener {
      QuitGame(SceneLevelMenu scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.quitGame();
      }
    }
    addPlanetSelectionButton_internal(CharacterDataGUI.Instance.Frames[173],
      0, Screen.Height - 1, CharacterDataGUI.Instance.Frames[11],
      CharacterDataGUI.Instance.Frames[12], false, new QuitGame(scene), container);
  }

  /**
   * Builds a command button with an icon, a touch area taken from the up frame, up and down states
   * and a listener, then adds it to the container. The control is returned, though the callers
   * here ignore it.
   */
  private static IUIButtonControl addPlanetSelectionButton_internal(GLFrame icon, int x, int y, GLFrame stateUp,
      GLFrame stateDown, boolean flip, IUIButtonListener listener, UIContainer container) {
    UICommandButton button = new UICommandButton(icon, getRectangle(stateUp), flip);
    button.setStates(stateUp, stateDown);
    button.setListener(listener);
    button.place(x, y);
    container.addWindow(button);

    return button;
  }

  /**
   * A negative objects2 means there is no second object layer, so the second sprite list passed on
   * is null.
   */
  protected static UIObjectsContainer createGarageObjects(SceneGarageAbstract scene, int objects1, int objects2) {
    GLSprite[] sprites1 = CharacterDataGarage.Instance.Frames[objects1].Sprites;
    return parseUIObjects_internal(sprites1, objects2 >= 0 ? CharacterDataGarage.Instance.Frames[objects2].Sprites :
      null, scene.LeftOffsetX);
  }

  /**
   * Builds the get-crystals button. An animation is placed at sprite 1 of the placement frame, and
   * text 56 and text 57 sit on either side of it, each a quarter font height from the crystal
   * frame's edges, on the row of sprite 2. The down state is btnUpFrId + 1, so the two frames must
   * be consecutive.
   */
  protected static void createGetCrystalsButton(IFont buyFont, int x, int y, int btnUpFrId, int placementFrId,
      IUIButtonListener listener, UITextObjectContainer container) {
    GLFrame butUp = CharacterDataGUI.Instance.Frames[btnUpFrId];
    GLAnimation anim = CharacterDataGUI.Instance.Animations[2];
    GLSprite[] sprites = CharacterDataGUI.Instance.Frames[placementFrId].Sprites;

    GLSprite crystSprite = sprites[1];
    int animX = (int) crystSprite.Left;
    int animY = (int) crystSprite.Top;

    GLSprite textSprite = sprites[2];
    int textY = (int) textSprite.Top;

    UIMenuGarageButton button = new UIMenuGarageButton(animX, animY, anim, null, getRectangle(butUp), false);
    button.setStates(butUp, CharacterDataGUI.Instance.Frames[btnUpFrId + 1]);
    button.setListener(listener);
    button.place(x, y);
    container.addWindow(button);

    GLFrame crystalFr = CharacterDataGUI.Instance.Frames[4];

    int getTextY = y + textY;
    int sideOff = buyFont.getHeight() / 4;

    int lx = x + animX - sideOff;
    int rx = x + animX + (int) crystalFr.getWidth() + sideOff;

    UILabelId lt = new UILabelId(buyFont, 56, 6);
    lt.place(lx, getTextY);
    container.addTextLabel(lt);
    UILabelId rt = new UILabelId(buyFont, 57, 4);
    rt.place(rx, getTextY);
    container.addTextLabel(rt);
  }

  /**
   * Builds the message from text 116, a space, the price, a space, the currency's text and text
   * 118, then opens the buy dialog. Setting enableShowBuyBtnIfLack enables the buy button even
   * when the crystal balance is below the price.
   */
  public static void showBuyWindow(UIUpdateHolder updateHolder, IUIUpgradeListener listener, int currency, int btnId,
      int price, boolean enableShowBuyBtnIfLack) {
    boolean hasEnoughMoney = false;

    StringBuilder builder = new StringBuilder(100);
    concatenateSubstring(116, builder, 1);
    builder.append(price);
    concatenateSubstring(currency, builder, -1);
    concatenateSubstring(118, builder, 0);

    if (enableShowBuyBtnIfLack || ResourceStorageController.getCrystals() >= price) {
      hasEnoughMoney = true;
    }

    updateHolder.showBuyDialog(listener, btnId, builder.toString().toCharArray(), hasEnoughMoney);
  }

  /**
   * Same pattern for buying a planet's tank: planet + 122 selects the planet-specific text, and
   * button id 54 is passed to the dialog.
   */
  public static void showBuyPlanetTankWindow(UIUpdateHolder updateHolder, IUIUpgradeListener listener, int price,
      int planet) {
    StringBuilder builder = new StringBuilder(150);
    concatenateSubstring(119, builder, 1);
    concatenateSubstring(planet + 122, builder, 1);
    concatenateSubstring(120, builder, 1);
    builder.append(price);
    concatenateSubstring(117, builder, -1);
    concatenateSubstring(121, builder, 0);

    boolean enoughMoney = ResourceStorageController.getCrystals() >= price;

    updateHolder.showBuyDialog(listener, 54, builder.toString().toCharArray(), enoughMoney);
  }

  /**
   * TextData.Offsets holds start positions into one shared char array, so text n spans Offsets[n]
   * up to Offsets[n + 1]; textId + 1 must therefore be a valid index. A negative appendSpace adds
   * a space before the text, a positive one adds it after, and zero adds none.
   */
  private static final void concatenateSubstring(int textId, StringBuilder builder, int appendSpace) {
    if (appendSpace < 0) {
      builder.append(' ');
    }

    int startOffset = TextData.Offsets[textId];
    builder.append(TextData.TextData, startOffset, TextData.Offsets[textId + 1] - startOffset);

    if (appendSpace > 0) {
      builder.append(' ');
    }
  }

  /**
   * Variant for callers that already have the message; the buy button is enabled only when
   * crystals cover the price.
   */
  public static void showBuyWindow(UIUpdateHolder updateHolder, IUIUpgradeListener listener, int btnId, char[] text,
      int price) {
    updateHolder.showBuyDialog(listener, btnId, text, ResourceStorageController.getCrystals() >= price);
  }

  /**
   * The balance minus crystals already committed on screen; the result is negative if spent
   * exceeds the stored balance.
   */
  public static String getMoneyStr(int spentCrystals) {
    return Integer.toString(ResourceStorageController.getCrystals() - spentCrystals);
  }

  public static String getStarsStr(int spentStars) {
    return Integer.toString(ResourceStorageController.getStars() - spentStars);
  }

  /**
   * Builds up to two layers of decoration objects from garage placement sprites; a null sprite
   * list gives a null layer.
   */
  private static UIObjectsContainer parseUIObjects_internal(GLSprite[] sprites1, GLSprite[] sprites2, int offsetX) {
    Random rnd = new Random();

    UIObject[] objects1 = createUIObjects_internal(sprites1, offsetX, rnd);
    UIObject[] objects2 = createUIObjects_internal(sprites2, offsetX, rnd);

    return new UIObjectsContainer(objects1, objects2);
  }

  /**
   * Sprite 0 of each list is skipped, so n sprites yield n - 1 objects; a one-sprite list gives an
   * empty array.
   */
  private static UIObject[] createUIObjects_internal(GLSprite[] sprites, int offsetX, Random rnd) {
    UIObject[] objects;
    if (sprites == null) {
      objects = null;
    } else {
      int len = sprites.length - 1;
      objects = new UIObject[len];

      for (int i = 0; i < len; ++i) {
        objects[i] = parseUIObject_internal(sprites[i + 1], offsetX, rnd);
      }
    }

    return objects;
  }

  /**
   * The sprite's frame id selects a garage animation, and ids 13 and 17 share animation 3, with 17
   * passing the extra true flag. Any id not listed throws, so placement frames may only refer to
   * these ids. The object is shifted left by offsetX.
   */
  private static UIObject parseUIObject_internal(GLSprite sprite, int offsetX, Random rnd) {
    GLSpriteFrame spriteFrame = (GLSpriteFrame) sprite;
    GLAnimation[] animations = CharacterDataGarage.Instance.Animations;
    GLFrame[] frames = CharacterDataGarage.Instance.Frames;

    UIObject uiObject;
    switch (spriteFrame.FrameId) {
      case 1:
        uiObject = new UIObjectAnimation(animations[0]);
        break;
      case 4:
        uiObject = new UIObjectAnimation(animations[1]);
        break;
      case 7:
        uiObject = new UIObjectAnimation(animations[2]);
        break;
      case 10:
        uiObject = new UIObjectAnimation(animations[4]);
        break;
      case 13:
        uiObject = new UIObjectAnimation(animations[3]);
        break;
      case 17:
        uiObject = new UIObjectAnimation(animations[3], true);
        break;
      case 18:
        uiObject = new UIObjectAnimation(animations[5]);
        break;
      case 51:
        uiObject = new UIObjectAnimation(animations[15]);
        break;
      case 54:
        uiObject = new UIObjectAnimation(animations[16]);
        break;
      default:
        throw new RuntimeException("Not supported");
    }

    uiObject.place(sprite.Left - offsetX, sprite.Top);

    return uiObject;
  }

  /**
   * Builds the achievements wall: decoration animations, a half-screen shade, 15 achievement tiles
   * and 15 invisible touch areas, plus a back button. Achieved tiles use their own frame; locked
   * ones all share frame 15. Touch areas are sized from the glare frame and placed at the tile
   * position times the scene scale, while the tiles keep unscaled positions.
   */
  public static UIObjectsContainer createAchievementsWindow(SceneAchievements scene) {
    UIGameWindow uiGameWindow = instance.uiGameWindow;

    float scale = scene.getDefaultScale();

    GLSprite[] sprites = CharacterDataGarage.Instance.Frames[58].Sprites;
    UIObjectsContainer objectsContainer = parseUIObjects_internal(sprites, null, scene.getAnimationsX());

    GLSubimage shadeSub = CharacterDataGarage.Instance.Subimages[148];
    int shadeH = Screen.Height;
    int shadeW = Screen.Width >> 1;
    UIGarageShade shade = new UIGarageShade(shadeSub, shadeW, shadeH);
    instance.uiGameWindow.addWindow(shade);

    GLFrame frame = CharacterDataAchievements.Instance.Frames[32];
    sprites = frame.Sprites;

    GLFrame glareFr = CharacterDataGarage.Instance.Frames[0];
    int width = (int) (glareFr.getWidth() * scale);
    int height = (int) (glareFr.getHeight() * scale);

    UISmallAchievement[] achievements = new UISmallAchievement[15];

    AchievementElementText[] elements = AchievementDataHolder.Instance.AchievementsData;

    int achBackStartX = scene.LeftOffsetX;
    for (int i = 0; i < 15; ++i) {
      GLSprite sprite = sprites[i + ACHIEVEMENT_PLACEMENT_IMAGE];
      // Positions are shifted left by the scene's offset so they line up with the shifted
      // decoration layer.
      int x = (int) (sprite.Left) - achBackStartX;
      int y = (int) sprite.Top;

      AchievementElementText el = elements[i];

      GLFrame achievement;
      if (el.IsAchieved) {
        achievement = CharacterDataAchievements.Instance.Frames[i];
      } else {
        achievement = CharacterDataAchievements.Instance.Frames[15];
      }

      UIInvisibleButton acvBtn = new UIInvisibleButton(width, height);
      // Reacts on press rather than release, so the plate opens as soon as a tile is touched.
      class AchievementListener implements IUIButtonListener {
        private int pos;
        private SceneAchievements scene;

        AchievementListener(int pos, SceneAchievements scene) {
          this.pos = pos;
          this.scene = scene;
        }

        @Override
        public void onDown(int cursorId) {
          this.scene.onShowAchievement(pos);
        }

        @Override
        public void onUp() {
        }
      }
      acvBtn.setListener(new AchievementListener(i, scene));
      acvBtn.place((int) (x * scale), (int) (y * scale));
      uiGameWindow.addWindow(acvBtn);

      achievements[i] = new UISmallAchievement(achievement, x, y);
    }

    class BackListener implements IUIButtonListener {
      private SceneAchievements scene;

      BackListener(SceneAchievements scene) {
        this.scene = scene;
      }

      @Override
      public void onDown(int cursorId) {
      }

      @Override
      public void onUp() {
        this.scene.onExit();
      }
    }

    addPlanetSelectionButton_internal(CharacterDataGUI.Instance.Frames[173],
      0, Screen.Height - 1, CharacterDataGUI.Instance.Frames[11],
      CharacterDataGUI.Instance.Frames[12], false, new BackListener(scene),
      instance.uiGameWindow);

    // The scene receives the 15 tiles in the same order as the achievement data.
    scene.setAchievements(achievements);

    return objectsContainer;
  }

  /**
   * Builds the achievement details plate, hidden at first: a full-screen dimming rectangle, the
   * plate fill, an empty image window, a header, a description, a task line, a progress line and a
   * close button. initialize receives the windows and labels whose content changes per
   * achievement.
   */
  public static UIAchievementPlate createAchievementsPlate(SceneAchievements scene) {
    GLFrame frame = CharacterDataGUI.Instance.Frames[28];
    GLSprite[] sprites = frame.Sprites;

    GLSprite rightBrd = sprites[1];

    ColorRectangleS drawRec = createHorizontalColorArea(sprites[0], rightBrd, 0);

    ColorRectangleS fullRec = new ColorScreenS(0, 0, Screen.Width + 1, Screen.Height + 1, 1);

    int width = (int) frame.getWidth();
    int height = (int) frame.getHeight();

    int topY = drawRec.Top;

    GLSprite[] placeParts = CharacterDataGUI.Instance.Frames[92].Sprites;

    UIAchievementPlate container = new UIAchievementPlate(scene, new ColorRectangleS[] {fullRec, drawRec}, width,
      height);

    GLSprite title = sprites[sprites.length - 1];

    IFont fnt = FontManager.getFont(Fonts.Hints);

    IFont headerFnt = fnt.derive(getFontSize(20), 0xFFFFFFFF);
    IFont buttonFnt = fnt.derive(getFontSize(20), 0xFFFFFFFF);
    IFont desFnt = fnt.derive(getFontSize(16), 0xFF000000);
    IFont taskFnt = fnt.derive(getFontSize(20), 0xFF000000);
    IFont statusFnt = fnt.derive(getFontSize(22), 0xFF000000);

    // The plate is attached to the root window first and filled afterwards.
    instance.uiGameWindow.addWindow(container);

    UIFrameWindow window = new UIFrameWindow(frame, false);
    container.addWindow(window);

    GLSprite imgPlace = placeParts[ACHIEVEMENT_PLACEMENT_IMAGE];
    // Created without a frame; the plate supplies the achievement image later through initialize.
    UIFrameWindow imgWindow = new UIFrameWindow(null, false);
    // The image column starts at the fill's left edge and imgX is its centre; imgW doubles the
    // distance from the left edge. Fill left 10 and imgX 60 give imgW 100, and with fill right 400
    // the text centre is (10 + 100 + 399) >> 1 = 254.
    int imgX = (((int) (imgPlace.Left + imgPlace.Right) - (drawRec.Left)) >> 1);
    int imgY = (int) (imgPlace.Top + imgPlace.Bottom) >> 1;
    imgWindow.place(imgX, imgY);
    container.addWindow(imgWindow);

    UILabelId label = new UILabelId(headerFnt, 5);
    int tX = ((int) title.Right + (int) title.Left) >> 1;
    int tY = ((int) title.Bottom + (int) title.Top) >> 1;
    label.place(tX, tY - getCaptionVerticalOffset(headerFnt));
    container.addTextLabel(label);

    GLSprite textPlace = placeParts[ACHIEVEMENT_PLACEMENT_TEXT];

    int imgW = (imgX - drawRec.Left) << 1;
    int tCX = ((drawRec.Left + imgW + (drawRec.Right - 1)) >> 1);
    int tTY = ((int) textPlace.Bottom + (int) textPlace.Top - 1) >> 1;

    int i = Screen.ScreenType == 0 ? ACHIEVEMENTS_DESCRIPTION_OFFSET_SMALL :
      Screen.ScreenType == 1 ? ACHIEVEMENTS_DESCRIPTION_OFFSET_MEDIUM :
        ACHIEVEMENTS_DESCRIPTION_OFFSET_LARGE;
    // Text wraps within the fill width minus the image column and one margin per side.
    int maxW = drawRec.Width - imgW - (i << 1);

    GLSprite buttonPlace = placeParts[ACHIEVEMENT_PLACEMENT_BUTTON];

    int bX = (int) buttonPlace.Left;
    int bY = (int) buttonPlace.Top;
    // The description is centred vertically between the plate top and the button top.
    int cTY = (topY + bY) >> 1;

    UISplitTextAligned description = new UISplitTextAligned(desFnt, maxW);
    description.place(tCX, cTY);
    container.addTextLabel(description);

    UISplitText task = new UISplitText(taskFnt, maxW);
    task.place(tCX, tTY);
    container.addTextLabel(task);

    textPlace = placeParts[ACHIEVEMENT_PLACEMENT_PROGRESS];
    tY = ((int) textPlace.Bottom + (int) textPlace.Top - 1) >> 1;
    UILabelText progress = new UILabelText(statusFnt, null, 5);
    progress.place(tCX, tY);
    container.addTextLabel(progress);

    container.initialize(imgWindow, label, description, task, progress);

    // The close button spans the plate width minus bX on both sides.
    int bW = width - bX * 2;
    GLSubimage subS1 = CharacterDataGUI.Instance.Subimages[153];
    GLSubimage subC1 = CharacterDataGUI.Instance.Subimages[154];
    GLSubimage subS2 = CharacterDataGUI.Instance.Subimages[155];
    GLSubimage subC2 = CharacterDataGUI.Instance.Subimages[156];

    int bH = (int) subS1.Height;

    GLFrame btnPlacementFr = CharacterDataGUI.Instance.Frames[95];
    int stretchedOff = (int) btnPlacementFr.Sprites[1].Top;

    UIStretchedButton button = new UIStretchedButton(stretchedOff, bW, bH);
    button.setStates(subS1, subC1, subS2, subC2);
    class ButtonListener implements IUIButtonListener {
      private SceneAchievements scene;

      ButtonListener(SceneAchievements scene) {
        this.scene = scene;
      }

      @Override
      public void onDown(int cursorId) {
      }

      @Override
      public void onUp() {
        this.scene.hidePlate();
      }
    }
    button.setListener(new ButtonListener(scene));
    button.place(bX, bY);

    container.addWindow(button);

    UILabelId buttonText = new UILabelId(buttonFnt, 146, 5);
    buttonText.place(bW / 2 + bX, bH / 2 + bY - getButtonTextVerticalOffset(buttonFnt));
    container.addTextLabel(buttonText);

    // Centred horizontally, with its top at one third of the spare height; e.g. 480 high with a
    // 300-high plate gives y 60.
    container.place((Screen.Width - width) >> 1, (Screen.Height - height) / 3);

    container.IsVisible = false;

    return container;
  }

  /**
   * Builds the shared buy dialog: a resizable window grown by 12 or 18 pixels, a No button (text
   * 55) on the left and an Ok button (text 54) on the right, plus a wrapped message. Ok gets the
   * Upgrade sound, and its button and label go to initialize along with the message. The dialog
   * starts hidden, is registered under UI_BUY_DIALOG and is handed to the update holder.
   */
  public static void createUpdateBuyDialog(UIUpdateHolder updateHolder) {
    abstract class ButtonListener implements IUIButtonListener {
      protected UIUpdateHolder listener;

      ButtonListener(UIUpdateHolder listener) {
        this.listener = listener;
      }

      @Override
      public void onDown(int cursorId) {
      }
    }

    GLFrame windowFrame = CharacterDataGUI.Instance.Frames[39];

    int dialogOffset = Screen.ScreenType == 0 ? 12 : 18;

    ResizeContainerData resizeContainerData = createResizeContainerData_internal(windowFrame, dialogOffset);

    int width = (int) windowFrame.getWidth();
    int height = (int) windowFrame.getHeight();

    ColorRectangleS drawRec = resizeContainerData.DrawRecs[0];

    UIBuyContainer container = new UIBuyContainer(resizeContainerData.DrawRecs, width, height);
    container.addWindow(resizeContainerData.FrameWindow);

    GLFrame btnPlacementFr = CharacterDataGUI.Instance.Frames[95];
    int stretchedOff = (int) btnPlacementFr.Sprites[1].Top;

    GLSprite placement = CharacterDataGUI.Instance.Frames[99].Sprites[1];
    int y = (int) placement.Top + dialogOffset;
    int xOff = (int) placement.Left - drawRec.Left;
    // Two buttons and three equal gaps fill the fill area, rounding up. Width 301 and gap 20 give
    // (300 - 60 + 1) / 2 = 120, so the buttons start at Left + 20 and Left + 160.
    int buttonWidth = ((drawRec.Width - 1 - xOff * 3) + 1) / 2;
    int startX = drawRec.Left + xOff;

    IFont fnt = FontManager.getFont(Fonts.Hints);

    IFont btnFnt = fnt.derive(getFontSize(18), 0xFFFFFFFF);
    IFont desFnt = fnt.derive(getFontSize(16), 0xFFFFFFFF);

    class ButtonNo extends ButtonListener {
      ButtonNo(UIUpdateHolder listener) {
        super(listener);
      }

      @Override
      public void onUp() {
        this.listener.onBuyNo();
      }
    }
    // No button's pair is not requested, so the helper returns null for it.
    UIFactoryMenu.addBuyDialogButton(startX, y, buttonWidth, stretchedOff, btnFnt, 55, new ButtonNo(
      updateHolder), container, false);

    class ButtonOk extends ButtonListener {
      ButtonOk(UIUpdateHolder listener) {
        super(listener);
      }

      @Override
      public void onUp() {
        this.listener.onBuyOk();
      }
    }
    BuyBtnPair pair1 = UIFactoryMenu.addBuyDialogButton(startX + xOff + buttonWidth, y, buttonWidth, stretchedOff
      , btnFnt, 54, new ButtonOk(updateHolder), container, true);
    pair1.button.changeSound(Sounds.Upgrade);

    // The message is centred vertically between the fill top and the button row, pushed down by
    // the same resize offset.
    int textY = ((((int) placement.Top + drawRec.Top) >> 1) + dialogOffset) - desFnt.getHeight() / 2;

    // Leaves 8 pixels per side for the wrapped message.
    int textW = drawRec.Width - 16;

    UISplitText splitLabel = new UISplitText(desFnt, textW);
    splitLabel.place(container.Width / 2, textY);
    container.addTextLabel(splitLabel);

    container.initialize(pair1.button, pair1.label, splitLabel);

    container.IsVisible = false;
    container.place((Screen.Width - container.Width) >> 1, (Screen.Height - container.Height) >> 1);
    instance.uiGameWindow.addSpecialWindow(UI_BUY_DIALOG, container);

    updateHolder.setDialog(container);
  }

  /**
   * The fill spans from the left-top sprite's right edge to the right-bottom sprite's left edge
   * and down to its bottom, grown by resizeHeight. The +1s make both ends inclusive.
   */
  protected static ResizeContainerData createResizeContainerData_internal(GLFrame frame, int resizeHeight) {
    GLSprite[] sprites = frame.Sprites;

    GLSprite lts = sprites[RESIZABLE_WINDOW_LEFT_TOP];
    GLSprite rbs = sprites[RESIZABLE_WINDOW_RIGHT_BOTTOM];
    int rx = (int) lts.Right;
    int ry = (int) lts.Top;
    int minAreaHeight = (int) rbs.Bottom - ry - 1;
    int areaW = (int) rbs.Left - rx;

    ColorRectangleS drawS = new ColorRectangleS(rx, ry, areaW + 1, minAreaHeight + resizeHeight + 1, 0);

    UIResizableWindow frameWindow = new UIResizableWindow(frame, RESIZABLE_WINDOW_LEFT_CENTER, resizeHeight);

    return new ResizeContainerData(drawS, frameWindow);
  }

  /**
   * Adds a stretched button with a centred text label; the pair is returned only when returnData
   * is set, otherwise null.
   */
  private static BuyBtnPair addBuyDialogButton(int x, int y, int buttonWidth, int stretchedOff, IFont font,
      int textId, IUIButtonListener listener, UITextObjectContainer container, boolean returnData) {

    UIStretchedButton button = createStretchedButton(x, y, buttonWidth, stretchedOff, listener, container);

    GLSubimage subS1 = CharacterDataGUI.Instance.Subimages[153];

    int btnHeight = (int) subS1.Height;

    UILabelId label = new UILabelId(font, textId, 5);
    label.place(buttonWidth / 2 + x, btnHeight / 2 + y - getButtonTextVerticalOffset(font));
    container.addTextLabel(label);

    return returnData ? new BuyBtnPair(button, label) : null;
  }

  /**
   * Builds a stretched button with three up/down subimage pairs; its height is that of subimage
   * 153.
   */
  protected static UIStretchedButton createStretchedButton(int x, int y, int buttonWidth, int stretchedOff,
      IUIButtonListener listener, UIContainer container) {
    GLSubimage subS1 = CharacterDataGUI.Instance.Subimages[153];

    int btnHeight = (int) subS1.Height;

    GLSubimage subC1 = CharacterDataGUI.Instance.Subimages[154];
    GLSubimage subS2 = CharacterDataGUI.Instance.Subimages[155];
    GLSubimage subC2 = CharacterDataGUI.Instance.Subimages[156];

    GLSubimage subS3 = CharacterDataGUI.Instance.Subimages[192];
    GLSubimage subC3 = CharacterDataGUI.Instance.Subimages[193];

    UIStretchedButton button = new UIStretchedButton(stretchedOff, buttonWidth, btnHeight);
    button.setStates(subS1, subC1, subS2, subC2, subS3, subC3);
    button.setListener(listener);
    button.place(x, y);
    container.addWindow(button);

    return button;
  }

  /**
   * The button's height comes from frame 95, while the label is centred using subimage 153's
   * height.
   */
  protected static void addQuitDialogButton(int x, int y, int btnW, IFont font, int textId,
      IUIButtonListener listener, UITextObjectContainer container) {
    createStandardStretchButton(x, y, btnW, listener, container);

    GLSubimage buttonSub = CharacterDataGUI.Instance.Subimages[153];
    int btnH2 = (int) buttonSub.Height / 2;

    UILabel label = new UILabelId(font, textId, 5);
    label.place(btnW / 2 + x, y + btnH2 - getButtonTextVerticalOffset(font));
    container.addTextLabel(label);
  }

  /**
   * Height and stretch offset both come from Frames[95], with the offset taken from its sprite 1;
   * the same six subimages serve as states.
   */
  protected static UIStretchedButton createStandardStretchButton(int x, int y, int buttonWidth,
      IUIButtonListener listener, UIContainer container) {
    GLFrame stretchedFr = CharacterDataGUI.Instance.Frames[95];
    int stretchedOff = (int) stretchedFr.Sprites[1].Top;

    UIStretchedButton attButton = new UIStretchedButton(stretchedOff, buttonWidth, (int) stretchedFr.getHeight());
    attButton.setListener(listener);
    attButton.setStates(CharacterDataGUI.Instance.Subimages[153],
        CharacterDataGUI.Instance.Subimages[154],
        CharacterDataGUI.Instance.Subimages[155],
        CharacterDataGUI.Instance.Subimages[156],
        CharacterDataGUI.Instance.Subimages[192],
        CharacterDataGUI.Instance.Subimages[193]);
    attButton.place(x, y);
    container.addWindow(attButton);

    return attButton;
  }

  /**
   * Builds the main menu as a modal full-screen container. An invisible full-screen button at the
   * bottom resumes or starts a game. On top sit the settings and achievements corner buttons with
   * their icons and four menu buttons on a 2x2 grid. The scene also receives the centred x of the
   * screen frame.
   */
  public static UITextObjectContainer createMainMenu(SceneMainMenu scene) {
    abstract class ButtonListener implements IUIButtonListener {
      protected SceneMainMenu scene;

      protected ButtonListener(SceneMainMenu scene) {
        this.scene = scene;
      }

      @Override
      public void onDown(int cursorId) {
      }
    }

    // Null color rectangles: the menu draws no fill of its own.
    UITextObjectContainer container = new UITextObjectContainer(null, Screen.Width, Screen.Height);

    PlayerResources pr = PlayerResources.Instance;

    // check if user has last point for resume
    boolean hasResume = pr.ActivePlanet >= 0 || ResourceStorageController.getRevision() > 0;

    UIInvisibleButton fullButton = new UIInvisibleButton(Screen.Width, Screen.Height);
    class FullScreenListener extends ButtonListener {
      private boolean hasResume;

      protected FullScreenListener(SceneMainMenu scene, boolean hasResume) {
        super(scene);
        this.hasResume = hasResume;
      }

      @Override
      public void onUp() {
        if (hasResume) {
          this.scene.onResume();
        } else {
          this.scene.onNewGame();
        }
      }
    }
    fullButton.setListener(new FullScreenListener(scene, hasResume));
    // Added first so the later buttons lie over it and take their own taps.
    container.addWindow(fullButton);

    GLFrame subBtnFrm = CharacterDataMenu.Instance.Frames[0];
    int subBtnW = (int) subBtnFrm.getWidth();
    int subBtnH = (int) subBtnFrm.getHeight();
    int mainBtnW = subBtnW * 2;

    // The screen width left after three double-width slots is split into four spans, and the left
    // column starts one span in, plus half the remainder rounded up. Width 800 and button width
    // 100 give span 50, leftX 50 and rightX 650.
    int btnsW = Screen.Width - mainBtnW * 3;
    int span = btnsW / 4;

    int firstOffset = ((btnsW % 4) + 1) / 2 + span;

    GLFrame verBtnUpFr = CharacterDataGUI.Instance.Frames[187];
    GLFrame verBtnDownFr = CharacterDataGUI.Instance.Frames[188];

    UIFrameButton button = new UIFrameButton(getRectangle(verBtnUpFr), false);
    button.setStates(verBtnUpFr, verBtnDownFr);
    class Options extends ButtonListener {
      protected Options(SceneMainMenu scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.onSettings();
      }
    }
    button.setListener(new Options(scene));
    button.place(0, 0);
    container.addWindow(button);

    // The icon is drawn over the settings button at the same origin; it is a plain window, not
    // part of the button.
    UIFrameWindow icon = new UIFrameWindow(CharacterDataGUI.Instance.Frames[172], false);
    icon.place(0, 0);
    container.addWindow(icon);

    UIFrameButton acvBtn = new UIFrameButton(getRectangle(verBtnUpFr), true);
    acvBtn.setStates(verBtnUpFr, verBtnDownFr);
    class AchievementsCallback extends ButtonListener {
      protected AchievementsCallback(SceneMainMenu scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.onAchievements();
      }
    }

    acvBtn.setListener(new AchievementsCallback(scene));
    acvBtn.place(Screen.Width, 0);
    container.addWindow(acvBtn);

    UIFrameWindow icon2 = new UIFrameWindow(CharacterDataGUI.Instance.Frames[177], true);
    icon2.place(Screen.Width, 0);
    container.addWindow(icon2);

    int settingsBtnTop = (int) verBtnUpFr.getHeight();
    
    // The height below the settings button, minus two button rows, is split into three spans; the
    // rounding remainder goes above the top row. Height 480, button height 100 and top 60 give
    // span 73, topY 134 and botY 307.
    int verSize = Screen.Height - subBtnH * 2 - settingsBtnTop;
    int verSpan = verSize / 3;
    int topY = verSize % 3 + verSpan + settingsBtnTop;
    int botY = topY + subBtnH + verSpan;

    int leftX = firstOffset;
    int rightX = Screen.Width - leftX - subBtnW;

    class Twitter extends ButtonListener {
      protected Twitter(SceneMainMenu scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.onTwitter();
      }
    }
    // Bottom left uses menu frames 0 and 1, bottom right 2 and 3, and top left 4 and 5; the top
    // right button uses frames 6 and 7.
    addMenuButton(0, 1, leftX, botY, new Twitter(scene), container);

    class Facebook extends ButtonListener {
      protected Facebook(SceneMainMenu scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.onFacebook();
      }
    }
    addMenuButton(2, 3, rightX, botY, new Facebook(scene),
      container);

    class ScoreLoop extends ButtonListener {
      protected ScoreLoop(SceneMainMenu scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.onScoreloop();
      }
    }
    addMenuButton(4, 5, leftX, topY, new ScoreLoop(scene),
      container);

    GLFrame newsUp = CharacterDataMenu.Instance.Frames[6];
    UIFrameButton newsButton = new UIFrameButton(getRectangle(newsUp), false);
    newsButton.setStates(newsUp, CharacterDataMenu.Instance.Frames[7]);
    class MoreGames extends ButtonListener {
      protected MoreGames(SceneMainMenu scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.onMoreGames();
      }
    }
    newsButton.setListener(new MoreGames(scene));
    newsButton.place(rightX, topY);
    container.addWindow(newsButton);

    GLFrame screenFrame = CharacterDataMenu.Instance.Frames[26];

    int startX = ((Screen.Width - (int) screenFrame.getWidth()) >> 1);
    scene.setData(startX);

    // Added as a modal window, unlike the other containers here.
    instance.uiGameWindow.addModalWindow(container);

    return container;
  }

  /**
   * The touch rectangle comes from the up frame.
   */
  private static void addMenuButton(int stateUp, int stateDown, int x, int y, IUIButtonListener listener,
      UITextObjectContainer container) {
    GLFrame frame = CharacterDataMenu.Instance.Frames[stateUp];
    UIFrameButton button = new UIFrameButton(getRectangle(frame), false);
    button.setStates(CharacterDataMenu.Instance.Frames[stateUp], CharacterDataMenu.Instance.Frames[stateDown]);
    button.setListener(listener);
    button.place(x, y);
    container.addWindow(button);
  }

  /**
   * Standard text button from GUI frames 21 and 22 with its label centred on it; the button is
   * returned so callers can change its sound.
   */
  private static UIButton createMainMenuButton(UIContainer container, IFont font, int textId,
      IUIButtonListener listener, int left, int top) {
    GLFrame btnFrm = CharacterDataGUI.Instance.Frames[21];
    UIFrameButton button = new UIFrameButton(getRectangle(btnFrm), false);
    button.setStates(btnFrm, CharacterDataGUI.Instance.Frames[22]);
    button.setListener(listener);
    button.place(left, top);
    container.addWindow(button);

    UILabelId label = new UILabelId(font, textId, 5);
    label.place((int) btnFrm.getWidth() / 2 + left,
      (int) btnFrm.getHeight() / 2 + top - getButtonTextVerticalOffset(font));
    container.addWindow(label);

    return button;
  }

  /**
   * Spans from the left sprite's right edge to the right sprite's left edge inclusive, and from
   * the left sprite's top to the right sprite's bottom inclusive; left.Right 20 and right.Left 300
   * give width 281.
   */
  protected static ColorRectangleS createHorizontalColorArea(GLSprite left, GLSprite right, int colorId) {
    int x = (int) left.Right;
    int y = (int) left.Top;
    return new ColorRectangleS(x, y, (int) right.Left - x + 1, (int) right.Bottom - y + 1, colorId);
  }

  /**
   * Vertical counterpart: from the top sprite's bottom to the bottom sprite's top inclusive, as
   * wide as the top sprite.
   */
  protected static ColorRectangleS createVerticalColorArea(GLSprite top, GLSprite bottom, int colorId) {
    int x = (int) top.Left;
    int y = (int) top.Bottom;
    return new ColorRectangleS(x, y, (int) top.Right - x + 1, (int) bottom.Top - y + 1, colorId);
  }

  /**
   * The compound assignment truncates back to int: 15 * 1.5 gives 22 and 18 * 2.2 gives 39 (39.6
   * truncated), while ScreenType 0 keeps the size unchanged.
   */
  public static int getFontSize(int defaultSize) {
    if (Screen.ScreenType != 0) {
      if (Screen.ScreenType == 1) {
        defaultSize *= 1.5f;
      } else {
        defaultSize *= 2.2f;
      }
    }

    return defaultSize;
  }

  /**
   * Builds the hidden quit dialog and sizes it to its wrapped message. Text 124 is wrapped to the
   * window width minus 16, and the window's stretchable middle grows to fit the lines plus fixed
   * spacing. The No (text 150) and Ok (text 149) buttons sit near the bottom and call onExitOk
   * with false or true.
   */
  public static UITextObjectContainer createQuitDialog(SceneMainMenu scene, UITextObjectContainer mainContainer) {
    abstract class ButtonListener implements IUIButtonListener {
      protected SceneMainMenu listener;

      ButtonListener(SceneMainMenu listener) {
        this.listener = listener;
      }

      @Override
      public void onDown(int cursorId) {
      }
    }

    GLFrame quitDialogFr = CharacterDataGUI.Instance.Frames[38];
    GLSprite[] wndSprites = quitDialogFr.Sprites;

    GLSprite sprite = CharacterDataGUI.Instance.Frames[98].Sprites[1];

    GLSprite ltSprite = wndSprites[RESIZABLE_WINDOW_LEFT_TOP];
    GLSprite rbSprite = wndSprites[RESIZABLE_WINDOW_RIGHT_BOTTOM];
    GLSprite bSprite = wndSprites[RESIZABLE_WINDOW_BOTTOM];

    int fx = (int) ltSprite.Right;
    int fy = (int) ltSprite.Top;
    int fw = (int) rbSprite.Left - fx;
    int barH = (int) ltSprite.Bottom - fy;
    int leftOff = (int) sprite.Left - fx;
    int verOff = (int) (bSprite.Top - sprite.Bottom);

    int width = (int) quitDialogFr.getWidth();

    // Two buttons and three leftOff gaps fill the inner width, rounding up, as in the buy dialog.
    int btnW = (fw - leftOff * 3 + 1) / 2;
    int textW = width - 16;

    IFont fnt = FontManager.getFont(Fonts.Hints);
    IFont btnFnt = fnt.derive(getFontSize(20), 0xFFFFFFFF);
    IFont textFnt = fnt.derive(getFontSize(18), 0xFFFFFFFF);

    int[] textIndexes = UITextHelper.parseText(textFnt, 124, textW);
    // parseText returns a start/end pair for each line, so half its length is the line count.
    int count = textIndexes.length >> 1;

    int textHeight = textFnt.getHeight() * count;

    // The fill covers the distance from the button placement to the bottom sprite, three verOff
    // gaps and the text block; the stretch amount is that minus the two bars and one pixel.
    int fillHeight = ((int) (bSprite.Top - sprite.Top)) + verOff + (verOff << 1) + textHeight;

    int resizeH = fillHeight - (barH << 1) - 1;

    ColorRectangleS drawRec = new ColorRectangleS(fx, fy, fw + 1, fillHeight + 1 + 1, 0);

    int height = (int) quitDialogFr.getHeight() + resizeH - 1;

    UITextObjectContainer container = new UITextObjectContainer(new ColorRectangleS[] {drawRec}, width, height);
    container.IsVisible = false;
    container.place((Screen.Width - width) >> 1, (Screen.Height - height) >> 1);

    UIResizableWindow frameWnd = new UIResizableWindow(quitDialogFr, RESIZABLE_WINDOW_LEFT_CENTER, resizeH);
    container.addWindow(frameWnd);

    // The buttons keep the template's distance from the window bottom, so they move down as the
    // window grows.
    int btnY = height - (int) (wndSprites[RESIZABLE_WINDOW_BOTTOM].Bottom - sprite.Top);

    class ButtonNo extends ButtonListener {
      ButtonNo(SceneMainMenu listener) {
        super(listener);
      }

      @Override
      public void onUp() {
        this.listener.onExitOk(false);
      }
    }

    addQuitDialogButton(fx + leftOff, btnY, btnW, btnFnt, 150, new ButtonNo(scene), container);

    class ButtonOk extends ButtonListener {
      ButtonOk(SceneMainMenu listener) {
        super(listener);
      }

      @Override
      public void onUp() {
        this.listener.onExitOk(true);
      }
    }
    addQuitDialogButton(leftOff * 2 + fx + btnW, btnY, btnW, btnFnt, 149, new ButtonOk(scene), container);

    int centerX = width >> 1;
    // The text block starts verOff below the fill top and is centred on its own height.
    int centerY = fy + verOff + textHeight / 2;

    UISplitText splitLabel = new UISplitText(TextData.TextData, textIndexes, textFnt);
    splitLabel.place(centerX, centerY);
    container.addTextLabel(splitLabel);

    instance.uiGameWindow.addWindow(container);

    return container;
  }

  public static UITextObjectContainer createSceneAbout(SceneAbout scene) {
    UIGameWindow uiGameWindow = instance.uiGameWindow;

    GLFrame aboutFr = CharacterDataGUI.Instance.Frames[29];
    GLSprite[] placements = CharacterDataGUI.Instance.Frames[100].Sprites;

    GLSprite[] sprites = aboutFr.Sprites;

    IFont hintsFont = FontManager.getFont(Fonts.Hints);
    IFont tabFont = hintsFont.derive(getFontSize(20), 0xFFFFFFFF);
    IFont textFont = hintsFont.derive(getFontSize(19), 0XFFFFFFFF);

    int width = (int) aboutFr.getWidth();
    int height = (int) aboutFr.getHeight();

    ColorRectangleS rect = createHorizontalColorArea(sprites[0], sprites[1], 0);
    UITextObjectContainer container = new UITextObjectContainer(new ColorRectangleS[] {rect}, width, height);

    UIFrameWindow frWindow = new UIFrameWindow(aboutFr, false);
    container.addWindow(frWindow);

    GLSprite captionSprite = sprites[sprites.length - 1];
    UILabelId label =
      new UILabelId(tabFont, 4, 5);
    int cx = (int) captionSprite.Left + (int) captionSprite.Right - 1 >> 1;
    int cy = (int) captionSprite.Top + (int) captionSprite.Bottom - 1 >> 1;
    label.place(cx, cy - getCaptionVerticalOffset(tabFont));
    container.addTextLabel(label);

    GLSprite sprite = placements[ABOUT_COPYRIGHT];

    UILabelId copyright =
      new UILabelId(textFont, 143, 5);
    cx = width / 2;
    cy = (int) (sprite.Top);
    copyright.place(cx, cy);
    container.addTextLabel(copyright);

    sprite = placements[ABOUT_VERSION];

    String versionStr = scene.getVersion();

    char[] data = TextData.TextData;
    short[] offsets = TextData.Offsets;
    // Text 144 is cut from the shared text buffer by its offsets, as concatenateSubstring does,
    // and the scene's version string is appended to it.
    int o1 = offsets[144];
    int o2 = offsets[145];

    String versionText = new String(data, o1, o2 - o1);

    UILabelText version = new UILabelText(textFont, versionText + versionStr, 5);
    cx = width / 2;
    cy = (int) (sprite.Top);
    version.place(cx, cy);
    container.addTextLabel(version);

    sprite = placements[ABOUT_CLICK_TO_VISIT];
    UILabelId clickToVisit =
      new UILabelId(textFont, 145, 5);
    cx = width / 2;
    cy = (int) (sprite.Top);
    clickToVisit.place(cx, cy);
    container.addTextLabel(clickToVisit);

    int cX = (Screen.Width - width) >> 1;
    int cY = ((Screen.Height - height) >> 1) + windowAdditionalOffset();
    container.place(cX, cY);

    uiGameWindow.addWindow(container);

    // Covers exactly the container's area and is added after it.
    UIInvisibleButton invisibleButton = new UIInvisibleButton(width, height);
    class InvisibleButtonListener implements IUIButtonListener {
      private SceneAbout scene;

      InvisibleButtonListener(SceneAbout scene) {
        this.scene = scene;
      }

      @Override
      public void onDown(int cursorId) {}

      @Override
      public void onUp() {
        this.scene.onClickSite();
      }
    }
    invisibleButton.setListener(new InvisibleButtonListener(scene));
    invisibleButton.place(cX, cY);
    uiGameWindow.addWindow(invisibleButton);

    class ButtonListener implements IUIButtonListener {
      private SceneAbout scene;

      ButtonListener(SceneAbout scene) {
        this.scene = scene;
      }

      @Override
      public void onDown(int cursorId) {
      }

      @Override
      public void onUp() {
        this.scene.backToMenu();
      }
    }
    addPlanetSelectionButton_internal(CharacterDataGUI.Instance.Frames[173],
      0, Screen.Height - 1, CharacterDataGUI.Instance.Frames[11],
      CharacterDataGUI.Instance.Frames[12], false, new ButtonListener(scene),
      instance.uiGameWindow);

    return container;
  }

  /**
   * Extra downward shift for centred windows while an advert is shown: 5 on small screens, 10 on
   * medium and 15 on large, but 0 when the screen is taller than the 480 or 720 reference.
   */
  protected static int windowAdditionalOffset() {
    if (ResourceStorageController.hasAdvert()) {
      if (Screen.ScreenType == 0) {
        return 5;
      } else if (Screen.ScreenType == 1) {
        if (Screen.Height > 480) {
          return 0;
        }
        return 10;
      } else {
        if (Screen.Height > 720) {
          return 0;
        }
        return 15;
      }
    }

    return 0;
  }

  /**
   * Reuses the previous scene's background when it has one; otherwise creates one that shows the
   * planet only when asked and the screen is not small.
   */
  public static UIMenuBackgroundHorizontal createMenuBackgroundHorizontal(IScene lastScene, boolean usePlanet) {
    UIMenuBackgroundHorizontal menuBack;
    if (lastScene != null) {
      menuBack = lastScene.getMenuBackground();
    } else {
      menuBack = null;
    }
    if (menuBack == null) {
      boolean z = usePlanet && Screen.ScreenType != 0;
      menuBack = new UIMenuBackgroundHorizontal(z);
    }

    return menuBack;
  }

  /**
   * Builds the sound prompt over the scene's sound texture: No (text 150) and Yes (text 149)
   * buttons side by side, and text 152 wrapped above them. All positions are offset by the scene's
   * DX and DY.
   */
  public static void createSoundScene(SceneSound scene) {
    abstract class ButtonListener implements IUIButtonListener {
      protected SceneSound scene;

      ButtonListener(SceneSound scene) {
        this.scene = scene;
      }

      @Override
      public void onDown(int cursorId) {
      }
    }

    GLSprite[] placement = CharacterDataMenu.Instance.Frames[12].Sprites;

    GLFrame btnFr = CharacterDataGUI.Instance.Frames[21];
    int frW = (int) btnFr.getWidth();
    int frH = (int) btnFr.getHeight();

    UIContainer container = new UIContainer(Screen.Width, Screen.Height);

    GLSprite sprite = placement[0];
    int py = (int) sprite.Top;

    int soundTextureWidth = scene.SoundTexture.Width;
    // The spare texture width is split into thirds, with the remainder added before the right
    // button. Texture width 400 and button width 120 give buttons at 53 and 227, each 53 from its
    // edge.
    int dx = soundTextureWidth - frW * 2;
    int minOffX = dx / 3;

    IFont fnt = FontManager.getFont(Fonts.Hints);
    IFont btnFnt = fnt.derive(getFontSize(22), 0xFFFFFFFF);
    IFont textFnt = fnt.derive(getFontSize(20), 0xFFFFFFFF);

    class NoButtonListener extends ButtonListener {
      NoButtonListener(SceneSound scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.onSoundNo();
      }
    }
    UIButton no = createMainMenuButton(container, btnFnt, 150, new NoButtonListener(scene),
      scene.DX + minOffX, scene.DY + py);
    no.changeSound(null);

    int rightX = minOffX + frW + minOffX + (dx % 3);

    class YesButtonListener extends ButtonListener {
      YesButtonListener(SceneSound scene) {
        super(scene);
      }

      @Override
      public void onUp() {
        this.scene.onSoundYes();
      }
    }
    UIButton yes = createMainMenuButton(container, btnFnt, 149, new YesButtonListener(scene),
      scene.DX + rightX, scene.DY + py);
    yes.changeSound(null);

    // Text wraps at 98% of the texture width, e.g. 392 of 400.
    int maxWidth = soundTextureWidth - (soundTextureWidth / 50);

    // dy is the texture height left below the button row; the text sits that far above the
    // buttons, plus about two thirds of two lines.
    int dy = scene.SoundTexture.Height - py - frH;

    UISplitTextId label = new UISplitTextId(textFnt, 152, maxWidth);
    label.place(Screen.Width >> 1, py - ((textFnt.getHeight() * 2 + 1) / 3 + dy) + scene.DY);
    container.addWindow(label);

    instance.uiGameWindow.addWindow(container);
  }

  /**
   * Wraps a like button and its icon in a small container at (x, y), forwards taps to
   * adapter.onLike, and gives the container to the adapter.
   */
  protected static void addLikeButton(int x, int y, int iconId, final ILikeButtonAdapter adapter,
      UIContainer container) {
    GLFrame likeBtnFr = CharacterDataGUI.Instance.Frames[24];

    int likeBtnW = (int) likeBtnFr.getWidth();
    int likeBtnH = (int) likeBtnFr.getHeight();

    UIContainer likeContainer = new UIContainer(likeBtnW, likeBtnH);

    UIFrameButton likeBtn = new UIFrameButton(getRectangle(likeBtnFr), false);
    likeBtn.setStates(likeBtnFr, CharacterDataGUI.Instance.Frames[25]);
    class LikeListener implements IUIButtonListener {
      private ILikeButtonAdapter adapter;

      LikeListener(ILikeButtonAdapter adapter) {
        this.adapter = adapter;
      }

      @Override
      public void onDown(int cursorId) {
      }

      @Override
      public void onUp() {
        this.adapter.onLike();
      }
    }
    likeBtn.setListener(new LikeListener(adapter));
    likeContainer.addWindow(likeBtn);

    GLFrame iconFr = CharacterDataGUI.Instance.Frames[iconId];
    UIFrameWindow likeIcon = new UIFrameWindow(iconFr, false);
    likeContainer.addWindow(likeIcon);

    likeContainer.place(x, y);
    container.addWindow(likeContainer);

    adapter.addLikeContainer(likeContainer);
  }

  public static int getTextVerticalOffset(IFont font) {
    return font.getHeight() / 4;
  }

  /**
   * A fifth of the font height, one pixel less on medium and large screens.
   */
  protected static int getCaptionVerticalOffset(IFont fnt) {
    int off = fnt.getHeight() / 5;
    if (Screen.ScreenType != 0) {
      off--;
    }

    return off;
  }

  protected static int getButtonTextVerticalOffset(IFont fnt) {
    return fnt.getHeight() / 5;
  }

  /**
   * Builds a modal character dialog. The icon sits at the plate's top left, below the caption, and
   * the story text is wrapped in the column to its right. The window grows so the icon plus half a
   * button height fits, but never drops below the frame's own height. The returned record gives
   * the container and window geometry so callers can place buttons on the bottom edge.
   */
  protected static CharacterDialogResult createDialogWithCharacter(int characterIconId, int storyTextId,
      boolean showBackColor, int textSubVerOff, String captionText) {
    GLFrame briefWnd = CharacterDataGUI.Instance.Frames[30];
    GLSprite[] wndSprites = briefWnd.Sprites;

    int width = (int) briefWnd.getWidth();
    int bottom = (int) briefWnd.Bottom;

    IFont hintFont = FontManager.getFont(Fonts.Hints);

    IFont textFont = hintFont.derive(getFontSize(CHARACTER_DIALOG_DESCRIPTION_TEXT_FONT_SIZE), 0xFFFFFFFF);
    IFont captionFnt = hintFont.derive(getFontSize(20), 0xFFFFFFFF);

    GLSprite leftTopSprite = wndSprites[BRIEFING_WND_PLACEMENT_LEFT_TOP];
    GLSprite rightBottomSprite = wndSprites[BRIEFING_WND_PLACEMENT_RIGHT_BOTTOM];
    GLSprite captionSprite = wndSprites[BRIEFING_WND_PLACEMENT_CAPTION];

    int leftFront = (int) leftTopSprite.Right;
    int rightFront = (int) rightBottomSprite.Left;

    int wndPlateWidth = rightFront - leftFront + 1;
    // Text margin is 2% of the window width, e.g. 10 for 500.
    int textOff = width / 50;

    GLFrame iconFr = CharacterDataGUI.Instance.Frames[characterIconId];

    int y = (int) leftTopSprite.Top;

    int iconX = (int) leftTopSprite.Right;
    int iconY = Math.max(y, (int) captionSprite.Bottom);
    int iconR = iconX + (int) iconFr.Right;
    int iconB = iconY + (int) iconFr.Bottom;

    // The text column runs from the icon's right edge to the plate's right edge, minus one margin
    // per side; textX is its centre.
    int splitTextMaxWidth = rightFront - (textOff << 1) - iconR;

    int textX = rightFront - textOff - splitTextMaxWidth / 2;

    SplitRow[] rows = UITextHelper.getSplitRows(textFont, storyTextId, splitTextMaxWidth);

    int length = rows.length;

    GLSubimage buttonSub = CharacterDataGUI.Instance.Subimages[153];
    int btnH = (int) buttonSub.Height;

    int fullWndHeight = iconB + (btnH / 2);
    if (fullWndHeight < bottom) {
      fullWndHeight = bottom;
    }

    // The part of the frame outside the plate stays fixed, so the plate takes all the extra
    // height; the difference from the template plate is passed as the resize amount.
    int defaultPlateH = (int) (rightBottomSprite.Bottom - leftTopSprite.Top);
    int remH = bottom - defaultPlateH;
    int wndPlateHeight = fullWndHeight - remH;

    ColorRectangleS fillRect = new ColorRectangleS(leftFront, y, wndPlateWidth, wndPlateHeight + 1, 0);

    ColorRectangleS[] drawRecs;
    // Optionally puts a full-screen dimming rectangle before the plate fill.
    if (showBackColor) {
      ColorRectangleS firstRec = new ColorScreenS(0, 0, Screen.Width + 1, Screen.Height + 1, 1);
      drawRecs = new ColorRectangleS[] {firstRec, fillRect};
    } else {
      drawRecs = new ColorRectangleS[] {fillRect};
    }

    // The container is screen-high so the dimming rectangle fits.
    UITextObjectContainer container = new UITextObjectContainer(drawRecs, width, Screen.Height);

    int resizeHeight = wndPlateHeight - defaultPlateH;

    UIResizableWindow wnd = new UIResizableWindow(briefWnd, BRIEFING_WND_PLACEMENT_RESIZABLE, resizeHeight);
    container.addWindow(wnd);

    ParsedTextData textData = UITextHelper.prepareAlignData(textFont, TextData.TextData, rows, splitTextMaxWidth);
    UIWindow textLabel = new UISplitTextAligned(textFont, textData);
    // The text is centred on half the window height, shifted by the caller's offset.
    int textY = ((fullWndHeight >> 1) + textSubVerOff) - getTextVerticalOffset(textFont);
    textLabel.place(textX, textY);
    container.addTextLabel(textLabel);

    UIFrameWindow iconWnd = new UIFrameWindow(iconFr, false);
    iconWnd.place(iconX, iconY);
    container.addWindow(iconWnd);

    int captionX = (int) captionSprite.Left + (int) captionSprite.Right - 1 >> 1;
    int captionY = (int) captionSprite.Top + (int) captionSprite.Bottom - 1 >> 1;

    UILabel caption = new UILabelText(captionFnt, captionText, 5);

    caption.place(captionX, captionY - getCaptionVerticalOffset(captionFnt));

    container.addTextLabel(caption);

    instance.uiGameWindow.addModalWindow(container);

    int descriptionHeight = rows.length * textFont.getHeight();

    return new CharacterDialogResult(container, width, fullWndHeight, textX, textY, descriptionHeight);
  }

  /**
   * Shows a character dialog titled with the bought amount over 500, with one centred Ok button on
   * the bottom edge and icon 142 on it. Ok opens billing through the scene and receives the
   * billing result as well. The exit listener routes leaving the dialog to the same Ok handler.
   */
  public static void showNiggardDialog(ScenePlanetSelection scene) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(ResourceStorageController.getBoughtMoney());
    buffer.append(" / ");
    buffer.append(500);

    CharacterDialogResult result = createDialogWithCharacter(156, 187, true, 0,
        buffer.toString());

    UITextObjectContainer container = result.Container;

    GLSubimage buttonSub = CharacterDataGUI.Instance.Subimages[153];
    int btnH = (int) buttonSub.Height;

    int width = result.WndW;
    // The button is a third of the window wide, centred, and straddles the bottom edge by half its
    // height.
    int btnWidth = width / 3;

    int btnX = (width - btnWidth) >> 1;
    int btnY = result.WndH - btnH / 2;

    int btnW2 = btnWidth / 2;
    int btnH2 = btnH / 2;

    class OkButtonListener implements IUIButtonListener, IForcedBillingCallback {
      protected ScenePlanetSelection scene;

      protected OkButtonListener(ScenePlanetSelection scene) {
        this.scene = scene;
      }

      @Override
      public void onDown(int cursorId) {
      }

      @Override
      public void onUp() {
        this.scene.forcedShowBilling(this);
      }

      @Override
      public void onBillingFinished() {
        this.scene.onForcedBillingFinished();
      }
    }

    IUIButtonListener rightListener = new OkButtonListener(scene);
    createStandardStretchButton(btnX, btnY, btnWidth, rightListener, container);

    UIFrameWindow rightIcon =
      new UIFrameWindow(CharacterDataGUI.Instance.Frames[142], false);
    rightIcon.place(btnX + btnW2, btnY + btnH2);
    container.addWindow(rightIcon);

    class ExitListener implements IExitListener {
      private IUIButtonListener listener;

      ExitListener(IUIButtonListener listener) {
        this.listener = listener;
      }

      @Override
      public void onExit() {
        listener.onUp();
      }
    }
    container.setExitListener(new ExitListener(rightListener));

    container.place((Screen.Width - width) >> 1, (Screen.Height - result.WndH) >> 1);
  }

  /**
   * Same dialog layout, titled with the planet's name; Ok closes the modal window and refreshes
   * the scene, and the exit listener routes exit to that same action.
   */
  public static void showFinishPlanetDialog(int planetId, ScenePlanetSelection scene) {
    PlanetInformation info = PlayerResources.Instance.PlanetsInformation[planetId];
    String planetName = UITextHelper.getString(info.NameId);

    CharacterDialogResult result =
      createDialogWithCharacter(156, 188, true, 0, planetName);

    UITextObjectContainer container = result.Container;

    GLSubimage buttonSub = CharacterDataGUI.Instance.Subimages[153];
    int btnH = (int) buttonSub.Height;

    int width = result.WndW;
    int btnWidth = width / 3;

    int btnX = (width - btnWidth) >> 1;
    int btnY = result.WndH - btnH / 2;

    int btnW2 = btnWidth / 2;
    int btnH2 = btnH / 2;

    class OkButtonListener implements IUIButtonListener {
      protected ScenePlanetSelection scene;

      protected OkButtonListener(ScenePlanetSelection scene) {
        this.scene = scene;
      }

      @Override
      public void onDown(int cursorId) {
      }

      @Override
      public void onUp() {
        instance.uiGameWindow.removeModalWindow(true);
        this.scene.refresh();
      }
    }

    IUIButtonListener rightListener = new OkButtonListener(scene);
    createStandardStretchButton(btnX, btnY, btnWidth, rightListener, container);

    UIFrameWindow rightIcon =
      new UIFrameWindow(CharacterDataGUI.Instance.Frames[142], false);
    rightIcon.place(btnX + btnW2, btnY + btnH2);
    container.addWindow(rightIcon);

    class ExitListener implements IExitListener {
      private IUIButtonListener listener;

      ExitListener(IUIButtonListener listener) {
        this.listener = listener;
      }

      @Override
      public void onExit() {
        listener.onUp();
      }
    }
    container.setExitListener(new ExitListener(rightListener));

    container.place((Screen.Width - width) >> 1, (Screen.Height - result.WndH) >> 1);
  }

  /**
   * Adds the crystals panel at moneyX on the last pixel row, with a buy button on the left and a
   * free button on the right. Both buttons use Frames[215] as the up state, and each down frame
   * also sets its touch area. Returns the money label, created empty so the caller can set the
   * balance text.
   */
  protected static UILabelText addBuyPanelButtons(UITextObjectContainer container, int moneyX,
                                                  IUIButtonListener leftListener, IUIButtonListener rightListener) {
    IFont fnt = FontManager.getFont(Fonts.Hints);

    GLSprite[] moneyButtonPlacement = CharacterDataGUI.Instance.Frames[219].Sprites;
    GLFrame crystalsPanelFr = CharacterDataGUI.Instance.Frames[216];
    GLFrame crystalsBuyDownFr = CharacterDataGUI.Instance.Frames[217];
    GLFrame crystalsFreeDownFr = CharacterDataGUI.Instance.Frames[218];
    GLFrame emptyFr = CharacterDataGUI.Instance.Frames[215];

    int moneyY = Screen.Height - 1;

    UIFrameButton leftButton = new UIFrameButton(getRectangle(crystalsBuyDownFr), false);
    leftButton.setStates(emptyFr, crystalsBuyDownFr);
    UIFrameButton rightButton = new UIFrameButton(getRectangle(crystalsFreeDownFr), false);
    rightButton.setStates(emptyFr, crystalsFreeDownFr);

    leftButton.setListener(leftListener);
    rightButton.setListener(rightListener);

    UIFrameWindow moneyPanel = new UIFrameWindow(crystalsPanelFr, false);
    moneyPanel.place(moneyX, moneyY);
    container.addWindow(moneyPanel);

    GLSprite leftButtonPlacement = moneyButtonPlacement[CRYSTALS_BUTTONS_LEFT];
    int leftX = (int) leftButtonPlacement.Left;
    int leftY = (int) leftButtonPlacement.Top;
    leftButton.place(moneyX + leftX, moneyY + leftY);
    container.addWindow(leftButton);

    GLSprite rightButtonPlacement = moneyButtonPlacement[CRYSTALS_BUTTONS_RIGHT];
    int rightX = (int) rightButtonPlacement.Left;
    int rightY = (int) rightButtonPlacement.Top;
    rightButton.place(moneyX + rightX, moneyY + rightY);
    container.addWindow(rightButton);

    IFont moneyFont = fnt.derive(getFontSize(MONEY_FONT_SIZE), 0xFFFFFFFF);

    GLSprite fullMoneyPlacement = moneyButtonPlacement[CRYSTALS_BUTTONS_MONEY];
    UILabelText moneyLabel = new UILabelText(moneyFont, null, 0);
    moneyLabel.place((int) fullMoneyPlacement.Left + moneyX, (int) fullMoneyPlacement.Top + moneyY);
    container.addTextLabel(moneyLabel);

    return moneyLabel;
  }

  /**
   * Lets callers keep the created like container and react to like taps.
   */
  interface ILikeButtonAdapter {
    void addLikeContainer(UIContainer container);

    void onLike();
  }

  /**
   * Wraps the single fill rectangle in an array so it can be passed straight to container
   * constructors.
   */
  protected static class ResizeContainerData {
    ColorRectangleS[] DrawRecs;
    UIResizableWindow FrameWindow;

    ResizeContainerData(ColorRectangleS drawS, UIResizableWindow frameWindow) {
      DrawRecs = new ColorRectangleS[] {drawS};
      FrameWindow = frameWindow;
    }
  }

  /**
   * The Ok button and its label, kept by the buy dialog so it can update them.
   */
  static class BuyBtnPair {
    UIStretchedButton button;
    UILabelId label;

    BuyBtnPair(UIStretchedButton button, UILabelId label) {
      this.button = button;
      this.label = label;
    }
  }

  /**
   * Geometry of a built character dialog: WndH is the grown window height, TextX and TextY the
   * text anchor, and DescriptionH the line count times the font height.
   */
  static class CharacterDialogResult {
    UITextObjectContainer Container;
    int WndW;
    int WndH;
    int TextX;
    int TextY;
    int DescriptionH;

    private CharacterDialogResult(UITextObjectContainer container, int wndW, int wndH, int textX, int textY, int descriptionH) {
      Container = container;
      WndW = wndW;
      WndH = wndH;
      TextX = textX;
      TextY = textY;
      DescriptionH = descriptionH;
    }
  }
}
