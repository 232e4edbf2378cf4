/*
 * Base for selectable slots that route cursor input to a drag container and report selection to
 * the level menu scene. checkAction captures a cursor on press inside the bounds. It releases the
 * slot when that cursor goes inactive inside it, and drops capture when the cursor leaves.
 * initialize must supply the container before any touch arrives.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.scenes.SceneLevelMenu;
import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.ui.containers.UIDragContainer;

public abstract class UIDragSlot extends UIFrameButton implements IUIButtonListener {

    public int Id;
    public int State;

    public static final int SLOT_AVAILABLE = 0;
    public static final int SLOT_DONE = 1;
    public static final int SLOT_LOCKED = -1;

    protected SceneLevelMenu scene;
    protected UIDragContainer container;

    public UIDragSlot(int id, SceneLevelMenu scene, Rectangle bound) {
        super(bound, false);

        this.Id = id;
        this.scene = scene;

        // Registers the slot as its own listener, so its onDown and onUp receive the button's
        // events.
        setListener(this);
    }

    public void initialize(UIDragContainer container) {
        // Must be called before input reaches onDown or onUp, which both dereference container.
        this.container = container;
    }

    public void setSlotState(int state) {
        State = state;
    }

    public final boolean isLocked() {
        // Compares against the same -1 as SLOT_LOCKED.
        return State == -1;
    }

    public void onDown(int touchId) {
        container.onSlotPressed(touchId, this);
    }

    public void onUp() {
        // Selection happens only when the container accepts the click.
        boolean res = container.onSlotClicked(this);
        if (res)
            onSlotSelected();
    }

    protected void onSlotSelected() {
        scene.onSlotSelected(Id);
    }

    public final void onDragged() {
        // Dropping the capture means checkAction will not call makeUp for this press.
        CursorId = -1;
    }

    @Override
    public boolean checkAction(GameCursor curr) {

        // A true result means this slot handled the cursor.
        boolean result = true;

        int x = curr.X;
        int y = curr.Y;

        if (CursorId >= 0) {

            // Another cursor is ignored while one is captured.
            if (CursorId != curr.Id)
                result = false;

            if (result) {
                if (contains(x, y)) {
                    if (!curr.IsActive)
                        makeUp();
                } else
                    CursorId = -1;
            }

        } else
            if (curr.IsDown && contains(x, y)) {
                // Makes this slot the one that holds the pressing cursor.
                makeDown(curr.Id);

                if (isLocked())
                    onDragged();

            } else
                result = false;

        return result;
    }
}
