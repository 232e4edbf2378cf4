/*
 * Slot and weapon pairing whose Count stays -1 until changeQuantity sets a real quantity.
 */
package com.lorsarel.gtanx.common.ui.sub;

public class WeaponSelectionData
{
	public int SlotId;
	public int WeaponId;
	public int Count = -1;

	public WeaponSelectionData(int newSlotId, int newWeaponId)
	{
		this.SlotId = newSlotId;
		this.WeaponId = newWeaponId;
	}
	
	public final void changeQuantity(int newCount)
	{
		this.Count = newCount;
	}
}
