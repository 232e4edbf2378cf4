/*
 * Tank garage screen with one power row per tank parameter and a name label. addPowerParams
 * registers the label as text and the rows as child windows. makeTankActive then fills them from
 * the garage tank in a slot, so it needs addPowerParams to have run first.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.init.TankVisualDataHolder;
import com.lorsarel.gtanx.common.objects.init.TankVisualParam;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.common.ui.windows.UIPowerRow;

public class UITankGarageContainer extends UIGarageContainerBase
{
	private UILabelId label;
	private UIPowerRow[] powerParams;

	public UITankGarageContainer(UIObjectsContainer objectsContainer, ColorRectangleS[] fillAreas)
	{
		super(objectsContainer, fillAreas);
	}

	public final void addPowerParams(UILabelId label, UIPowerRow[] powerParams)
	{
		this.label = label;
		this.powerParams = powerParams;
		addTextLabel(label);
		for (UIPowerRow param : powerParams)
			addWindow(param);
	}

	public final void makeTankActive(int slotId)
	{
		GarageTank garageTank = ObjectsDataManager.getGarageTank(slotId);
		TankVisualDataHolder holder = garageTank.getTankVisualParams();
		int count = powerParams.length;

		// Rows and parameters are paired by index, so their counts must match; a mismatch throws
		// instead of leaving rows unfilled or reading past an array.
		if (holder.Params.length != count)
			throw new RuntimeException ("THIS IS BUG!");

		// Only tanks with a Buyable whose SkipUpgrades is set get the epic flag; a tank with no
		// Buyable does not.
		boolean epic = garageTank.Buyable != null && garageTank.Buyable.SkipUpgrades;
		for(int i = 0; i < count; ++i)
		{
			UIPowerRow powerRow =  powerParams[i];
			TankVisualParam param = holder.Params[i];
			powerRow.changePower(param, epic);
		}
		label.changeText(holder.Name);
		NeedsRefresh = true;
	}
}
