/*
 * Plain purchase settings read by GarageTank; a negative LockAnimation or PlanetBound switches off
 * the lock or planet check.
 */
package com.lorsarel.gtanx.common.objects.init;

public class GarageTankBuyable {
	public int Price;
	public int LockAnimation;
	public boolean SkipUpgrades;
	public int PlanetBound;
    public int LockedClickHintId;

    public GarageTankBuyable(int price, int lockAnimation, boolean skipUpgrades, int planetBound, int lockedClickHintId) {
		Price = price;
		LockAnimation = lockAnimation;
		SkipUpgrades = skipUpgrades;
		PlanetBound = planetBound;
        LockedClickHintId = lockedClickHintId;
	}
}
