/*
 * Plain holder for an upgrade's price and text ids; a negative id makes TankUpgrade fall back to
 * its Selection.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

public final class TankUpgradeData {

    public int Price;
    public int DescriptionId;
    public int CaptionId;

    public TankUpgradeData(int price, int descriptionId, int captionId){
        Price = price;
        DescriptionId = descriptionId;
        CaptionId = captionId;
    }
}
