/*
 * Describes one garage tank and decides whether the player can use it. Availability requires
 * unlocked, bought and not bound to another planet. The unlocked and bought checks AND the tank's
 * UniqueId, fetched via ObjectsDataManager by GarageTankPos, with stored masks. Visual params and
 * vitals get tank upgrades merged unless Buyable asks to skip them.
 */
package com.lorsarel.gtanx.common.objects.init;

import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;

public class GarageTank {
	public int GarageTankPos;
	public int UniqueId;
	public int TankPos;
	
	public int Name;
	public int Description;
	
	public int DefaultWeapon;
	public GarageTankBuyable Buyable;
	
	private TankVisualParam[] defaultParams;

	public GarageTank(int garageTankPos, int uniqueId, int tankPos, int name, int description, int defaultWeapon, GarageTankBuyable buyable, TankVisualParam[] defaultProgressingParams) {
		GarageTankPos = garageTankPos;
		UniqueId = uniqueId;
		TankPos = tankPos;
		Name = name;
		Description = description;
		DefaultWeapon = defaultWeapon;
		Buyable = buyable;
		defaultParams = defaultProgressingParams;
	}

	/**
	 * Works on cloned defaults, so merging upgrades never alters defaultParams.
	 */
	public final TankVisualDataHolder getTankVisualParams(){
		TankVisualDataHolder holder = TankVisualDataHolder.create(Name, defaultParams);

		if (!skipUpgrades()){
			TankUpgrades upgrades = ObjectsDataManager.getTankUpgrades();
			upgrades.mergeVisualParams(holder);
		}

		return holder;
	}

	public final void mergeVitals(TankVitals vitals){
		if (!skipUpgrades()){
			TankUpgrades upgrades = ObjectsDataManager.getTankUpgrades();
			upgrades.mergeVitals(vitals);
		}
	}

	private boolean skipUpgrades(){
		return Buyable!=null && Buyable.SkipUpgrades;
	}

	public final boolean isAvailable(){
		return isUnlocked() && isBought() && !isPlanetBound();
	}
	
	public final boolean isBought() {
		if (Buyable == null) {
			return true;
		}
		
		// A price of zero or less, or a negative LockAnimation, counts as bought without
		// consulting storage.
		if (Buyable.Price <= 0 || Buyable.LockAnimation < 0) {
			return true;
		}
		
		// For example, UniqueId 4 and a bought mask of 5 give 4 & 5 = 4, so the tank counts as
		// bought.
		return (ResourceStorageController.getBoughtTanks() & ObjectsDataManager.getGarageTankId(GarageTankPos)) != 0;
	}

    public final boolean isUnlocked() {
        if (Buyable == null) {
            return true;
        }

        // Unlike isBought, the price plays no part here; only a negative LockAnimation skips the
        // stored mask.
        if (Buyable.LockAnimation < 0) {
            return true;
        }

        return (ResourceStorageController.getUnlockedTanks() & ObjectsDataManager.getGarageTankId(GarageTankPos)) != 0;
    }
	
	public final boolean isPlanetBound() {
		if (Buyable == null) {
			return false;
		}
		
		// A negative PlanetBound means the tank is tied to no planet.
		if (Buyable.PlanetBound < 0) {
			return false;
		}
		
		return Buyable.PlanetBound != PlayerResources.Instance.ActivePlanet;
	}
}
