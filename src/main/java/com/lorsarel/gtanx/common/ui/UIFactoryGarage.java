/*
 * Builds the widget trees for the garage screens: buying weapons, choosing a tank, upgrading a
 * tank and buying crystals. Each public create method reads frame and sprite geometry from the
 * CharacterDataGUI, CharacterDataGarage and CharacterDataMenu atlases and turns it into pixel
 * positions from Screen.Width and Screen.Height. It then adds windows and labels to a scene
 * container, or to the shared root window instance.uiGameWindow, in a fixed order. Button
 * listeners call back into the scene. Shared helpers add the bottom control buttons, the crystals
 * panel and the description plate. The upgrade scene needs createDragUpgrades to run before
 * createUpgradeTanks, because it takes the drag container that call returns.
 */
package com.lorsarel.gtanx.common.ui;

import additional.common.font.FontManager;
import additional.common.font.Fonts;
import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneBilling;
import com.lorsarel.gtanx.common.controls.scenes.SceneBuyWeapons;
import com.lorsarel.gtanx.common.controls.scenes.SceneGarageAbstract;
import com.lorsarel.gtanx.common.controls.scenes.SceneTankSelection;
import com.lorsarel.gtanx.common.controls.scenes.SceneTankUpgrade;
import com.lorsarel.gtanx.common.data.PlatformBuild;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.interfaces.ui.IUIUpgradeListener;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.WeaponAmmunition;
import com.lorsarel.gtanx.common.ui.buttons.UIArrowCommandButton;
import com.lorsarel.gtanx.common.ui.buttons.UIBlinkingButton;
import com.lorsarel.gtanx.common.ui.buttons.UICommandButton;
import com.lorsarel.gtanx.common.ui.buttons.UIEquipWeaponButton;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.buttons.UIInvisibleButton;
import com.lorsarel.gtanx.common.ui.constructor.UITankParamsConstructor;
import com.lorsarel.gtanx.common.ui.constructor.UIUpgradeBranchConstructor;
import com.lorsarel.gtanx.common.ui.containers.UIAddBulletsContainer;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.containers.UIGameWindow;
import com.lorsarel.gtanx.common.ui.containers.UIGarageContainerBase;
import com.lorsarel.gtanx.common.ui.containers.UIGarageUpgradesContainer;
import com.lorsarel.gtanx.common.ui.containers.UISceneBuyWeaponsContainer;
import com.lorsarel.gtanx.common.ui.containers.UISubTankContainer;
import com.lorsarel.gtanx.common.ui.containers.UITankGarageContainer;
import com.lorsarel.gtanx.common.ui.containers.UITextObjectContainer;
import com.lorsarel.gtanx.common.ui.containers.UIUpgradeDescriptionContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UITanksDragContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIUpgradesDragContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIWeaponsDragContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIDragWeaponSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UITankSelectionSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIUpgradeSlot;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextAligned;
import com.lorsarel.gtanx.common.ui.listeners.BuyTankListener;
import com.lorsarel.gtanx.common.ui.listeners.EquipButtonListener;
import com.lorsarel.gtanx.common.ui.listeners.IExitListener;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.common.ui.sub.UIConveyorLine;
import com.lorsarel.gtanx.common.ui.sub.UILineLights;
import com.lorsarel.gtanx.common.ui.sub.UIUpgradeBranch;
import com.lorsarel.gtanx.common.ui.sub.WeaponSelectionData;
import com.lorsarel.gtanx.common.ui.windows.UIBulletWindow;
import com.lorsarel.gtanx.common.ui.windows.UIColorRect;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UIGarageShade;
import com.lorsarel.gtanx.common.ui.windows.UIPowerRow;
import com.lorsarel.gtanx.common.ui.windows.UIPriceWindow;
import com.lorsarel.gtanx.common.ui.windows.UISpecialFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UIStretchedFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UISubimageWindow;
import com.lorsarel.gtanx.common.ui.windows.UIWeaponPicture;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.text.IFont;
import com.lorsarel.text.TextData;

/**
 * Static factory that inherits its layout helpers and the root window holder `instance` from
 * UIFactoryMenu. None of its methods keep state between calls, so every call builds a fresh set of
 * widgets and registers them with the scene it was given.
 */
public class UIFactoryGarage extends UIFactoryMenu {
    
    /**
     * Indices into the sprite array of CharacterDataGarage Frames[67], which gives the layout of
     * one billing item; createBilling and createBillingItem read the icon, currency and crystal
     * positions from it.
     */
    private final static int BILLING_SLOT_PLACEMENT_WND = 0;
    private final static int BILLING_SLOT_PLACEMENT_ICON = 1;
    private final static int BILLING_SLOT_PLACEMENT_USD = 2;
    private final static int BILLING_SLOT_PLACEMENT_CRYSTALS = 3;

    /**
     * Indices into the sprite array of CharacterDataGUI Frames[110]; addDescriptionUpgradePlate
     * takes the plate entry to find where the icon circle goes.
     */
    private final static int GARAGE_UPGRADE_DESCRIPTION_WND = 0;
    private final static int GARAGE_UPGRADE_DESCRIPTION_PLATE = 1;
    
    /* tank selection */
    
    private final static int TANKS_ON_SCREEN = 3;
    
    private final static int BUY_TANK_PLATE_PLACEMENT_WND = 0;
    private final static int BUY_TANK_PLATE_PLACEMENT_SIGN_RIGHT = 1;
    private final static int BUY_TANK_PLATE_PLACEMENT_SIGN_LEFT = 2;
    
    /**
     * Indices into CharacterDataGarage Frames[62].Sprites: createConveyorLine reads the conveyor
     * entry for its Y, and createDragTanks reads the tank entry for the slot Y.
     */
    private final static int TANK_SELECTION_PLACEMENT_WND = 0;
    private final static int TANK_SELECTION_PLACEMENT_CONVEYOR = 1;
    private final static int TANK_SELECTION_PLACEMENT_TANK = 2;
    
    /**
     * Extra pixels added to the buy panel X in the weapon and tank scenes; the upgrade scene
     * computes its panel X without it.
     */
    private final static int BUY_BUTTONS_PANEL_OFFSET = 6; 
    
    /* weapon selection */

    private final static int WEAPON_PLATE_PLACEMENT_WND = 0;
    private final static int WEAPON_PLATE_PLACEMENT_EQUIP = 1;
    private final static int WEAPON_PLATE_PLACEMENT_PRICE_RIGHT = 2;
    private final static int WEAPON_PLATE_PLACEMENT_PRICE_LEFT = 3;
    private final static int WEAPON_PLATE_PLACEMENT_ICON = 4;
    public final static int WEAPON_PLATE_PLACEMENT_BULLET = 5;
    private final static int WEAPON_PLATE_PLACEMENT_ADD = 6;  
    
    /**
     * Protected, so the class is not built directly from outside the package or its subclasses;
     * all the factory methods below are static and reach the window through `instance`.
     */
    protected UIFactoryGarage( UIGameWindow uiGameWindow ){
        super( uiGameWindow );
    }
 
    public static void createBuyWeaponsScene( SceneBuyWeapons scene, WeaponAmmunition ammunition ) {

        // Builds the scene's background objects; that container is the first argument to the scene
        // container made below.
        UIObjectsContainer objectsContainer = createGarageObjects( scene, 57, -1 );
        
        // Sprites 2 and 3 of the caption frame bound the horizontal colour fill behind the
        // caption, and sprites 0 and 1 later set the vertical position of the description text.
        GLFrame captionFr = CharacterDataGUI.Instance.Frames[36];
            GLSprite[] captionSprites = captionFr.Sprites;
            final int captionFrW = (int) captionFr.getWidth();
            final int captionFrH = (int) captionFr.getHeight();
        GLSprite spr1 = captionFr.Sprites[2];
        GLSprite spr2 = captionFr.Sprites[3];
        ColorRectangleS captionArea = createHorizontalColorArea( spr1, spr2, 0 );
                
        UISceneBuyWeaponsContainer container = new UISceneBuyWeaponsContainer(objectsContainer, null );
        
        // The half-screen-wide shade goes into the root window before the scene container, so in
        // the root's window list it comes first.
        GLSubimage shadeSub = CharacterDataGarage.Instance.Subimages[147];
        int shadeH = Screen.Height;
        int shadeW = ( Screen.Width >> 1 );
        UIGarageShade shade = new UIGarageShade( shadeSub, shadeW, shadeH );
        
        instance.uiGameWindow.addWindow( shade );
        instance.uiGameWindow.addWindow( container );
        
        GLFrame backButtonFr = CharacterDataGUI.Instance.Frames[181];
        GLFrame fightButtonFr = CharacterDataGarage.Instance.Frames[96];
        GLFrame buyButtonsPlateFr = CharacterDataGUI.Instance.Frames[216]; 
            final int fightButtonFrW = (int) fightButtonFr.getWidth();
            final int backButtonFrW = (int) backButtonFr.getWidth();
            final int vacuumMoneyFrW = (int) buyButtonsPlateFr.getWidth();
        // Horizontal space left over once the back button, fight button and money panel widths are
        // taken away, halved. With a 1280 screen and widths 200, 250 and 430, the leftover 400
        // gives sideOff 200 and moneyX = 200 + 200 + 6 = 406.
        final int sideOff = ( Screen.Width - backButtonFrW - fightButtonFrW - vacuumMoneyFrW ) >> 1;
        final int moneyX = ( backButtonFrW + sideOff + BUY_BUTTONS_PANEL_OFFSET );
        
        GLFrame getCryFr = CharacterDataGUI.Instance.Frames[21]; 
            final int getCryFrW = (int) getCryFr.getWidth();
        // Right-aligns the get-crystals button, with a margin of its width / 80 plus one pixel: a
        // 240 wide frame gives 1280 - 240 - 3 - 1 = 1036. The Y is a thirtieth of its height plus
        // one.
        final int getCryX = Screen.Width - getCryFrW - ( getCryFrW / 80 ) - 1; 
        final int getCryY = (int) ( getCryFr.getHeight() / 30 ) + 1;        

        GLFrame getCrystalsFr = CharacterDataGUI.Instance.Frames[21];
        // Places the caption two thirds of the way across the space left of the get-crystals
        // button, and centers it vertically on that button's height: getCryX 1036 and caption
        // width 400 give (636 * 2) / 3 = 424.
        int captionX = (getCryX - captionFrW ) * 2 / 3;
        int captionY = getCryY + ( (int) getCrystalsFr.getHeight() - captionFrH ) / 2;
            
            // The caption's horizontal center. createDragWeapons puts the left edge of the first
            // weapon slot here, and the drag container gets it as its anchor.
            final int anchorX = captionX + ( captionFrW / 2 );
        UIWeaponsDragContainer dragContainer = createDragWeapons( anchorX, scene, ammunition );
        
            GLFrame highlightFrontFr = CharacterDataGarage.Instance.Frames[132];
            GLFrame highlightBackFr = CharacterDataGarage.Instance.Frames[133];
        
        // The highlight strips are centered on the caption's center and start one tenth of the
        // caption height above its bottom edge, so they overlap the caption slightly.
        int hightlightX = captionX + ( captionFrW / 2 ) - ( (int) highlightFrontFr.getWidth() / 2 );
        int hightlightY = captionY + captionFrH - ( captionFrH / 10 );
        int highlightW = (int) highlightFrontFr.getWidth();
        
            GLFrame weaponPlateFra = CharacterDataGarage.Instance.Frames[74];
            // Assumes at least one player weapon. Slot 0 has already been placed, so its Y is the
            // shared slot row used to size the front strip.
            UIDragWeaponSlot slot = (UIDragWeaponSlot) dragContainer.getSlot( 0 );
        int slotY = slot.Y;
        int slotH = (int)weaponPlateFra.getHeight();
        
        // The front strip runs from the highlight top down to the middle of the slot row; the back
        // strip runs from the same top to the bottom of the screen.
        int frontH = ( slotH / 2 + slotY - hightlightY );
        UIStretchedFrameWindow highlightFront = new UIStretchedFrameWindow( highlightW, frontH, highlightFrontFr );
        highlightFront.place( hightlightX, hightlightY );
        
        int backH = Screen.Height - hightlightY;
        UIStretchedFrameWindow highlightBack = new UIStretchedFrameWindow( highlightW, backH, highlightBackFr );
        highlightBack.place( hightlightX, hightlightY );
        
        // Back strip, drag container, then front strip: the slots sit between the two highlight
        // windows in the container's list.
        container.addWindow( highlightBack );
        container.addWindow( dragContainer );
        container.addWindow( highlightFront );
        
        GLSubimage sideShadeSub = CharacterDataMenu.Instance.Subimages[21];
        int sideShadeH = Screen.Height;
        int sideShadeW = (int)sideShadeSub.Width; 
        UIGarageShade sideShade = new UIGarageShade( sideShadeSub, sideShadeW, sideShadeH );
        container.addWindow( sideShade );
        
        UIColorRect fillWindow = new UIColorRect( captionArea );
        container.addWindow( fillWindow );

        // Moves the fill area to the caption origin, the same point the caption frame is placed at
        // next.
        captionArea.move( captionX, captionY );
        UIFrameWindow caption = new UIFrameWindow( captionFr, false );
        caption.place( captionX, captionY );
        container.addWindow( caption );
        
        IFont fnt = FontManager.getFont( Fonts.Hints );
        IFont descriptionFont = fnt.derive( getFontSize( 22 ), -1 );
        
        GLSprite captionTop = captionSprites[0];
        GLSprite captionBottom = captionSprites[1]; 
        // Midway between the bottom of caption sprite 0 and the top of sprite 1, shifted by
        // captionY and raised by two thirds of the font's vertical offset, so the text is centered
        // in the caption band.
        final int descriptionY = ( (int) ( captionBottom.Top + captionTop.Bottom ) / 2 ) + captionY - getTextVerticalOffset( descriptionFont ) * 2 / 3;
        
        UILabelId description = new UILabelId( descriptionFont, 5 );
        description.place( ( captionFrW / 2 ) + captionX, descriptionY );
        container.addTextLabel( description );        
        // The container keeps the label so it can change the description text later; it is also
        // added as an ordinary text label.
        container.setDescription( description );
        
        // Side arrows at half screen height, inset by the side shade width. They are wired to the
        // drag container for scrolling and added to the scene container.
        UIArrowCommandButton[] arrows = addMenuSideArrows( Screen.Height / 2, 1.0f, (int)sideShadeSub.Width, dragContainer, container );
        
        dragContainer.setMainContainer( container );
        dragContainer.setArrows( arrows[0], arrows[1] );
        
        // No back button is requested, but back text id 55 is non-negative, so
        // createGarageControlButtons still adds a back button, with no icon frame, plus its label.
        // It also adds the get-crystals button at getCryX, getCryY and a fight button with text
        // 177.
        createGarageControlButtons( scene, container, true, false, 177, 55, getCryX, getCryY );
        
        createBuyPanelButtons( scene, container, moneyX );
        
        addDescriptionUpgradePlate( container );
        
        // Called only after every widget, the arrows and the description plate exist, so the scene
        // gets a complete container and drag container.
        scene.onGUICreated( container, dragContainer );
    }
    
    /**
     * Lays the player's weapons out in one horizontal row starting at anchorX, and returns a drag
     * container whose scroll range lets the last slot reach the same anchor.
     */
    private static UIWeaponsDragContainer createDragWeapons( final int anchorX, SceneBuyWeapons scene, WeaponAmmunition ammunition ){
        
        GLSprite weaponPlateSprite = CharacterDataGarage.Instance.Frames[60].Sprites[0];
            GLFrame weaponPlateFra = CharacterDataGarage.Instance.Frames[74];
        final int slotW = (int)weaponPlateFra.getWidth();
        // Slot height includes the plate sprite's top offset, so the slot covers the plate plus
        // whatever sits above it.
        final int slotH = (int)( weaponPlateSprite.Top + weaponPlateFra.getHeight() );

        PlayerWeapon[] playerWeapons = WeaponManager.getPlayerWeapons();
        final int slotsCount = playerWeapons.length;
        
        final int baseBetweenOff = ( slotW / 5 );

        // Counts how many slot-plus-gap pairs fit after one leading gap, then spreads the leftover
        // pixels over the gaps between visible slots. With screen 1280 and slotW 300: base gap 60,
        // (1280 - 60) / 360 = 3 slots, rest 140, so the gap becomes 60 + 140 / 2 = 130.
        final int slotsOnScreen = ( Screen.Width - baseBetweenOff ) / ( baseBetweenOff + slotW );
        final int rest = ( Screen.Width - baseBetweenOff ) % ( baseBetweenOff + slotW );

        final int slotBetweenOff = baseBetweenOff + ( rest / ( slotsOnScreen - 1 ));
        
        final int leftOff = anchorX;
        // Chosen so that scrolling by fullWidth - Screen.Width, which works out to (n - 1) *
        // (slotW + gap), moves the last slot to exactly anchorX.
        int rightOff = Screen.Width - leftOff - slotW;
        final int fullWidth = leftOff + rightOff + slotsCount * slotW + ( slotsCount - 1 ) * slotBetweenOff;

        EquipButtonListener equipButtonListener = new EquipButtonListener( scene );
        UIDragWeaponSlot[] slots = new UIDragWeaponSlot[slotsCount];
        // Every slot shares the vertically centered row. Slot index and weapon index are both i,
        // so slot order follows WeaponManager.getPlayerWeapons.
        int slotY = ( Screen.Height - slotH ) >> 1;
        int slotX = leftOff;
        for ( int i = 0; i < slotsCount; i++ ) {
            PlayerWeapon playerWeapon = playerWeapons[i];
            UIDragWeaponSlot slot = createDragWeaponSlot( i, i, slotW, slotH,  playerWeapon, ammunition, equipButtonListener );
            slot.place( slotX, slotY );
            
            slotX += slotW + slotBetweenOff;
            
            slots[i] = slot;
        }
        // Each equip button already holds this listener; the listener gets the full slot array
        // only once the loop has filled it.
        equipButtonListener.setSlots( slots );                
        
        // One dot per scroll position where a full screen of slots is shown: 8 weapons with 3 on
        // screen give 6 dots.
        final int dotCount = slotsCount - slotsOnScreen + 1;
        
        GLFrame vacuumMoneyUpFr = CharacterDataGUI.Instance.Frames[137]; 
        // Dots sit midway between the bottom of the slot row and the top of a money panel frame's
        // height above the screen bottom.
        short dotCenterY = (short) ( ( Screen.Height - (int) vacuumMoneyUpFr.getHeight() + ( slotY + slotH ) ) >> 1 );
        short[] dots = createDots_internal( dotCount, dotCenterY );
    
        // The scroll limit is the overflow of the row past one screen width, as set up by rightOff
        // above.
        UIWeaponsDragContainer weaponsContainer = new UIWeaponsDragContainer( 0, anchorX, ( fullWidth - Screen.Width ), slots, dots, scene );
  
        return weaponsContainer;
    }
    
    /**
     * Builds one weapon plate. Enabled weapons get the full set of parts; disabled ones get the
     * other plate frame and only the weapon picture.
     */
    private static UIDragWeaponSlot createDragWeaponSlot( int slotId, int weaponId, int width, int height, PlayerWeapon playerWeapon, WeaponAmmunition ammunition, UIEquipWeaponButton.IEquipButtonListener equipListener ){
        
        boolean isAvailable = playerWeapon.IsEnabled;
        // Frame 74 for enabled weapons and 75 for disabled ones; createDragWeapons takes the slot
        // width from frame 74 either way.
        int i = ( isAvailable ? 74 : 75 );
        GLFrame plateFr = CharacterDataGarage.Instance.Frames[i];
        
        GLSprite[] sprites = CharacterDataGarage.Instance.Frames[60].Sprites;
        GLSprite wndSprite = sprites[WEAPON_PLATE_PLACEMENT_WND];
        GLSprite equipSprite = sprites[WEAPON_PLATE_PLACEMENT_EQUIP];
        GLSprite iconSprite = sprites[WEAPON_PLATE_PLACEMENT_ICON];
        GLSprite bulletSprite = sprites[WEAPON_PLATE_PLACEMENT_BULLET];
        GLSprite addSprite = sprites[WEAPON_PLATE_PLACEMENT_ADD];
        
        WeaponSelectionData data = new WeaponSelectionData( slotId, weaponId );
        
        int leftX = (int) wndSprite.Left;
        // The slot keeps the weapon, its ammunition and the selection data; the child windows
        // below are placed in the slot's local coordinates.
        UIDragWeaponSlot container = new UIDragWeaponSlot( slotId, data, playerWeapon, leftX, width, height, ammunition );
        
        UIFrameWindow plate = new UIFrameWindow( plateFr, false );
        plate.place( leftX, (int) wndSprite.Top );
        
        container.addWindow( plate );
        
        if ( isAvailable ) {
            
            GLFrame bulletFrameFull = CharacterDataGarage.Instance.Frames[91];
            int bulletW = (int) bulletFrameFull.getWidth();            
            int bulX = (int) bulletSprite.Left;
            
            // Width between the bullet sprite's inset on the left and the same inset mirrored on
            // the right.
            int usefulW = width - ( bulX - leftX ) * 2; 
            
            // nine bullets spread over the useful width
            int dw = ( usefulW - bulletW * 9 ) / 8; 
            // Integer division can leave a few pixels; centering the row takes half of them on
            // each side. usefulW 240 with bulletW 20 gives gap 7, row 236, a 2 pixel shift, and a
            // 27 pixel stride between bullets.
            int bulletsWidth = bulletW * 9 + dw * 8;
            
            int bulOff = bulletW + dw;
            
            int bulletX = bulX + ( usefulW - bulletsWidth ) / 2;
            int bulletY = (int)bulletSprite.Top;
            UIBulletWindow bulletWindow = new UIBulletWindow( bulletFrameFull, 
                    CharacterDataGUI.Instance.Frames[162], 
                    CharacterDataGUI.Instance.Frames[161], 
                    bulOff );
            bulletWindow.place( bulletX, bulletY );
            container.addWindow( bulletWindow );
            
            GLFrame addAmmoUpFr = CharacterDataGarage.Instance.Frames[77];
            
            // The hit rectangle comes from the up-state frame; the button then switches between
            // frames 77, 78 and 79 for its states.
            UIEquipWeaponButton equipButton = new UIEquipWeaponButton( data, getRectangle( addAmmoUpFr ), false, equipListener );
            equipButton.setStates( addAmmoUpFr, CharacterDataGarage.Instance.Frames[78], 
                    CharacterDataGarage.Instance.Frames[79] );
            equipButton.place( (int)equipSprite.Left, (int)equipSprite.Top );
            
            container.addWindow( equipButton );            
        
            GLSprite priceRightSprite = sprites[WEAPON_PLATE_PLACEMENT_PRICE_RIGHT];
            GLSprite priceLeftSprite = sprites[WEAPON_PLATE_PLACEMENT_PRICE_LEFT];
            
            // Digit spacing is the gap between the left and right price digit sprites. The window
            // is placed at the right sprite's right edge, so the digits grow leftwards from there.
            int dPriceX = (int)( priceRightSprite.Left - priceLeftSprite.Right );
            UIPriceWindow priceWindow = new UIPriceWindow( 3, dPriceX, 75, CharacterDataGarage.Instance.Subimages ); 
            priceWindow.place( (int)priceRightSprite.Right, (int)priceRightSprite.Top );
            container.addWindow( priceWindow );
                
            int addY = (int)addSprite.Top;
            UIFrameWindow plusWindow = new UIFrameWindow( CharacterDataGarage.Instance.Frames[93], false );
            
            GLSubimage tempSub = CharacterDataGarage.Instance.Subimages[34];
            GLFrame bulletFr = CharacterDataGarage.Instance.Frames[91];
            
            UISubimageWindow addSign = new UISubimageWindow( tempSub, 0, 0 );
            UIFrameWindow bulletSign = new UIFrameWindow( bulletFr, false );
            // The cast covers the whole difference before the shift, so this centers the bullet
            // frame vertically inside the add-sign subimage height.
            bulletSign.place( leftX, (int)( tempSub.Height - bulletFr.getHeight() ) >> 1 );
            
            UIFrameWindow fullSign = new UIFrameWindow( CharacterDataGarage.Instance.Frames[94], false );
            
            int sideOff = ((int)tempSub.Width) / 4;
            
            UIAddBulletsContainer addBullets = new UIAddBulletsContainer( CharacterDataGarage.Instance.Subimages, 34, sideOff );
            // Centers the add-bullets group horizontally on the slot, at the add sprite's Y.
            addBullets.place( ( width / 2 ) + leftX, addY );
            container.addWindow( addBullets );
            
            addBullets.setData( plusWindow, addSign, bulletSign, fullSign );
            // The slot keeps the equip button, bullet row, price and add-bullets group so it can
            // update them when ammunition or state changes.
            container.setData( equipButton, bulletWindow, priceWindow, addBullets );
            }
        
        // Added to all slots, enabled or not, and last, after every other part of the plate.
        Weapon weapon = WeaponManager.getWeapon( playerWeapon.WeaponId );
        UIWeaponPicture weaponIcon = new UIWeaponPicture( weapon, playerWeapon );
        weaponIcon.place( (int)iconSprite.Left, (int)iconSprite.Top );
        container.addWindow( weaponIcon );
        
        return container;
    }
    
    /**
     * Builds the tank selection screen: the table, two buttons, connecting pipes, control buttons,
     * the buy panel and the tank parameter rows. The container goes into the root window at once
     * and is returned to the caller.
     */
    public static UITankGarageContainer createSelectTankScene( SceneTankSelection scene ) {
        
        UIObjectsContainer objectsContainer = createGarageObjects( scene, 64, -1 );
        
        UITankGarageContainer container = new UITankGarageContainer( objectsContainer, new ColorRectangleS[]{} );
        
        instance.uiGameWindow.addWindow( container );
        
        GLFrame tankTableFr = CharacterDataGarage.Instance.Frames[80];
        GLFrame btnUp = CharacterDataGarage.Instance.Frames[125];
        
        final int tableW = (int)tankTableFr.getWidth();
        final int tableH = (int)tankTableFr.getHeight();
        
        final int btnW = (int)btnUp.getWidth();
        final int btnH = (int)btnUp.getHeight();
        
        // Free width after the table and two buttons, split into four equal gaps: left of the
        // table, table to button, button to button, and right of the second button. Screen 1280,
        // table 700 and buttons 200 give ds 45, table at 45, buttons at 790 and 1035, and 45 to
        // spare on the right.
        int dScr = ( Screen.Width - tableW - ( btnW * 2 ) );
        
        int ds = dScr / 4;
        
        final int tableX = ds + ( dScr % 4 ) / 2;
        final int tableY = 0;
        
        final int btnX = tableX + tableW + ds; 
        final int btn2X = btnX + btnW + ds;
        // Both buttons are centered vertically on the table's height.
        final int btnY = tableY + ( tableH - btnH ) / 2;
        
        // Read only when hasBuyButtons is true, and this scene passes false, so these values do
        // not place anything.
        final int getCryX = 0;
        final int getCryY = -100;        
        
        GLFrame backButtonFr = CharacterDataGUI.Instance.Frames[181];
        GLFrame fightButtonFr = CharacterDataGarage.Instance.Frames[96];
        GLFrame buyButtonsPlateFr = CharacterDataGUI.Instance.Frames[216]; 
            final int fightButtonFrW = (int) fightButtonFr.getWidth();
            final int backButtonFrW = (int) backButtonFr.getWidth();
            final int vacuumMoneyFrW = (int) buyButtonsPlateFr.getWidth();
        final int sideOff = ( Screen.Width - backButtonFrW - fightButtonFrW - vacuumMoneyFrW ) >> 1;
        final int moneyX = ( backButtonFrW + sideOff + BUY_BUTTONS_PANEL_OFFSET );        
        
        GLFrame pipeThickFr = CharacterDataGarage.Instance.Frames[134];
        
        int pipeW = (int)pipeThickFr.getWidth(); 
        int pipeH = (int)pipeThickFr.getHeight();
        
        GLFrame goFrame = CharacterDataGUI.Instance.Frames[181];
            final int goFrW = (int)goFrame.getWidth();
            final int goFrH = (int)goFrame.getHeight();
        // The bottom pipes sit four ninths of the back frame's height above the screen bottom.
        int bottomPipeY = Screen.Height - ( goFrH * 4 / 9 ); 
        
        // The first bottom pipe joins the back button's right edge to the money panel; the second
        // joins the panel to a point 7/9 of a pipe width inside the fight button's left edge.
        createPipe( goFrW, moneyX + 1, bottomPipeY, pipeW / 2, container );
        createPipe( moneyX + vacuumMoneyFrW, Screen.Width - fightButtonFrW + pipeW * 7 / 9, bottomPipeY, pipeW / 2, container );
        
        final int topPipeW = pipeW / 4;   
        
        // Two rows of thinner pipes, each a quarter of the button height in from the button's top
        // or bottom edge.
        final int topPipeVerOff = btnH / 4; 
        final int topPY1 = btnY + topPipeVerOff; 
        final int topPY2 = btnY + btnH - topPipeVerOff - pipeH; 
        
        final int leftOff = 0;
        
        // Each pair of calls joins neighbours in the row: left screen edge to table, table to
        // first button, first to second button, second button to right screen edge.
        createPipe( leftOff, tableX, topPY1, topPipeW, container );
        createPipe( leftOff, tableX, topPY2, topPipeW, container );

        createPipe( tableX + tableW, btnX, topPY1, topPipeW, container );
        createPipe( tableX + tableW, btnX, topPY2, topPipeW, container );
        
        createPipe( btnX + btnW, btn2X, topPY1, topPipeW, container );
        createPipe( btnX + btnW, btn2X, topPY2, topPipeW, container );

        createPipe( btn2X + btnW, Screen.Width, topPY1, topPipeW, container );
        createPipe( btn2X + btnW, Screen.Width, topPY2, topPipeW, container );
        
        // Back button with icon and no label, fight button with text 176, and no get-crystals
        // button.
        createGarageControlButtons( scene, container, false, true, 176, -1, getCryX, getCryY );
        createBuyPanelButtons( scene, container, moneyX );
        
        // This button reports onBuySelected to the scene on release; the press callback does
        // nothing.
        UIFrameButton weaponsButton = new UIFrameButton( getRectangle( btnUp ), false );
        weaponsButton.setStates( btnUp, CharacterDataGarage.Instance.Frames[126] );
        
        class ButtonBuyListener implements IUIButtonListener {
            protected SceneTankSelection scene;
            
            ButtonBuyListener( SceneTankSelection scene ) {
                this.scene = scene;
            }
            
            @Override public void onDown( final int cursorId ) {
            }
            @Override public void onUp() {
                scene.onBuySelected();
            }
        }
        weaponsButton.setListener( new ButtonBuyListener( scene ) );
        weaponsButton.place( btnX, btnY );
        container.addWindow( weaponsButton );

        // The blinking button takes an extra frame, 129; the scene gets a reference to it below so
        // it can control it later.
        UIBlinkingButton upgradesButton = new UIBlinkingButton( getRectangle( btnUp ), false, CharacterDataGarage.Instance.Frames[129] );
        upgradesButton.setStates( CharacterDataGarage.Instance.Frames[127], CharacterDataGarage.Instance.Frames[128] );
        
        class ButtonListener implements IUIButtonListener {
            protected SceneTankSelection scene;
            
            ButtonListener( SceneTankSelection scene ) {
                this.scene = scene;
            }
            
            @Override public void onDown( final int cursorId ) {
            }
            @Override public void onUp() {
                scene.onUpgradeSelected();
            }
        }
        upgradesButton.setListener( new ButtonListener( scene ) );
        upgradesButton.place( btn2X, btnY );
        container.addWindow( upgradesButton );
        
        scene.setUpgradesButton( upgradesButton );
        
        // Parameter rows are anchored at the table's top-left corner.
        addTankParams( tableX, tableY, container );
        
        return container;
    }
    
    /**
     * Draws a horizontal pipe from x1 to x2 at row y: a thick end piece at each side and a thin
     * stretched piece between them. Only pipeVisW of each thick piece's width falls inside the
     * span.
     */
    private static void createPipe( int x1, int x2, int y, int pipeVisW, UITankGarageContainer container ) {
        
        GLFrame pipeThickFr = CharacterDataGarage.Instance.Frames[134];
        GLFrame pipeThinFr = CharacterDataGarage.Instance.Frames[135];
        
        int pipeW = (int)pipeThickFr.getWidth();

        // Moves the thick pieces outwards by the part that should stay hidden. With pipe width 40,
        // visible width 20, x1 100 and x2 300: pieces at 80 and 320, and the thin piece runs from
        // 120 with width 161, covering 120 to 280 inclusive.
        int subOff = pipeW - pipeVisW;
        int baseX1 = x1 - subOff;
        int baseX2 = x2 + subOff;
        
        UIFrameWindow pipeThick1 = new UIFrameWindow( pipeThickFr, false );
        pipeThick1.place( baseX1, y );
        
        UIFrameWindow pipeThick2 = new UIFrameWindow( pipeThickFr, true );
        pipeThick2.place( baseX2, y );
        
        int stretchX1 = baseX1 + pipeW;
        int stretchW = baseX2 - pipeW - stretchX1 + 1;
        // When the two ends meet or overlap, nothing is added at all, thick pieces included.
        // Otherwise the thin piece is added before the two ends.
        if ( stretchW > 0 ) {
            UIStretchedFrameWindow pipeThin = new UIStretchedFrameWindow( stretchW, (int)pipeThinFr.getHeight(), pipeThinFr );
            pipeThin.place( stretchX1, y );
            
            container.addWindow( pipeThin );
            container.addWindow( pipeThick1 );
            container.addWindow( pipeThick2 );
            }
    }
    
    /**
     * Adds one row per parameter name from ObjectsDataManager in that order; the constructor
     * collects the power rows, and then builds the caption, both handed to the container together.
     */
    private static void addTankParams( final int x, final int y, UITankGarageContainer container ) {
        
        UITankParamsConstructor constructor = new UITankParamsConstructor(x, y, container );
        
        int[] tankParamsNames = ObjectsDataManager.getTankParamsNames();
        final int count = tankParamsNames.length;
        for ( int i = 0; i < count; i++ ) {
            constructor.addParam( tankParamsNames[i] );
        }
    
        UIPowerRow[] powerParams = constructor.getPowerParams();
        UILabelId label = constructor.createCaption();
        
        container.addPowerParams( label, powerParams );
    }
    
    /**
     * Creates the animated conveyor line of the garage.
     * @param scale
     * @return 
     */
    public static UIConveyorLine createConveyorLine( final float scale ) {
        
        GLSprite placement = CharacterDataGarage.Instance.Frames[62].Sprites[TANK_SELECTION_PLACEMENT_CONVEYOR];
        GLAnimation animation = CharacterDataGarage.Instance.Animations[12];
        int slotY = (int) placement.Top;
        
        GLFrame frame = animation.Frames[0];
        int frameWidth = (int) frame.getWidth();
        // Starts two thirds of a frame to the left of the screen, and measures the screen width in
        // unscaled units: scale 0.8 on a 1280 screen gives 1600.
        int startX = -(frameWidth * 2 / 3);
        int virScrW = (int) (Screen.Width / scale);
        
        UIConveyorLine line = new UIConveyorLine( frameWidth, virScrW, animation, startX, slotY );
    
        return line;
    }
    
    /**
     * Builds a row of lights along the conveyor, spaced like the first two light sprites of
     * Frames[66] and covering the scaled screen width.
     */
    public static UILineLights createLineLights( SceneTankSelection scene ) {
        
        final float scale = scene.getDefaultScale();
    
        GLSprite[] placements = CharacterDataGarage.Instance.Frames[66].Sprites;
            GLSprite firstLightPlacement = placements[1];
            GLSprite secondLightPlacement = placements[2];
        GLFrame lightFr = CharacterDataGarage.Instance.Frames[33];
        
        int startX = ( ( int ) firstLightPlacement.Left ); 
        int startY = ( ( int ) firstLightPlacement.Top );
        
        // Spacing is the distance between the first two light placements. A non-zero LeftOffsetX
        // moves the first light one spacing to the right, less that offset.
        int offsetX = (int) secondLightPlacement.Left - startX; 
        if ( scene.LeftOffsetX != 0 ) {
            startX += offsetX + ( -scene.LeftOffsetX );
        }
        
        // The float sum is truncated before the integer division. Screen 1280, scale 1, light
        // width 32, start 50 and spacing 100 give (1261 / 100) + 1 = 13 lights, the last at 1250,
        // reaching just past the right edge.
        int lightsCount = (int) ( Screen.Width / scale + lightFr.getWidth() - startX - 1 ) / offsetX + 1;
        UILineLights.UILineLight[] lights = new UILineLights.UILineLight[lightsCount];
        GLAnimation dim = CharacterDataGarage.Instance.Animations[13];
        GLAnimation light = CharacterDataGarage.Instance.Animations[14];
        int x  = startX;
        // All lights share the same two animations and differ only in X; the row's Y goes to
        // UILineLights once.
        for ( int i = 0; i < lightsCount; i++ ) {
            lights[i] = new UILineLights.UILineLight( x, light, dim );
            x += offsetX;
        }
        return new UILineLights( lights, startY );
    }
    
    /**
     * Puts one slot per garage tank in a scrolling row with the first tank at screen center, then
     * adds the platform, buy and lock overlays, shade and arrows to the root window, and
     * initializes the container.
     */
    public static UITanksDragContainer createDragTanks( UIConveyorLine line, UILineLights lights, SceneTankSelection scene ) {
        
        final float scale = scene.getDefaultScale();
        
        int slotsCount = ObjectsDataManager.getGarageTanksCount();
        int fullSlotsCount = slotsCount;
        
        // With the first slot at screen center, the scroll limit fullWidth - Screen.Width equals
        // (n - 1) * spacing. Each scroll step of one spacing brings the next tank to the center: 5
        // tanks on a 1280 screen give 4 * 426 = 1704.
        int slotBetweenOff = Screen.Width / TANKS_ON_SCREEN;
    
        int sideOff = ( Screen.Width >> 1 );
        int fullWidth = sideOff * 2 + ( fullSlotsCount - 1 ) * slotBetweenOff; 
        
        UITankSelectionSlot[] slots = new UITankSelectionSlot[fullSlotsCount];

        GLSprite tankPlacement = CharacterDataGarage.Instance.Frames[62].Sprites[TANK_SELECTION_PLACEMENT_TANK]; 
        // The placement Y is in unscaled frame units, so it is multiplied by the scene scale like
        // the other tank geometry.
        int slotY = (int) ( tankPlacement.Top * scale );
        int slotX = sideOff;
        
        for ( int i = 0; i < slotsCount; i++ ) {
            
            UITankSelectionSlot slot = createTankSelectionSlot( i, scale, slotX, slotY );
            slotX += slotBetweenOff;
            slots[i] = slot;
        }
        
        // The active tank's garage position becomes the container's starting position.
        int tankPos = ObjectsDataManager.getGarageTankPos( PlayerResources.Instance.ActiveTank );
        GLFrame platformFr = CharacterDataGarage.Instance.Frames[84];
        
        final int dotCount = slotsCount;
        
        GLFrame vacuumMoneyUpFr = CharacterDataGUI.Instance.Frames[137]; 
        
        // Dots are centered between the scaled platform bottom below the slot row and the top of a
        // money panel frame's height above the screen bottom.
        short dotCenterY = (short) ( ( Screen.Height - (int) vacuumMoneyUpFr.getHeight() + ( (int)(platformFr.Bottom * scale) + slotY ) ) >> 1 );
        short[] dots = createDots_internal( dotCount, dotCenterY );
        
        UITanksDragContainer tanksContainer = new UITanksDragContainer( tankPos, ( fullWidth - Screen.Width ), slots, dots, scene );
        
        instance.uiGameWindow.addWindow( tanksContainer );
        
        // The platform stays at screen center at the slot Y and is not part of the drag container.
        UISpecialFrameWindow platform = new UISpecialFrameWindow( platformFr, scale );
        platform.place( ( Screen.Width >> 1 ), slotY );
        
        instance.uiGameWindow.addWindow( platform );
        
        // One listener is shared by every buy button and holds the slot array; each button passes
        // its own garage position.
        BuyTankListener listener = new BuyTankListener( scene, slots );
        for ( int i = 0; i < slotsCount; i++ ) {
            UITankSelectionSlot slot = slots[i];
            // Overlays are added to the root window, not to the drag container, but each gets the
            // drag container as its constructor argument.
            createTankSubContainer( scale, slot, tanksContainer, instance.uiGameWindow, listener );
        }
        
        GLSubimage subimage = CharacterDataGarage.Instance.Subimages[21];
        int shadeH = (int) (subimage.Height * scale);
        int shadeW = Screen.Width / 2;
        UIGarageShade shade = new UIGarageShade( subimage, shadeW, shadeH );
        
        instance.uiGameWindow.addWindow( shade );
        
        // Tank 0's centroid offset sets the arrow height for every tank.
        TanxMatter matter = ObjectsDataManager.getTank( 0 );
        
        int verOff = (int)(matter.CentroidOffset * scale);
        GLSubimage shadeSub = CharacterDataMenu.Instance.Subimages[21];
        UIArrowCommandButton[] arrows = addMenuSideArrows( slotY + verOff, 1.0f, (int)shadeSub.Width, 
                tanksContainer, instance.uiGameWindow );
        
        tanksContainer.setElements( line, lights );
        
        tanksContainer.setArrows( arrows[0], arrows[1] );
        // Called last, after the line, lights and arrows are attached.
        tanksContainer.initialize();
        
        return tanksContainer;
    }
    
    /**
     * Maps a garage position to its tank data through TankPos. The tank is initialized before the
     * slot is placed.
     */
    private static UITankSelectionSlot createTankSelectionSlot( final int pos, final float scale, final int x, final int y ) {
        
        GarageTank garageTank = ObjectsDataManager.getGarageTank( pos );
        TanxMatter matter = ObjectsDataManager.getTank( garageTank.TankPos );
        UITankSelectionSlot slot = new UITankSelectionSlot( scale, garageTank, matter );
            slot.initTank();
            slot.place( x, y );
        return slot;
    }
    
    /**
     * Adds an overlay only for tanks with Buyable data: a lock for planet-bound tanks, or a price
     * plate and buy button for priced tanks not yet bought. Free or bought tanks get no overlay
     * and the slot is left unchanged.
     */
    private static void createTankSubContainer( float scale, UITankSelectionSlot slot, UIDragContainer dragContainer, 
            UIContainer mainContainer, BuyTankListener listener ) {
        
        GarageTank garageTank = slot.GarageTank;
        
        if ( garageTank.Buyable != null ) {
            
            int id = ObjectsDataManager.getGarageTankId( garageTank.GarageTankPos );
            UISubTankContainer subContainer = null;
            
            if ( garageTank.isPlanetBound() ) {
                
                subContainer = new UISubTankContainer( dragContainer );
                subContainer.place( slot.X, slot.Y );
                
                GLFrame lock = CharacterDataGarage.Instance.Frames[120];
            
                // lock is drawn at the centroid of the tank shape
                PointF centroid = computeCentroid( slot.Matter.FightShape );
                float cx = centroid.X * scale;
                float cy = centroid.Y * scale;
                
                UISpecialFrameWindow lockWindow = new UISpecialFrameWindow( lock, scale );
                lockWindow.place( MathNative.round( cx ), MathNative.round( cy ) );
                subContainer.addWindow( lockWindow );

                mainContainer.addWindow( subContainer );
            } else {
                
                // The bought-tanks value is tested as a bit mask against this tank's id; a zero
                // result means not bought.
                if ( garageTank.Buyable.Price > 0 
                        && ( ResourceStorageController.getBoughtTanks() & id ) == 0 ) {
                    
                    subContainer = new UISubTankContainer( dragContainer );
                    subContainer.place( slot.X, slot.Y );

                    GLFrame moneyPlateFr = CharacterDataGUI.Instance.Frames[169];
                    
                    GLFrame buyBtnFrUp = CharacterDataGarage.Instance.Frames[118];
                    
                    GLSprite[] sprites = CharacterDataGUI.Instance.Frames[109].Sprites;
                    GLSprite priceWndSprite = sprites[0];
                    GLSprite priceDigitRightSprite = sprites[1];
                    GLSprite priceDigitLeftSprite = sprites[2];
                    
                    // Vertical center of the price window sprite, used to center the buy button on
                    // the plate.
                    int wndCenterY = (int) ( priceWndSprite.Bottom + priceWndSprite.Top ) >> 1;
                
                    // Negative half widths center the plate and button on the slot's X; the plate
                    // is raised by the price sprite's top offset.
                    int plateX = -( (int) moneyPlateFr.getWidth() >> 1 );
                    int plateY = -(int) priceWndSprite.Top;
                    int btnX = -( (int) buyBtnFrUp.getWidth() >> 1 );
                    
                    UIFrameWindow moneyPlate = new UIFrameWindow( moneyPlateFr, false );
                    moneyPlate.place( plateX, plateY );
                    
                    subContainer.addWindow( moneyPlate );
                    
                    UIFrameButton buyButton = new UIFrameButton( getScaledRectangle( buyBtnFrUp, 2.0f, 4.0f ), false );
                    buyButton.setStates( buyBtnFrUp, CharacterDataGarage.Instance.Frames[119] );
                    
                    class ButtonListener implements IUIButtonListener {
                        
                        private int tankPos;
                        private BuyTankListener listener;
                        
                        ButtonListener( int tankPos, BuyTankListener listener ) {
                            this.tankPos = tankPos;
                            this.listener = listener;
                        }
                        
                        @Override public void onDown( final int cursorId ) {
                        }
                        @Override public void onUp() {
                            listener.onBuyPressed( tankPos );
                        }
                    }
                    // The listener keeps the tank's garage position and passes it to the shared
                    // BuyTankListener on release.
                    buyButton.setListener( new ButtonListener( garageTank.GarageTankPos, listener ) );
                     
                    buyButton.place( btnX, plateY + wndCenterY - (int) buyBtnFrUp.getHeight() / 2 ); 
                
                    subContainer.addWindow( buyButton );

                    // The slot keeps the plate and button, so it can reach them once the overlay
                    // exists.
                    slot.setPricePlates( moneyPlate, buyButton );
                
                    int priceDigitRightX = (int) priceDigitRightSprite.Right; 
                    int priceDigitY = (int) priceDigitRightSprite.Top;
                    int priceDelta = (int) ( priceDigitRightSprite.Left - priceDigitLeftSprite.Right );
                    // Anchored at the right price digit sprite's right edge inside the plate, then
                    // set to the tank's price.
                    UIPriceWindow priceWindow = new UIPriceWindow( 4, priceDelta, 73, CharacterDataGUI.Instance.Subimages );
                    priceWindow.place( plateX + priceDigitRightX, plateY + priceDigitY );
                    priceWindow.changePrice( garageTank.Buyable.Price );
                    subContainer.addWindow( priceWindow );  
                    
                    mainContainer.addWindow( subContainer );
                }
            }
            
            // Only set when an overlay was built; otherwise the slot keeps whatever sub container
            // it had.
            if ( subContainer != null ) {
                slot.setSubContainer( subContainer );
            }            
        }
    }
    
    /**
     * Centroid of a polygon stored as flat x,y pairs. The centroid sums and the area are both
     * signed, so the winding sign cancels. For the square (0,0),(2,0),(2,2),(0,2), the sums are 24
     * and 24 with area 4, which gives (1, 1).
     */
    private static PointF computeCentroid(float[] vertices) {
        
        float x = 0F;
        float y = 0F;
        
        float area = computeArea( vertices );
        
        int count = vertices.length;
        for (int i = 0; i < count; i += 2){
            
            float x1 = vertices[i];
            float y1 = vertices[i + 1];
            
            // The modulo wraps the last vertex back to the first, closing the polygon; the array
            // must hold an even number of values.
            int offset = (i + 2) % count; 
            float x2 = vertices[offset]; 
            float y2 = vertices[offset + 1]; 
            
            float koef = x1 * y2 - x2 * y1;
            
            x += ( x1 + x2 ) * koef;
            y += ( y1 + y2 ) * koef;
        }
        
        float cx = x / ( 6F * area );
        float cy = y / ( 6F * area );
    
        return new PointF( cx, cy );
    }
 
    /**
     * Shoelace area of the same flat x,y polygon. The signed value is returned, so it is negative
     * for clockwise winding, like the centroid sums. The square (0,0),(2,0),(2,2),(0,2) sums to 8,
     * which halves to 4.
     */
    private static float computeArea( float[] vertices ) {
        
        float area = 0;
        
        int count = vertices.length;
        for (int i = 0; i < count; i += 2){
            
            float x1 = vertices[i];
            float y1 = vertices[i + 1];
            
            // Same wrap as in computeCentroid, so the last edge returns to the first vertex.
            int offset = (i + 2) % count; 
            float x2 = vertices[offset]; 
            float y2 = vertices[offset + 1]; 
            
            area += x1 * y2;
            area -= x2 * y1;
        }
        area /= 2.0f;

        return area;
    }
    
    /**
     * Builds the upgrade screen around a drag container made earlier by createDragUpgrades: a
     * stars plate, a reset button with its confirm flow, control buttons and the description
     * plate. It also gives the scene its first upgrade button and positions.
     */
    public static UIGarageUpgradesContainer createUpgradeTanks( SceneTankUpgrade scene, UIUpgradesDragContainer dragContainer ) {
        
        UIObjectsContainer objectsContainer = createGarageObjects( scene, 65, -1 );
        
        UIGarageUpgradesContainer container = new UIGarageUpgradesContainer( scene, objectsContainer, new ColorRectangleS[]{} );

        GLFrame starsPlateFr = CharacterDataGUI.Instance.Frames[153];
            final int starsPlateFrW = (int)starsPlateFr.getWidth();
            
        GLFrame fightButtonFr = CharacterDataGarage.Instance.Frames[96]; 
        GLFrame backButtonFr = CharacterDataGUI.Instance.Frames[181];
            final int fightButtonFrW = (int) fightButtonFr.getWidth();
            final int backButtonFrW = (int) backButtonFr.getWidth();
        final int sideOff = ( Screen.Width - backButtonFrW - fightButtonFrW - starsPlateFrW ) >> 1;
        // Same centering as the other scenes, but with the stars plate width and without
        // BUY_BUTTONS_PANEL_OFFSET.
        final int moneyX = ( backButtonFrW + sideOff );        
        
        GLFrame getCryFr = CharacterDataGUI.Instance.Frames[21]; 
        GLFrame tankTableFr = CharacterDataGarage.Instance.Frames[80];
            final int getCryW = (int) getCryFr.getWidth();

        // A third of the width left after the table and get-crystals frames. The get-crystals
        // button ends dw from the right edge and the reset button starts dw from the left: 1280,
        // 700 and 240 give dw 113, getCryX 927 and resetX 113.
        final int dw = ( Screen.Width - (int)tankTableFr.getWidth() - getCryW ) / 3;
        
        final int getCryFrW = (int) getCryFr.getWidth();
        final int getCryX = Screen.Width - getCryFrW - dw; 
        final int getCryY = (int) ( getCryFr.getHeight() / 30 ) + 1;        

        GLSubimage shadeSub = CharacterDataGarage.Instance.Subimages[147];
        int shadeH = Screen.Height;
        int shadeW = ( Screen.Width >> 1 );
        UIGarageShade shade = new UIGarageShade( shadeSub, shadeW, shadeH );
        
        instance.uiGameWindow.addWindow( shade );
        
        instance.uiGameWindow.addWindow( container );
        
        IFont fnt = FontManager.getFont( Fonts.Hints );
        
        IFont crystalsFont = fnt.derive( getFontSize( 18 ), -1 );
        IFont cancelFont = fnt.derive( getFontSize( 22 ), -1 );
        
        // Sprite 1 of Frames[106] gives the text offset inside the stars plate.
        GLSprite starsPlatePlacement = CharacterDataGUI.Instance.Frames[106].Sprites[1];
        
        int starsX = moneyX; 
        int starsY = Screen.Height - 1;
            
        UIFrameWindow starsWindow = new UIFrameWindow( starsPlateFr, false );
        starsWindow.place( starsX, starsY );
        container.addWindow( starsWindow );
        
        UILabelText starsLabel = new UILabelText( crystalsFont, null, 0 );
        starsLabel.place( (int) starsPlatePlacement.Left + starsX, (int) starsPlatePlacement.Top + starsY );
        container.addTextLabel( starsLabel );
        
        GLFrame butUp = CharacterDataGUI.Instance.Frames[21];
   
        final int resetX = dw;
        final int resetY = getCryY;
        
        // Here the drag container goes inside the scene container, after the stars plate and
        // before the side shade.
        container.addWindow( dragContainer );
        
        GLSubimage sideShadeSub = CharacterDataMenu.Instance.Subimages[21];
        int sideShadeH = Screen.Height;
        int sideShadeW = (int)sideShadeSub.Width; 
        UIGarageShade sideShade = new UIGarageShade( sideShadeSub, sideShadeW, sideShadeH );
        container.addWindow( sideShade );
        
        UIFrameButton button = new UIFrameButton( getRectangle( butUp ), false );
        button.setStates( butUp, CharacterDataGUI.Instance.Frames[22], CharacterDataGUI.Instance.Frames[23] );
            
        class ResetUpgradesListener implements IUIButtonListener {

            private SceneTankUpgrade scene;
            
            ResetUpgradesListener( SceneTankUpgrade scene ) {
                this.scene = scene;
            }
            
            @Override public void onDown( final int cursorId ) {
            }

            @Override
            public void onUp() {
                
                // The price is worked out on each release from the current star count, so it
                // follows upgrades bought since the screen opened.
                TankUpgrades tankUpgrades = scene.getTankUpgrades();
                int stars = tankUpgrades.getStars();
                
                // reset costs three crystals per star, at least one
                int price = stars * 3;
                if ( price <= 0 ) {
                    price = 1; 
                }
                
                // Handles the confirm window. If crystals are short, it opens billing with itself
                // as callback; when billing finishes it checks again and resets only if the
                // balance now covers the price, otherwise nothing happens.
                class ConfirmResetListener implements IUIUpgradeListener, IForcedBillingCallback {

                    private int price;
                    private SceneTankUpgrade scene;
                    
                    ConfirmResetListener( int price, SceneTankUpgrade scene ) {
                        this.price = price;
                        this.scene = scene;
                    }
                    
                    @Override
                    public void onUpgrade() {
                        if ( !checkReset() ) {
                            scene.forcedShowBilling( this );
                        }
                    }
                    
                    @Override
                    public void onBillingFinished() {
                        checkReset();
                    }
                    
                    private boolean checkReset() {
                        // The reset needs the balance to be at least the price; onUpgradesReset
                        // gets that same price.
                        boolean check = ResourceStorageController.getCrystals() >= price;
                        if ( check ) {
                            scene.onUpgradesReset( price );
                        }
                        return check;
                    }
                }
            
                UIFactoryMenu.showBuyWindow( scene.UpdateHolder, new ConfirmResetListener( price, scene ), 
                        117, 161, price, true );
            }
        }
        button.setListener( new ResetUpgradesListener( scene ) );
        button.place( resetX, resetY );
        container.addWindow( button );
   
        // Centers the label on the reset button, corrected by the font's vertical offset.
        final int getTextY = (int) butUp.getHeight() / 2 + resetY - getTextVerticalOffset( cancelFont );
        final int getTextX = resetX + (int) butUp.getWidth() / 2; 
        
        UILabelId lt = new UILabelId( cancelFont, 160, 5 );
        lt.place( getTextX, getTextY );
        container.addTextLabel( lt );

        // Same control layout as the weapons screen: back label 55, get-crystals button, fight
        // text 177.
        createGarageControlButtons( scene, container, true, false, 177, 55, getCryX, getCryY );
        
        scene.UpdateHolder.setStarsLabel( starsLabel, scene );
        
        // Assumes slot 0 of the upgrades drag container is a UIUpgradeSlot. The scene gets its
        // button and position with the fight and reset buttons.
        UIUpgradeSlot firstUpgrade = (UIUpgradeSlot)dragContainer.getSlot( 0 );
        
        scene.setUpgradeButton( firstUpgrade.getUpgradeButton(), dragContainer, firstUpgrade.X, firstUpgrade.Y, 
                container.getFightButton(), button );
        
        addDescriptionUpgradePlate( container );
        dragContainer.setMainContainer( container );
        
        return container;
    }
    
    /**
     * Builds the upgrade branches and returns a drag container with one slot per upgrade the
     * constructor collected, and no page dots.
     */
    public static UIUpgradesDragContainer createDragUpgrades( SceneTankUpgrade scene, TankUpgrades tankUpgrades ) {
        
        int sideOffset = Screen.Width / 8;
        int centerY = Screen.Height >> 1;
            
        UIUpgradeBranchConstructor constructor = new UIUpgradeBranchConstructor( tankUpgrades, sideOffset, centerY, scene );
        UIUpgradeBranch[] uiBranches = constructor.create();
        
        IUIDragSlot[] slots = new IUIDragSlot[constructor.Upgrades.size()];
        constructor.Upgrades.toArray( slots );
        
        // The content width plus one trailing side offset. The scroll limit is clamped to zero
        // when everything fits: width 2000 on a 1280 screen gives 2160 - 1280 = 880.
        int fullWidth = constructor.getUpgradeWidth() + sideOffset;
        
        short[] dots = null;
        
        int maxOffset = fullWidth - Screen.Width;
    
        if ( maxOffset < 0 ) {
            maxOffset = 0;
        }
        
        UIUpgradesDragContainer dragContainer = new UIUpgradesDragContainer( uiBranches, maxOffset, slots, dots, scene );
        dragContainer.initialize();
        
        return dragContainer;
    }
    
    /**
     * Wires the buy panel's two buttons to onBilling and onFree, and registers the returned money
     * label so the crystal count shown can be updated.
     */
    protected static void createBuyPanelButtons( final SceneGarageAbstract scene, UITextObjectContainer container, int moneyX ) {
        
        IUIButtonListener getCrystalsListener = new IUIButtonListener() {
               
            @Override public void onDown( final int cursorId ) {
            }
            @Override public void onUp() {
                scene.onBilling();
            }
        };
        
        IUIButtonListener getFreeListener = new IUIButtonListener() {
               
            @Override public void onDown( final int cursorId ) {
            }
            @Override public void onUp() {
                scene.onFree();
            }
        };
        
        UILabelText moneyLabel = addBuyPanelButtons( container, moneyX, getCrystalsListener, getFreeListener );
        scene.UpdateHolder.setCrystalsLabel( moneyLabel, scene );
    }
    
    /**
     * Adds the bottom controls: a back button when hasBackButton is set or backTextId is
     * non-negative, a get-crystals button when hasBuyButtons is set, and a fight button when
     * fightTextId is non-negative. A negative text id turns off its label, or for the fight button
     * the whole button.
     */
    protected static void createGarageControlButtons( final SceneGarageAbstract scene, UIGarageContainerBase container, 
            boolean hasBuyButtons, boolean hasBackButton, final int fightTextId, final int backTextId, final int getCryX, final int getCryY ) {

// Local base for the listeners below: holds the scene and makes press a no-op, so each subclass
// only defines the release action.
abstract class ButtonListener implements IUIButtonListener {
            protected SceneGarageAbstract scene;
            
            ButtonListener( SceneGarageAbstract scene ) {
                this.scene = scene;
            }
            
            @Override public void onDown( final int cursorId ) {
            }
        }
        
        int moneyWndY = Screen.Height - 1;
        
        GLFrame goFrame = CharacterDataGUI.Instance.Frames[181];
        GLFrame goDownFrame = CharacterDataGUI.Instance.Frames[182];
        
        IFont fnt = FontManager.getFont( Fonts.Hints );
        
        if ( hasBackButton || backTextId >= 0 ) {
            
            // The icon frame is only given when hasBackButton is true; a back button created only
            // for its label gets a null icon.
            GLFrame frame = ( hasBackButton ? CharacterDataGUI.Instance.Frames[174] : null );
            UICommandButton backButton = new UICommandButton( frame, getRectangle( goFrame ), false );
                
            backButton.setStates( goFrame, goDownFrame );

            class Back extends ButtonListener {
                Back( final SceneGarageAbstract scene ) { super( scene ); }
                @Override public void onUp() { scene.onBack(); }
            }
        
            backButton.setListener( new Back( scene ) );
            backButton.place( 0, moneyWndY );
        
            container.addWindow( backButton );
        
            if ( backTextId >= 0 ) {
            
            IFont backFont = fnt.derive( getFontSize( 24 ), -1 );
        
            GLSprite fightTextPlacement = goDownFrame.Sprites[1];
        
            // The label is centered on sprite 1 of the pressed back frame, offset by Screen.Height
            // only, since the back button sits at the left edge.
            final int backTextX = (int)( fightTextPlacement.Left + fightTextPlacement.Right ) / 2;
            final int backTextY = Screen.Height + ( (int)( fightTextPlacement.Bottom + fightTextPlacement.Top ) ) / 2 - (getTextVerticalOffset( backFont ) * 2 / 3); 
        
            UILabelId fightLabel = new UILabelId( backFont, backTextId, 5 );
            fightLabel.place( backTextX, backTextY );
        
            container.addTextLabel( fightLabel );
        }
        }
        
        if ( hasBuyButtons ) {
        
            IFont buyFont = fnt.derive( getFontSize( 22 ), -1 );
            
            class BillingCallback extends ButtonListener {
                BillingCallback( final SceneGarageAbstract scene ) { super( scene ); }
                @Override public void onUp() { scene.onBilling(); }
            }
        
            // The get-crystals button goes at the position the caller computed and calls onBilling
            // on release.
            createGetCrystalsButton( buyFont, getCryX, getCryY, 21, 104, new BillingCallback( scene ), container );
        }
        
        if ( fightTextId >= 0 ) {
            
        GLFrame fightButtonFr = CharacterDataGarage.Instance.Frames[96];
        
        UICommandButton nextButton = new UICommandButton( null, getRectangle( fightButtonFr ), false );
        
        class Start extends ButtonListener {
            Start( final SceneGarageAbstract scene ) { super( scene ); }
            @Override public void onUp() { scene.onStart(); }
        }
        
        nextButton.setListener( new Start( scene ) );
        nextButton.setStates( CharacterDataGarage.Instance.Frames[95], fightButtonFr, CharacterDataGarage.Instance.Frames[131] );
        
        // The fight button is placed at the bottom-right corner, so its text position below is
        // offset by Screen.Width and Screen.Height.
        nextButton.place( Screen.Width - 1, Screen.Height - 1 );
      
        // longer texts get a smaller font
        short[] offsets = TextData.Offsets;
        // The text length is the difference of two neighbouring TextData offsets, and the font
        // shrinks by 2 per character from 42: an 8 character text gives size 26. fightTextId + 1
        // must be a valid index.
        int startOffset = offsets[fightTextId];
        IFont fightFont = fnt.derive( getFontSize( 42 - (offsets[fightTextId + 1] - startOffset) * 2 ), -1 );
        
        GLSprite fightTextPlacement = fightButtonFr.Sprites[1];
        
        // Shifts the text right by a seventh of the font height from the sprite's center.
        int subOff = ( fightFont.getHeight() / 7 );
        
        final int fightTextX = Screen.Width + ( (int)( fightTextPlacement.Left + fightTextPlacement.Right ) / 2 ) + subOff;
        final int fightTextY = Screen.Height + ( (int)( fightTextPlacement.Bottom + fightTextPlacement.Top ) ) / 2 - (getTextVerticalOffset( fightFont ) * 2 / 3); 
        
        UILabelId fightLabel = new UILabelId( fightFont, fightTextId, 5 );
        fightLabel.place( fightTextX, fightTextY );
        
        container.addWindow( nextButton );
        container.addTextLabel( fightLabel );
    
        // Registers the button with the container so other code, such as the upgrade scene setup,
        // can get it later.
        container.addFightButton( nextButton );
        }
    }
    
    /**
     * Adds the crystal count plate, centered at the bottom, and registers its label for updates.
     */
    protected static void createCrystalsPlate( final SceneGarageAbstract scene, UIGarageContainerBase container ) {
        
        IFont fnt = FontManager.getFont( Fonts.Hints );
        
        GLSprite fullMoneyPlacement = CharacterDataGUI.Instance.Frames[102].Sprites[1];
        
        GLFrame vacuumMoneyUpFr = CharacterDataGUI.Instance.Frames[137]; 
        
        // Shift binds more loosely than subtraction, so this is (Screen.Width - width) >> 1, the
        // centered X: 1280 and 430 give 425.
        int moneyX = Screen.Width - (int)vacuumMoneyUpFr.getWidth() >> 1;
        int moneyY = Screen.Height - 1;
            
        UIFrameWindow moneyWindow = new UIFrameWindow( vacuumMoneyUpFr, false );
        moneyWindow.place( moneyX, moneyY );
        container.addWindow( moneyWindow );
        
        IFont moneyFont = fnt.derive( getFontSize( 18 ), -1 );
        
        UILabelText moneyLabel = new UILabelText( moneyFont, null, 0 );
        moneyLabel.place( (int) fullMoneyPlacement.Left + moneyX, (int) fullMoneyPlacement.Top + moneyY );
        container.addTextLabel( moneyLabel );
        
        scene.UpdateHolder.setCrystalsLabel( moneyLabel, scene );
    }
    
    /**
     * Builds the crystal purchase screen: a centered row of billing items, plus one offer item
     * when the platform has one, the crystals plate, a back button, and like buttons for rewards
     * not yet collected. The container is added to the root window only at the end.
     */
    public static UIGarageContainerBase createBilling( SceneBilling scene ) {
        
        GLSubimage shadeSub = CharacterDataGarage.Instance.Subimages[147];
        int shadeH = Screen.Height;
        int shadeW = ( Screen.Width >> 1 );
        UIGarageShade shade = new UIGarageShade( shadeSub, shadeW, shadeH );

        instance.uiGameWindow.addWindow( shade );
        
        UIObjectsContainer objectsContainer = createGarageObjects( scene, 59, -1 );
        
        UIGarageContainerBase container = new UIGarageContainerBase( objectsContainer, new ColorRectangleS[]{} );  
        
        // Back button without label; fight text -1 means no fight button; buy buttons are off.
        createGarageControlButtons( scene, container, false, true, -1, -1, 0, 0 );    
        createCrystalsPlate( scene, container );
        
        GLFrame buyBtnFr = CharacterDataGarage.Instance.Frames[97];
        
        final int buyItemW = (int) buyBtnFr.getWidth();
            final int buyItemW2 = buyItemW >> 1;
        final int buyItemH = (int) buyBtnFr.getHeight();
        
        final int billingItems = PlatformBuild.billingItems();
        final boolean hasOfferWall = PlatformBuild.hasOfferWall();
        final int startCrystalsOffset = ( hasOfferWall ? 1 : 0 );
        final int elements = billingItems + startCrystalsOffset;
    
        // Equal gaps around and between all items, with half the rounding remainder added to the
        // start. Screen 1280 with 5 items of width 200: spare 280, gap 46, start 48, items at 48
        // to 1032, ending 48 pixels from the right edge.
        final int dw = Screen.Width - ( elements * buyItemW ); 
        final int horOff = dw / ( elements + 1 );
        
        final int startX = horOff + ( dw % ( elements + 1 ) ) / 2;
        
        GLSprite[] sprites = CharacterDataGarage.Instance.Frames[67].Sprites;
        
        GLSprite usdPlacement = sprites[BILLING_SLOT_PLACEMENT_USD];
    
            final int usdX = (int)usdPlacement.Left;
            final int usdY = (int)usdPlacement.Top;
            
        GLSprite crystalsPlacement = sprites[BILLING_SLOT_PLACEMENT_CRYSTALS];
        
            final int crystalsX = (int)crystalsPlacement.Left;
            final int crystalsY = (int)crystalsPlacement.Top;
    
        IFont fnt = FontManager.getFont( Fonts.Hints );
        
        IFont priceFnt = fnt.derive( getFontSize( 20 ), -1 );
    
        final int plateY = ( Screen.Height - buyItemH ) >> 1;
        
        // Price text is shifted right and crystal text left by a third of the font height; both
        // are raised by two thirds of the vertical offset.
        final int leftOff = priceFnt.getHeight() / 3;
        final int vertOff = getTextVerticalOffset( priceFnt ) * -2 / 3;
        
        int x = startX;
        
        for ( int i = 0; i < billingItems; i++ ) {
            
            class ButtonListener implements IUIButtonListener {
                
                private int pos;
                private SceneBilling scene;
                
                ButtonListener( int pos, SceneBilling scene ) {
                    this.pos = pos;
                    this.scene = scene;
                }
                
                @Override public void onDown( final int cursorId ) {
                }
                @Override public void onUp() {
                    this.scene.onMoneyPosition( pos );
                }
            }

            // Each button reports its own index. With an offer wall the icon index moves up by
            // one, leaving the first icon frame for the offer item.
            createBillingItem( i, startCrystalsOffset, x, plateY, container, new ButtonListener( i, scene ) );
        
            int pX = x + usdX;
            int pY = plateY + usdY;
            GLFrame usdFr = CharacterDataGarage.Instance.Frames[104];
            UIFrameWindow usd = new UIFrameWindow( usdFr, false );
            usd.place( pX, pY );
        
            container.addWindow( usd );
        
            // Float.toString prints the platform price, so 2.0f shows as "2.0" and 1.99f as
            // "1.99".
            String priceStr = Float.toString( PlatformBuild.getMoneyList()[i] );
        
            UILabelText price = new UILabelText( priceFnt, priceStr, 4 );
            price.place( pX + leftOff, pY + vertOff );
        
            container.addTextLabel( price );
        
            String crystalsStr = Integer.toString( PlatformBuild.getCrystalsList()[i] );
        
            pX = x + crystalsX;
            pY = plateY + crystalsY;
            GLFrame crystalsFr = CharacterDataGarage.Instance.Frames[105];
            UIFrameWindow crystals = new UIFrameWindow( crystalsFr, false );
            crystals.place( pX, pY );
        
            container.addWindow( crystals );
        
            UILabelText cryText = new UILabelText( priceFnt, crystalsStr, 6 );
            cryText.place( pX - leftOff, pY + vertOff );
        
            container.addTextLabel( cryText );
        
            // After the loop x points just past the last paid item plus one gap, which is where
            // the offer item goes.
            x += buyItemW + horOff;
        }
    
        if ( hasOfferWall ) {
            
            class ButtonListener implements IUIButtonListener {
                
                private SceneBilling scene;
                
                ButtonListener( SceneBilling scene ) {
                    this.scene = scene;
                }
                
                @Override public void onDown( final int cursorId ) {
                }
                @Override public void onUp() {
                    this.scene.onGetFree();
                }
            }
            // Uses icon position 0 with no offset; its two text labels reuse the crystal and
            // currency rows of the paid items.
            createBillingItem( 0, 0, x, plateY, container, new ButtonListener( scene ) );
            
            UILabelId get = new UILabelId( priceFnt, 56, 5 );
            get.place( x + buyItemW2, plateY + crystalsY + vertOff );
            container.addTextLabel( get );
            
            UILabelId free = new UILabelId( priceFnt, 157, 5  ); 
            free.place( x + buyItemW2, plateY + usdY + vertOff );
            container.addTextLabel( free );
        }
        
        GLFrame likeBtnFr = CharacterDataGUI.Instance.Frames[24];
        final int likeBtnW = (int)likeBtnFr.getWidth();
        final int likeBtnH = (int)likeBtnFr.getHeight();
        
        // Like buttons are centered vertically in the space above the item row, and horizontally
        // around the screen center with half a button width between them.
        final int likeBtnY = ( plateY - 1 - likeBtnH ) >> 1;  
        final int firstX = Screen.Width / 2 - likeBtnW - likeBtnW / 4;
        final int secondX = Screen.Width / 2 + likeBtnW / 4;
        
        if ( !ResourceStorageController.gotCrystalsForFacebookLike() ) {        
        
            class FacebookLikeButtonAdapter implements UIFactoryMenu.ILikeButtonAdapter {
                
                private SceneBilling scene;
                    
                FacebookLikeButtonAdapter( SceneBilling scene ) {
                    this.scene = scene;
                }
                
                @Override public void onLike() {
                    // Checks again at click time, so the scene is not called if the reward was
                    // collected after the screen was built.
                    if ( !ResourceStorageController.gotCrystalsForFacebookLike() ) {
                        this.scene.onFacebookLike();
                    }
                }
                
                @Override public void addLikeContainer( UIContainer container ) {
                    this.scene.addFacebookLikeContainer( container );
                }
            }
            
            addLikeButton( firstX, likeBtnY, 185, new FacebookLikeButtonAdapter( scene ), container );
        }
        
        if ( !ResourceStorageController.gotCrystalsForTwitterLike() ) {
        
            class TwitterLikeButtonAdapter implements UIFactoryMenu.ILikeButtonAdapter {
                
                private SceneBilling scene;
                    
                TwitterLikeButtonAdapter( SceneBilling scene ) {
                    this.scene = scene;
                }
                
                @Override public void onLike() {
                    if ( !ResourceStorageController.gotCrystalsForTwitterLike() ) {
                        this.scene.onTwitterLike();
                    }
                }
                
                @Override public void addLikeContainer( UIContainer container ) {
                    this.scene.addTwitterLikeContainer( container );
                }
            }
            
            addLikeButton( secondX, likeBtnY, 186, new TwitterLikeButtonAdapter( scene ), container );
        }
        
        instance.uiGameWindow.addWindow( container );
        
        return container;
    }
    
    /**
     * Adds one billing button, with states from frames 97 and 98, at x, y, plus its icon. The icon
     * frame is 99 + pos + cryOff, placed at the icon sprite's offset from the button.
     */
    private static void createBillingItem( final int pos, final int cryOff, int x, int y, UIGarageContainerBase container, IUIButtonListener listener ) {
        
        GLSprite iconPlacement = CharacterDataGarage.Instance.Frames[67].Sprites[BILLING_SLOT_PLACEMENT_ICON];
        
        GLFrame buyBtnFr = CharacterDataGarage.Instance.Frames[97];
        UIFrameButton btn = new UIFrameButton( getRectangle( buyBtnFr ), false );
        
        btn.setStates( buyBtnFr, CharacterDataGarage.Instance.Frames[98] );
        btn.setListener( listener );
        
        btn.place( x, y );
        
        container.addWindow( btn );
        
        GLFrame iconFr = CharacterDataGarage.Instance.Frames[99 + pos + cryOff];
        UIFrameWindow icon = new UIFrameWindow( iconFr, false );
        icon.place( (int)iconPlacement.Left + x, (int)iconPlacement.Top + y );
        
        container.addWindow( icon );
        
    }
    
    /**
     * Builds a description plate centered on screen and hidden through its exit listener, then
     * gives it to the scene container passed in, which acts as its holder.
     */
    private static void addDescriptionUpgradePlate( UIUpgradeDescriptionContainer.IUIUpgradeDescriptionHolderListener mainListener ) {
        
        GLFrame windowFr = CharacterDataGUI.Instance.Frames[40];
            final GLSprite[] placements = CharacterDataGUI.Instance.Frames[110].Sprites;
            final GLFrame circleFr = CharacterDataGUI.Instance.Frames[190];
        final GLSprite[] sprites = windowFr.Sprites;
        
        IFont hintsFont = FontManager.getFont( Fonts.Hints );
        IFont tabFont = hintsFont.derive( getFontSize( 22 ), -1 );
        IFont textFont = hintsFont.derive( getFontSize( 16 ), -1 );
            
        final int width = (int)windowFr.getWidth();
        // The height comes from the frame's Bottom rather than getHeight, and the vertical
        // position adds windowAdditionalOffset to the centered Y.
        final int height = (int)windowFr.Bottom;
        
        ColorRectangleS rect = createHorizontalColorArea( sprites[0], sprites[1], 0 );
        
        UIUpgradeDescriptionContainer container = new UIUpgradeDescriptionContainer( mainListener, instance.uiGameWindow, new ColorRectangleS[]{rect}, width, height );
            
        final int cX = ( Screen.Width - width ) >> 1;
        final int cY = ( (Screen.Height - height) >> 1 ) + windowAdditionalOffset();
        container.place( cX, cY );
            
            UIFrameWindow wnd = new UIFrameWindow( windowFr, false );
            container.addWindow( wnd );
            
        final GLSprite platePlacement = placements[GARAGE_UPGRADE_DESCRIPTION_PLATE];
        final int circleX = (int) platePlacement.Left;
        final int circleY = height >> 1;
            UIFrameWindow circleWnd = new UIFrameWindow( circleFr, false );
            circleWnd.place( circleX, circleY );
            container.addWindow( circleWnd );
            
            // Starts with no frame at the circle's position; initialize gets this window so the
            // container can fill in the icon later.
            UIFrameWindow iconWnd = new UIFrameWindow( null, false );
            iconWnd.place( circleX, circleY );
            
            container.addWindow( iconWnd );
            
            final GLSprite captionSprite = sprites[sprites.length - 1];
        final UILabelId captionLabel = new UILabelId( tabFont, 0, 5 );
            // Subtracting one before halving finds the center of the inclusive pixel range of the
            // caption sprite.
            final int cx = ( (int)captionSprite.Left + (int)captionSprite.Right - 1 ) >> 1;
            final int cy = ( (int)captionSprite.Top + (int)captionSprite.Bottom - 1 ) >> 1;
            captionLabel.place( cx, cy - getCaptionVerticalOffset( tabFont ) );
            
        container.addTextLabel( captionLabel );
        
        GLSprite leftTop = sprites[0];
        // The circle frame's Left is negative, so dCircle is the distance from the circle anchor
        // to its left edge. maxWidth is what is left after both side margins, the circle and the
        // gap after the icon; tx is that text area's center.
        final int dCircle = - (int)circleFr.Left;
        final int dLeft = circleX - dCircle;
        final int sidePanelW = (int) leftTop.Right;
        final int dx = dLeft  - sidePanelW;
        final int offsetAfterIcon = sidePanelW / 3 + dx + 1;
        final int maxWidth = width - dLeft * 2 - dCircle * 2 - offsetAfterIcon; 
        final int tx = circleX + dCircle + offsetAfterIcon + maxWidth / 2 + 1;
        final int ty = height >> 1;
            UISplitTextAligned textLabel = new UISplitTextAligned( textFont, maxWidth );
            textLabel.place( tx, ty );
        
        container.addTextLabel( textLabel );
        
        // Both a release on the full-screen button and an exit event hide the plate through the
        // same method.
        class Listener implements IUIButtonListener, IExitListener {
                
                @Override public void onDown( final int cursorId ) {
                }
                @Override public void onUp() {
                    onExit();
                }
                
                @Override public void onExit() {
                    container.hideDescription();
                }
            }
        
        final Listener listener = new Listener();

        // invisible full-screen button that closes the description plate
        UIInvisibleButton button = new UIInvisibleButton( Screen.Width, Screen.Height );
        // Placed at minus the plate origin, so in screen terms the button covers the whole screen
        // from (0, 0).
        button.place( -cX, -cY );
        button.setListener( listener );
        
        container.addWindow( button );
        
        instance.uiGameWindow.addWindow( container );
        container.setExitListener( listener );
        
        // Initialized after the container is in the root window and has its exit listener; the
        // holder gets the plate only once it is fully set up.
        container.initialize( captionLabel, textLabel, iconWnd );
        mainListener.setDescriptionPlate( container );
    }
    
}
