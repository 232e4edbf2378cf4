/*
 * Upgrade garage screen that passes an upgrade slot's caption, description and icon to the
 * description plate. As the plate's listener it tells the scene when the plate is shown or hidden
 * and then flags its own text for redraw. setDescriptionPlate must be called before
 * showDescription.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.scenes.SceneTankUpgrade;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIUpgradeSlot;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIGarageUpgradesContainer extends UIGarageContainerBase
	implements UIUpgradeDescriptionContainer.IUIUpgradeDescriptionHolderListener
{
	private SceneTankUpgrade scene;

	public UIGarageUpgradesContainer(SceneTankUpgrade scene, UIObjectsContainer objectsContainer, ColorRectangleS[] fillAreas)
	{
		super(objectsContainer, fillAreas);
		this.scene = scene;
	}

	private UIUpgradeDescriptionContainer description;

	public void setDescriptionPlate(UIUpgradeDescriptionContainer description)
	{
		this.description = description;
	}

	public final void showDescription(UIUpgradeSlot slot)
	{
		int captionId = slot.getCaptionId();
		int textId = slot.getDescriptionId();
		GLFrame icon = slot.getIcon();
		description.showDescription(captionId, textId, icon);
	}

	public void onShownPlate()
	{
		scene.onShownDescriptionPlate();
		// refresh only sets the inherited NeedsRefresh flag, so the redraw happens after the scene
		// has reacted to the plate.
		refresh();
	}

	public void onHiddenPlate()
	{
		scene.onHiddenDescriptionPlate();
		refresh();
	}
}
