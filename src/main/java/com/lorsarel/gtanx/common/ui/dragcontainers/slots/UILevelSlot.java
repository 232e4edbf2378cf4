/*
 * Level tile in a drag container that stores a thumbnail, a star set and digit placement fields.
 * It picks the menu subimage drawn over it from its slot state and its press state. Drawing is
 * handed to UIWindowRenderer through callRenderer.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers.slots;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.ui.custom.StarSet;
import com.lorsarel.gtanx.renderer.CharacterDataLevels;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLSubimage;

public class UILevelSlot extends UIDragSlot
{
    public static final int DIGITS_SPAN = 1;

    public GLSubimage Thumbnail;

    public GLSubimage StateUp;

    public StarSet StarSet;

    public int NumX;
    public int NumY;
    public int NumId1;
    public int NumId2;

    public UILevelSlot(int id, StarSet starSet, Rectangle rect, int numX, int numY, int numId1, int numId2)
    {
        super(id, rect);

        this.StarSet = starSet;
        this.NumX = numX;
        this.NumY = numY;
        this.NumId1 = numId1;
        this.NumId2 = numId2;
    }

    @Override
    public void setSlotState(int state)
    {
        // Locked (-1) maps to subimage 19 and any state of 1 or more maps to 18; for state 0,
        // StateUp keeps whatever overlay it already had.
        int effectUp;
        if (state == -1)
            effectUp = 19;
        else if (state >= 1)
            effectUp = 18;
        else
            effectUp = -1;
        if (effectUp >= 0)
            StateUp = CharacterDataMenu.Instance.Subimages[effectUp];

        State = state;
        super.setSlotState(state);
    }

    public void setThumbnail(int ThmId)
    {
        // ThmId indexes the level character data subimages directly, with no range check.
        this.Thumbnail = CharacterDataLevels.Instance.Subimages[ThmId];
    }

    public GLSubimage getState()
    {
        if(isLocked()) return StateUp;
        // A held press shows subimage 20, but a locked tile always keeps its state overlay.
        return (CursorId >= 0) ? CharacterDataMenu.Instance.Subimages[20] : StateUp;
    }

    @Override
    public void update(int dt)
    {

    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int x, int y)
    {
        renderer.draw(this, x, y);
    }
}
