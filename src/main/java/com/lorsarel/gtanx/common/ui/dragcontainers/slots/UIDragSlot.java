/*
 * Button-backed slot that turns cursor input into container calls: a press inside reports
 * onSlotPressed, and a release asks onSlotClicked and, only on approval, selects the slot by Id.
 * It registers itself as its own button listener, so initialize must supply the container before
 * any onDown or onUp arrives. State holds one of the three SLOT_ constants, and a locked state
 * makes a press drop its tracking at once.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers.slots;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;

public abstract class UIDragSlot extends UIFrameButton implements IUIDragSlot, IUIButtonListener
{
    public static final int SLOT_LOCKED = -1;
    public static final int SLOT_AVAILABLE = 0;
    public static final int SLOT_DONE = 1;

    protected UIDragContainer container;
    public int Id;
    /**
     * One of SLOT_LOCKED, SLOT_AVAILABLE or SLOT_DONE; only SLOT_LOCKED is tested here, through
     * isLocked.
     */
    public int State;

    public UIDragSlot(int id, Rectangle bounds)
    {
        super(bounds, false);
        this.Id = id;
        setListener(this);
    }

    public void initialize(UIDragContainer container)
    {
        this.container = container;
    }

    public void setSlotState(int state)
    {
        this.State = state;
    }

    public final boolean isLocked()
    {
        return this.State == SLOT_LOCKED;
    }

    @Override
    public void onDown(int cursorId)
    {
        this.container.onSlotPressed(cursorId, this);
    }

    @Override
    public void onUp()
    {
        boolean res = this.container.onSlotClicked(this);
        if (res)
        {
            onSlotSelected();
        }
    }

    protected void onSlotSelected()
    {
        this.container.selectSlot(this.Id);
    }

    @Override
    public final void onDragged()
    {
        // With no tracked cursor, the coming release falls into the untracked branch of
        // checkAction and never reaches makeUp, so a drag does not also count as a click.
        this.CursorId = -1;
    }

    @Override
    public boolean checkAction(GameCursor touch)
    {
        boolean accepted = true;
        int x = touch.X;
        int y = touch.Y;

        // While a cursor is tracked, touches with other ids are refused; the tracked one releases
        // through makeUp only while still inside, and leaving the bounds drops tracking.
        if (this.CursorId >= 0)
        {
            if (this.CursorId != touch.Id) accepted = false;
            if (accepted)
            {
                if (contains(x, y))
                {
                    if (!touch.IsActive)
                    {
                        makeUp();
                    }
                }
                else
                {
                    this.CursorId = -1;
                }
            }
        }
        else
        {
            if (touch.IsDown && contains(x, y))
            {
                makeDown(touch.Id);
                // Locked slots lose tracking right after the press, so their release never reaches
                // makeUp here.
                if (isLocked()) onDragged();
            }
            else accepted = false;
        }

        return accepted;
    }
}
