/*
 * Tracks an ammo count for each weapon slot in a public int array and reports count changes to an
 * optional listener. A caller can edit a detached copy from createCopy and then adopt its array
 * with applyChanges; check lowers each count to its PlayerWeapon's Pack.
 */
package com.lorsarel.gtanx.common.objects.weapons.weaponry;

import com.lorsarel.gtanx.common.objects.weapons.IAmmunitionListener;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;

public class WeaponAmmunition
{
	public static final int MAX_AMMO = 9;

	public int[] Ammo;
	private IAmmunitionListener ammunitionListener;

	public WeaponAmmunition(int weaponsCount)
	{
		this.Ammo = new int[weaponsCount];
	}

	private WeaponAmmunition(int[] ammo)
	{
		this.Ammo = ammo;
	}

	/**
	 * When the lengths match, the passed array is adopted by reference, so later writes by the
	 * caller show up here; otherwise only the first min(lengths) slots are copied and the rest
	 * keep their values.
	 */
	public final void set(int[] ammo)
	{
		int len = this.Ammo.length;
		if (len != ammo.length)
		{
			len = Math.min(ammo.length, this.Ammo.length);

			for (int i = 0; i < len; i++)
			{
				this.Ammo[i] = ammo[i];
			}
		}
		else
		{
			this.Ammo = ammo;
		}
	}

	public final void check(PlayerWeapon[] ps)
	{
		int i,len = this.Ammo.length;
		for (i = 0; i < len; i++)
		{
			// ps must have at least as many entries as Ammo, with the same slot order.
			if (this.Ammo[i] > ps[i].Pack)
			{
				this.Ammo[i] = ps[i].Pack;
			}
		}
	}

	public final void setAmmo(int weapon, int amount)
	{
		// The listener gets the difference, e.g. going from 3 to 5 reports +2; setting an
		// unchanged value sends nothing.
		int da = amount - this.Ammo[weapon];

		this.Ammo[weapon] = amount;

		if (da != 0)
		{
			notifyChange(weapon, da);
		}
	}

	public final void increaseAmmo(int weapon, int amount)
	{
		// The addition happens before the MAX_AMMO check, so it stays applied if the exception is
		// thrown; accepted amounts, including zero, are always reported.
		this.Ammo[weapon] += amount;
		if (amount > MAX_AMMO)
		{
			throw new RuntimeException("!!! IMPOSSIBLE !!");
		}

		notifyChange(weapon, amount);
	}

	private void notifyChange(int weapon, int da)
	{
		if (this.ammunitionListener != null)
		{
			this.ammunitionListener.onAmmunitionChanged(weapon, da);
		}
	}

	public final int getAmmo(int weapon)
	{
		return this.Ammo[weapon];
	}

	public final void setAmmunitionListener(IAmmunitionListener eventListener)
	{
		this.ammunitionListener = eventListener;
	}

	public final WeaponAmmunition createCopy()
	{
		int len = this.Ammo.length;
		int[] mas = new int[len];
		System.arraycopy(this.Ammo, 0, mas, 0, len);
		return new WeaponAmmunition(mas);
	}

	public final void applyChanges(WeaponAmmunition clone)
	{
		// Takes the clone's array by reference, so both objects share it afterwards; no listener
		// notification is sent.
		this.Ammo = clone.Ammo;
	}
}
