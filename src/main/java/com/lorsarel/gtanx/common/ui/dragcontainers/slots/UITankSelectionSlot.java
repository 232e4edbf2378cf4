/*
 * Garage tank tile for a drag container that adds press and release reporting on top of
 * UITankWindow input. It does so only for tanks with a Buyable entry and only for touches inside
 * the scaled body frame. makeActive swaps a buy button and a money plate, which setPricePlates
 * must supply first; until then it does nothing.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers.slots;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UITankWindow;

public class UITankSelectionSlot extends UITankWindow implements IUIDragAutoSlotTank
{
    public GarageTank GarageTank;

    private UIFrameWindow moneyPlate;
    protected UIDragContainer container;
    private UIFrameButton buyButton;

    /**
     * Id of the cursor that pressed the tank body, or -1 when none is tracked.
     */
    private int cursorId = -1;

    public UITankSelectionSlot(float scale, GarageTank garageTank, TanxMatter matter)
    {
        super(scale, garageTank, matter);
        this.GarageTank = garageTank;
    }

    @Override
    public void initTank()
    {
        super.initTank();
    }

    @Override
    public void initialize(UIDragContainer container)
    {
        this.container = container;
    }

    @Override
    public final void onDragged()
    {
    }

    @Override
    public boolean contains(int x, int y)
    {
        // Reports every point as outside; checkAction does its own hit test through
        // checkIntersection.
        return false;
    }

    @Override
    public int getX()
    {
        return X;
    }

    @Override
    public int getId()
    {
        return Id;
    }

    public final void setPricePlates(UIFrameWindow moneyPlate, UIFrameButton buyButton)
    {
        this.moneyPlate = moneyPlate;
        this.buyButton = buyButton;
        // The buy button starts hidden, so only the money plate shows until makeActive(true).
        buyButton.setVisible(false);
    }

    public void makeActive(boolean isActive)
    {
        if(buyButton != null)
        {
            buyButton.setVisible(isActive);
            moneyPlate.setVisible(!isActive);
        }
    }

    @Override
    public boolean checkAction(GameCursor touch)
    {
        // The window's own controls get the touch first, and the body press logic runs only when
        // they decline it.
        boolean res = super.checkAction(touch);

        if(!res)
        {
            if (GarageTank.Buyable != null && checkIntersection(touch))
            {
                // A release inside the body ends a tracked press and reports it, yet still returns
                // false; a fresh press starts tracking and is consumed.
                if (!touch.IsActive)
                {
                    if (cursorId >= 0)
                    {
                        cursorId = -1;
                        container.onSlotReleased(this);
                    }
                }
                else if (touch.IsDown)
                {
                    cursorId = touch.Id;
                    container.onSlotPressed(cursorId, this);
                    res = true;
                }
            }
        }

        return res;
    }

    private boolean checkIntersection(GameCursor touch)
    {
        // The touch offset is divided by Scale to compare against the unscaled body frame: Scale
        // 2, X 100 and touch.X 140 give dx 20, which counts only if Left < 20 < Right, since edges
        // are excluded.
        float dx = (touch.X - X) / Scale;

        if (dx > BodyFrame.Left && dx < BodyFrame.Right)
        {
            float dy = (touch.Y - Y) / Scale;

            if (dy > BodyFrame.Top && dy < BodyFrame.Bottom)
                return true;
        }

        return false;
    }
}
