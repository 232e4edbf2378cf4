/*
 * Upgrade card for a drag container that wraps a child upgrade button and decides, touch by touch,
 * whether the button or the container owns it. A press taken by the enabled button is tracked
 * without telling the container; any other fresh press is reported as a slot press so the
 * container can drag. On release the container is asked whether it was a click and then told of
 * the release, and an accepted click with the button still down selects this card in its branch.
 * The other methods switch the plate frame, shade, price and button for the upgraded, available,
 * disabled and prepared looks.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers.slots;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.gtanx.common.ui.sub.UIUpgradeBranch;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIUpgradeSlot extends UIContainer implements IUIDragSlot
{
    private TankUpgrade upgrade;

    private GLFrame effectAvailable;
    private GLFrame effectUpgraded;
    private GLFrame effectDisabled;

    protected UIDragContainer container;
    private UIContainer priceContainer;
    private UIFrameWindow shade;
    private UIFrameWindow plate;
    private UIFrameButton button;
    private UIUpgradeBranch branch;

    /**
     * Id of the cursor this card or its button is following, or -1.
     */
    private int cursorId = -1;

    public UIUpgradeSlot(TankUpgrade upgrade, int containerWidth, int containerHeight)
    {
        super(containerWidth, containerHeight);

        this.upgrade = upgrade;
    }

    public final void setBranch(UIUpgradeBranch branch)
    {
        this.branch = branch;
    }

    /**
     * Must run before checkAction, onDragged or any appearance method, since they all dereference
     * these widgets.
     */
    public final void initialize(UIFrameButton button, UIContainer priceContainer,
                                 UIFrameWindow plate, UIFrameWindow shade,
                                 GLFrame effectAvailable,
                                 GLFrame effectUpgraded,
                                 GLFrame effectDisabled)
    {
        this.button = button;
        this.priceContainer = priceContainer;

        this.plate = plate;
        this.shade = shade;

        this.effectAvailable = effectAvailable;
        this.effectUpgraded = effectUpgraded;
        this.effectDisabled = effectDisabled;
    }

    @Override
    public void initialize(UIDragContainer container)
    {
        this.container = container;
    }

    @Override
    public final void onDragged()
    {
        // Forcing the button up when a drag starts means the later release finds it up, so
        // checkSlot does not select the card.
        button.makeUp();
    }

    @Override
    public boolean checkAction(GameCursor touch)
    {
        boolean accepted = true;
        int x = touch.X;
        int y = touch.Y;

        boolean contains = contains(x, y);

        if ( contains )
        {
            if (this.cursorId >= 0)
            {
                if (this.cursorId != touch.Id)
                {
                    accepted = false;
                }
                if (accepted)
                {
                    if ( !touch.IsActive )
                    {
                        cursorId = -1;

                        // onSlotClicked is asked before onSlotReleased, and its answer decides
                        // whether the touch is consumed and checkSlot runs.
                        boolean isClicked = this.container.onSlotClicked(this);

                        this.container.onSlotReleased(this);

                        if (isClicked)
                        {
                            touch.process();
                            checkSlot();
                        }
                    }
                }
                return accepted;
            }
            else if ( touch.IsActive )
            {
                boolean res = false;

                // A disabled button is skipped, so presses on it go to the container as drag
                // presses.
                if(button.IsEnabled)
                    res = super.checkAction(touch);


                if (res)
                {
                    // The button took the press; tracking it lets the later release run the click
                    // path above.
                    cursorId = touch.Id;
                    return accepted;
                }
                else if ( touch.IsDown )
                {
                    this.cursorId = touch.Id;
                    this.container.onSlotPressed(touch.Id, this);
                    return accepted;
                }
            }
        }
        else if (this.cursorId >= 0 && this.cursorId == touch.Id)
        {
            super.checkAction(touch);
            cursorId = -1;
        }

        return false;
    }

    private void checkSlot()
    {
        // Only a button still down after an accepted click selects the card, and it is forced up
        // first; setBranch must have been called.
        if (button.isDown())
        {
            button.forceUp();
            this.branch.selectSlot(this.container, this);
        }
    }

    @Override
    public void update(int dt)
    {

    }

    public final void makeUpgraded(boolean onInitialization)
    {
        // Only at initialization does the plate switch to the upgraded frame and the shade hide;
        // later calls only hide and disable the price and button.
        if(onInitialization)
        {
            plate.changeFrame(effectUpgraded);
            shade.setVisible(false);
        }

        priceContainer.setVisible(false);
        button.setVisible(false);
        button.enable(false);
    }

    public final void revertUpgrade()
    {
        // Plate and shade are left as they are; only the price and button come back.
        priceContainer.setVisible(true);
        button.setVisible(true);
        button.enable(true);
    }

    public void enable(boolean enable)
    {
        // Enabled means available plate, no shade and a usable button; disabled means disabled
        // plate, shade, and a hidden, disabled button.
        if(enable)
            plate.changeFrame(effectAvailable);
        else
            plate.changeFrame(effectDisabled);

        shade.setVisible(!enable);
        button.setVisible(enable);
        button.enable(enable);
    }

    public final void makePrepared(boolean isSelected)
    {
        // The button does the opposite of enable here: a selected card shows the available plate
        // with no shade but hides and disables its button, while an unselected one shows the
        // disabled plate, the shade and a usable button.
        if(isSelected)
            plate.changeFrame(effectAvailable);
        else
            plate.changeFrame(effectDisabled);

        shade.setVisible(!isSelected);
        button.setVisible(!isSelected);
        button.enable(isSelected ? false : true);
    }

    public final int getPrice()
    {
        return upgrade.Data.Price;
    }

    public final void clearUpgrade()
    {
        // Shade and button are left as they are.
        plate.changeFrame(effectDisabled);
        priceContainer.setVisible(true);
    }

    public final UIFrameButton getUpgradeButton()
    {
        return button;
    }

    public final int getCaptionId()
    {
        return upgrade.getCaptionId();
    }

    public final int getDescriptionId()
    {
        return upgrade.getDescriptionId();
    }

    public final GLFrame getIcon()
    {
        return upgrade.getIcon();
    }
}
