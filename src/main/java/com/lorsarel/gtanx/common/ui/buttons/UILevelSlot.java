/*
 * Level selection slot that picks its overlay image from the slot state and a pressed image while
 * a cursor holds it. It also stores a star set, a thumbnail and a number position with two number
 * ids.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.controls.scenes.SceneLevelSelection;
import com.lorsarel.gtanx.common.ui.custom.StarSet;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLSubimage;

public class UILevelSlot extends UIDragSlot {

    public static final int DIGITS_SPAN = 1;

    public GLSubimage StateUp;
    public GLSubimage Thumbnail;

    public StarSet StarSet;

    public int NumX, NumY;
    public int NumId1, NumId2;

    public UILevelSlot(int id, StarSet stars, SceneLevelSelection scene, Rectangle bound, int numX, int numY, int numId1, int numId2) {
        super(id, scene, bound);

        this.StarSet = stars;

        this.NumX = numX;
        this.NumY = numY;

        this.NumId1 = numId1;
        this.NumId2 = numId2;
    }

    @Override
    public void setSlotState(int state) {
        // Mapping: SLOT_LOCKED gives subimage 48, SLOT_DONE or higher gives 47, and SLOT_AVAILABLE
        // (0) leaves StateUp unchanged.
        int effectUp = -1;

        if (state == SLOT_LOCKED) {
            effectUp = 48;
        }
        else if (state >= SLOT_DONE)
            effectUp = 47;

        if (effectUp >= 0)
            StateUp = CharacterDataMenu.Instance.Subimages[effectUp];

        State = state;

        super.setSlotState(state);
    }

    public void setThumbnail(int thmId) {
        // thmId must be a valid index into the menu's Subimages array.
        Thumbnail = CharacterDataMenu.Instance.Subimages[thmId];
    }

    public GLSubimage getState() {
        // A locked slot never shows the held image, since UIDragSlot releases its capture at press
        // time.
        if (isLocked())
            return StateUp;
        else {
            if (CursorId >= 0)
                return CharacterDataMenu.Instance.Subimages[49];
            else
                return StateUp;
        }
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int x, int y) {
        renderer.draw(this, x, y);
    }

}
