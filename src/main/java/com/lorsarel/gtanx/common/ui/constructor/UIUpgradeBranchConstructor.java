/*
 * Lays out a tank's upgrade branches left to right as upgrade slots, with link frames between some
 * of them. prepare reads frame sizes and sprite placements from garage frame 63, storing offsets
 * relative to the upgrade button's top. create walks the branches in order, advancing the shared x
 * cursor upgradeX and remembering the previous branch's upgrade count to choose spacing and links.
 * It then chains the branches and marks each one upgraded, available or disabled. Upgrade slots,
 * and after them the link slots, are collected in Upgrades; getUpgradeWidth reports the final
 * cursor.
 */
package com.lorsarel.gtanx.common.ui.constructor;

import com.lorsarel.gtanx.common.controls.scenes.SceneTankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeBranch;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIFrameSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIUpgradeSlot;
import com.lorsarel.gtanx.common.ui.sub.UIUpgradeBranch;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UISubimageWindow;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;

import java.util.ArrayList;

public final class UIUpgradeBranchConstructor {
    
    /**
     * Indexes into the sprite list of garage frame 63, whose sprites give positions inside an
     * upgrade plate.
     */
    private static final int  TANK_UPGRADE_PLATE_WND        = 0;
    private static final int  TANK_UPGRADE_PLATE_SIGN_R     = 1;
    private static final int  TANK_UPGRADE_PLATE_SIGN_L     = 2;
    private static final int  TANK_UPGRADE_PLATE_NAME       = 3;
    private static final int  TANK_UPGRADE_PLATE_BUTTON	= 4;
    private static final int  TANK_UPGRADE_PLATE_LINK	= 5;
    private static final int  TANK_UPGRADE_PLATE_STAR       = 6;
    private static final int  TANK_UPGRADE_PLATE_ICON       = 7;
    
    /**
     * Upgrade count of the previously laid-out branch: -1 before the first branch, then 1 or 2.
     */
    private int		      lastBranchUpgradesCount   = -1;
    private int		      centerY;

    private int		      bottomY;
    private int		      topY;
    
    /**
     * Left x where the next slot or link goes, moved forward as branches are laid out.
     */
    private int		      upgradeX;
    private int		      sideDistance;
    private int		      upgradeOffset;
    private int		      upgradePlateW;
    private int		      upgradePlateH;
    private int		      upgradeSlotDeltaH;
    
    private int		      buttonX;
    private int		      buttonOffset;
    private int		      iconX;
    private int		      iconY;
    private int		      nameX;
    private int		      nameY;
    
    private GLFrame	      plateAvailableFr;
    private GLFrame	      plateUpgradedFr;
    private GLFrame	      plateDisabledFr;
    private GLFrame	      plateShadeFr;
    
    private GLFrame	      upgradeButtonUpFr;
    private GLFrame	      upgradeButtonDownFr;
    
    private int		      starsR;
    private int		      starsY;
    private int		      starsBetween;
    private int		      starX;
    private int		      starY;
    
    private GLFrame	      starFr;
    private GLFrame	      linkFr;
    
    private int		      linkOffset;
    private int		      linkY;
    
    private ArrayList<IUIDragSlot> links;
    
    private TankUpgrades tankUpgrades;
    
    private SceneTankUpgrade scene;

    /**
     * Upgrade slots in creation order; create appends the link slots after them.
     */
    public ArrayList<IUIDragSlot> Upgrades;
    
    public UIUpgradeBranchConstructor(TankUpgrades tankUpgrades, int upgradeX, int centerY, SceneTankUpgrade scene){
	
	this.upgradeX = upgradeX;
	this.centerY = centerY;
	this.tankUpgrades = tankUpgrades;
	this.scene = scene;
	Upgrades = new ArrayList<IUIDragSlot>();
	
	prepare();
    }
    
    private void prepare(){
	plateAvailableFr = CharacterDataGarage.Instance.Frames[82];
	plateUpgradedFr = CharacterDataGarage.Instance.Frames[81];
	plateDisabledFr = CharacterDataGarage.Instance.Frames[83];
	plateShadeFr = CharacterDataGarage.Instance.Frames[130];
	
	upgradeButtonUpFr   = CharacterDataGarage.Instance.Frames[106];
	upgradeButtonDownFr = CharacterDataGarage.Instance.Frames[107];
	starFr		= CharacterDataGarage.Instance.Frames[109];
	linkFr		= CharacterDataGarage.Instance.Frames[108];
	
	GLSprite[] starsSprites = CharacterDataGarage.Instance.Frames[63].Sprites;
	GLSprite signR = starsSprites[TANK_UPGRADE_PLATE_SIGN_R];
	GLSprite signL = starsSprites[TANK_UPGRADE_PLATE_SIGN_L];
	GLSprite buttonPlacement = starsSprites[TANK_UPGRADE_PLATE_BUTTON];
	
	buttonX = (int)buttonPlacement.Left;
	// Negating the button's Top makes the button top the slot's y = 0, so plate-relative
	// placements below add buttonOffset.
	buttonOffset = -(int)buttonPlacement.Top;
	
	starsR = (int)signR.Right;
	starsY = (int)signR.Top + buttonOffset;
	
	// Gap between the two digit positions, from the right sign's Left to the left sign's Right.
	starsBetween = (int)(signR.Left - signL.Right);
	
	GLSprite nameSign = starsSprites[TANK_UPGRADE_PLATE_NAME];
	
	nameX = (int)nameSign.Left;
	nameY = (int)nameSign.Top + buttonOffset;
	
	int buttonW = (int)upgradeButtonUpFr.getWidth();
	int plateW = (int)plateAvailableFr.getWidth();
	int plateH = (int)plateAvailableFr.getHeight();
	
	// Slot size spans from the slot origin to the button's right edge, and down to the plate
	// bottom.
	upgradePlateW = buttonX + buttonW;
	upgradePlateH = buttonOffset + plateH;
	upgradeOffset = plateW;
	
	// Half the plate height, rounded up (+ binds before >>). Example: plateH 41 gives 21. Slots
	// are placed this far plus buttonOffset above a row's y, so the plate is centred on it.
	int slotDeltaH = plateH + 1 >> 1;
	upgradeSlotDeltaH = buttonOffset + slotDeltaH;
	
	// Extra vertical separation for paired rows. Example: plateH 80 gives (80/10)>>1 = 4, so dy =
	// 44.
	int verticalOff = plateH/10 >> 1;
	
	int dy = (plateH >> 1) + verticalOff;
	topY = centerY - dy;
	bottomY = centerY + dy + buttonOffset;
	
	int linkW = (int)linkFr.getWidth();
	
	GLSprite linkPlacement = starsSprites[TANK_UPGRADE_PLATE_LINK];
	// Example: linkW 30 and link Left -20 give linkOffset 10 and sideDistance 30 - 20 = 10.
	linkOffset = (int)linkPlacement.Left + linkW;
	sideDistance = linkW - linkOffset * 2;
	linkY = (int)linkPlacement.Top - slotDeltaH;
	
	links = new ArrayList<IUIDragSlot>();
	
	GLSprite starPlacement = starsSprites[TANK_UPGRADE_PLATE_STAR];
	starX = (int)starPlacement.Left;
	starY = (int)starPlacement.Top + buttonOffset;
	
	GLSprite iconPlacement = starsSprites[TANK_UPGRADE_PLATE_ICON];
	iconX = (int)iconPlacement.Left;
	iconY = (int)iconPlacement.Top + buttonOffset;
	
    }
    
    /**
     * Fills the x layout and the Upgrades list as side effects, so getUpgradeWidth gives the full
     * width only after this runs.
     */
    public final UIUpgradeBranch[] create() {
	
	UpgradeBranch[] branches = tankUpgrades.Branches;
	int count = branches.length;
	
	UIUpgradeBranch[] uiBranches = new UIUpgradeBranch[count];
	
	for(int i=0;i<count;i++){
	    UpgradeBranch branch = branches[i];
	    UIUpgradeBranch uiBranch = createBranch(i, branch);
	    uiBranches[i] = uiBranch;
	}
	
	prepareBranches(branches, uiBranches);
	
	Upgrades.addAll(links);
	
	return uiBranches;
    }
    
    //make chain links and set selection
    public final void prepareBranches(UpgradeBranch[] branches, UIUpgradeBranch[] uiBranches){
	
	// Expects at least one branch; with none, reading uiBranches[0] throws
	// ArrayIndexOutOfBoundsException.
	int count = branches.length;
	//making chain
	UIUpgradeBranch previous = null;
	// Links each branch to its neighbours; the first gets a null previous and the last a null
	// next.
	UIUpgradeBranch current = uiBranches[0];
	
	for(int i=1;i<count; i++){
	    UIUpgradeBranch next = uiBranches[i];
	    current.setNodes(previous, next);
	    previous = current;
	    current = next;
	}
	current.setNodes(previous, null);
	
	//making selection
	int upgradedPos = -1;
	
	// upgradedPos holds the last upgraded index, so a non-upgraded branch right after it becomes
	// available. Example: upgraded flags T,F,T,F make index 1 and 3 available; with none upgraded,
	// index 0 is available (0 - -1 = 1).
	for(int i=0; i<count; i++){
	    
	    UIUpgradeBranch uiBranch = uiBranches[i];
	    UpgradeBranch branch = branches[i];
	    
	    if(branch.isUpgraded()){
		upgradedPos = i;
		uiBranch.makeUpgraded(branch.getUpgradedSlotId());
	    } else {
		uiBranch.makeDisabled();
		if(i - upgradedPos == 1){
		    uiBranch.makeAvailable();
		}
	    }
	}
    }

    
    /**
     * A branch with exactly one upgrade is laid out on the centre row; any other is treated as a
     * pair using Upgrades[0] and Upgrades[1].
     */
    private UIUpgradeBranch createBranch(int branchId, UpgradeBranch branch){
	return (branch.Upgrades.length==1)
		? createSingleUpgrade(branchId, branch) 
			: createUpgradePair(branchId, branch);
    }
    
    private UIUpgradeBranch createSingleUpgrade(int branchId, UpgradeBranch branch){
	
	// Each arrow helper adds sideDistance only when a branch came before, so the first branch
	// starts at the given upgradeX.
	if(lastBranchUpgradesCount<2){
	    createArrow();
	} else {
	    createSingleArrow();
	}
	
	UIUpgradeSlot slot = createUpgradeSlot(centerY, branch.Upgrades[0]);
	upgradeX += upgradeOffset;
	lastBranchUpgradesCount = 1;
	
	return new UIUpgradeBranch(branchId, branch, new UIUpgradeSlot[] {slot}, false, scene);
    }
    
    private UIUpgradeBranch createUpgradePair(int branchId, UpgradeBranch branch){
	
	boolean cross = branch.hasCross();
	
	// Only a pair that follows another pair and has no cross gets link frames.
	if(lastBranchUpgradesCount<2){
	    createDoubleArrow();
	} else if(cross){
	    createCross();
	} else {
	    createTwoArrows();
	}
	
	UIUpgradeSlot slot1 = createUpgradeSlot(topY, branch.Upgrades[0]);
	UIUpgradeSlot slot2 = createUpgradeSlot(bottomY, branch.Upgrades[1]);
	
	upgradeX += upgradeOffset;
	lastBranchUpgradesCount = 2;
	
	return new UIUpgradeBranch(branchId, branch, new UIUpgradeSlot[]{slot1, slot2}, cross, scene);
    }
    
    
    private void createArrow(){
	if(lastBranchUpgradesCount>0){
	    upgradeX += sideDistance;
	}
    }
    
    /**
     * Links go at the current x before the gap is added, one for each pair row.
     */
    private void createTwoArrows(){
	createLink(topY);
	createLink(bottomY);
	upgradeX += sideDistance;
	
    }
    
    private void createCross(){
	if(lastBranchUpgradesCount>0){
	    upgradeX += sideDistance;
	}
    }
    
    private void createDoubleArrow(){
	if(lastBranchUpgradesCount>0){
	    upgradeX += sideDistance;
	}
    }
    
    private void createSingleArrow(){
	if(lastBranchUpgradesCount>0){
	    upgradeX += sideDistance;
	}
    }
    
    /**
     * The link is shifted left by linkOffset from the cursor and vertically by linkY from the row
     * centre.
     */
    private void createLink(int y){
	UIFrameSlot frameSlot = new UIFrameSlot(linkFr);
	frameSlot.place(upgradeX - linkOffset, linkY + y);
	links.add(frameSlot);
    }
    
    /**
     * Child windows are added in a fixed order: plate, button, icon, name, price container, then
     * shade. Plate and shade sit at buttonOffset, and the button sits at the slot top.
     */
    private UIUpgradeSlot createUpgradeSlot(int y, TankUpgrade upgrade){
	
	GLFrame iconFr = upgrade.getIcon();
	
	UIUpgradeSlot upgradeSlot = new UIUpgradeSlot(upgrade, upgradePlateW, upgradePlateH);
	upgradeSlot.place(upgradeX, y - upgradeSlotDeltaH);
	
	Upgrades.add(upgradeSlot);
	
	UIFrameWindow plate = new UIFrameWindow(plateAvailableFr, false);
	plate.place(0, buttonOffset);
	upgradeSlot.addWindow(plate);
	
	UIFrameButton button = new UIFrameButton(UIFactoryMenu.getRectangle(upgradeButtonUpFr), false);
	button.setStates(upgradeButtonUpFr, upgradeButtonDownFr);
	button.place(buttonX, 0);
	upgradeSlot.addWindow(button);
	
	UIFrameWindow icon = new UIFrameWindow(iconFr, false);
	icon.place(iconX, iconY);
	upgradeSlot.addWindow(icon);
	
	UIContainer priceContainer = new UIContainer(0,0);
	
	createPrice(upgrade.Data.Price, priceContainer);
	
	int textFr = upgrade.Selection.TextFr;
	GLFrame nameFr = CharacterDataGarage.Instance.Frames[textFr];
	
	UIFrameWindow nameWnd = new UIFrameWindow(nameFr, false);
	nameWnd.place(nameX, nameY);
	upgradeSlot.addWindow(nameWnd);
	
	upgradeSlot.addWindow(priceContainer);
	
	UIFrameWindow shade = new UIFrameWindow(plateShadeFr, false);
	shade.place(0, buttonOffset);
	upgradeSlot.addWindow(shade);
	
	// The slot receives its button, price container, plate and shade windows plus the three plate
	// frames.
	upgradeSlot.initialize(button, priceContainer, plate, shade, plateAvailableFr, plateUpgradedFr, plateDisabledFr);
	return upgradeSlot;
    }
    
    private void createPrice(int price, UIContainer container){
	
	// Two digits are drawn for 10 and above. Example: 25 puts 5 right-aligned to starsR and 2 to
	// its left, separated by starsBetween.
	if(price>=10){
	    int first = price / 10;
	    int second = price % 10;
	    
	    GLSubimage sub1 = CharacterDataGarage.Instance.Subimages[second+63];
	    GLSubimage sub2 = CharacterDataGarage.Instance.Subimages[first+63];
	    
	    int sub1W = (int)sub1.Width;
	    int sub2W = (int)sub2.Width;
	    int signH = (int)sub1.Height;
	    
	    int rightX = starsR - sub1W;
	    
	    UISubimageWindow sign = new UISubimageWindow(sub1, sub1W, signH);
	    sign.place(rightX, starsY);
	    container.addWindow(sign);
	    
	    UISubimageWindow sign1 = new UISubimageWindow(sub2, sub2W, signH);
	    sign1.place(rightX - starsBetween - sub2W, starsY);
	    container.addWindow(sign1);
	    
	} else {
	    GLSubimage sub = CharacterDataGarage.Instance.Subimages[price+63];
	    
	    int subW = (int)sub.Width;
	    int signH = (int)sub.Height;
	    
	    UISubimageWindow sign = new UISubimageWindow(sub, subW, signH);
	    sign.place(starsR - subW, starsY);
	    container.addWindow(sign);
	}
	
	UIFrameWindow star = new UIFrameWindow(starFr, false);
	star.place(starX, starY);
	container.addWindow(star);
    }
    
    /**
     * Returns the x cursor after the last slot, which includes the starting x passed to the
     * constructor.
     */
    public final int getUpgradeWidth(){
	return upgradeX;
    }
}
