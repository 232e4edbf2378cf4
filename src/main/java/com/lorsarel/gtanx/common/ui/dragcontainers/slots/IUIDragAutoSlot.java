/*
 * Contract for drag slots that also report an integer id and a horizontal position.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers.slots;

public interface IUIDragAutoSlot extends IUIDragSlot
{
    public int getId();
    public int getX();
}
