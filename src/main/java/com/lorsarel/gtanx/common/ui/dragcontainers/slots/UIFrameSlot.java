/*
 * Static framed window that fills a place in a drag container: it meets IUIDragSlot with empty
 * hooks, keeps no container reference and ignores updates and drags.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers.slots;

import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIFrameSlot extends UIFrameWindow implements IUIDragSlot
{
    public UIFrameSlot(GLFrame prototype)
    {
        super(prototype, false);
    }

    @Override
    public void initialize(UIDragContainer container)
    {

    }

    @Override
    public void update(int dt)
    {
    }

    @Override
    public final void onDragged()
    {
    }
}
