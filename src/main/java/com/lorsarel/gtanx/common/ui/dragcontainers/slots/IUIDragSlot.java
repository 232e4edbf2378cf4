/*
 * Base slot contract: bind to a UIDragContainer, advance by an elapsed-time value, and react when
 * a drag starts.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers.slots;

import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;

public interface IUIDragSlot
{
    public void initialize(UIDragContainer container);

    public void update(int dt);

    public void onDragged();
}
