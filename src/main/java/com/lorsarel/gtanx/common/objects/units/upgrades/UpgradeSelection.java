/*
 * Plain holder of the integer ids for one upgrade choice (id, icon, text, description and
 * caption), all set once by the constructor.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

public class UpgradeSelection
{
    public  int             Id;
    public  int             Icon;
    public  int             TextFr;
    public  int             DescriptionId;
    public  int             CaptionId;

    //
    //
    //

    public UpgradeSelection(int id,int icon,int textFr,int descriptionId,int captionId)
    {
        Id              = id;
        Icon            = icon;
        TextFr          = textFr;
        DescriptionId   = descriptionId;
        CaptionId       = captionId;
    }
}
