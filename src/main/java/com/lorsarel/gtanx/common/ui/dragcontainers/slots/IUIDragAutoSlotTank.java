/*
 * Auto slot variant that can be switched between an active and an inactive presentation.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers.slots;

public interface IUIDragAutoSlotTank extends IUIDragAutoSlot
{
    void makeActive(boolean isActive);
}
