/*
 * Weapon shop screen. For a weapon slot it looks up the player weapon, the weapon, the GUI visual
 * and the icon frame, and passes caption, text and icon to the description plate. It also updates
 * a name label when the selected slot changes, and as the plate's listener it only flags a redraw
 * when the plate is shown or hidden. setDescriptionPlate and setDescription must be called before
 * the methods that use them.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.WeaponVisual;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragAutoSlot;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;

public class UISceneBuyWeaponsContainer extends UIGarageContainerBase
		implements UIUpgradeDescriptionContainer.IUIUpgradeDescriptionHolderListener
{
	public UISceneBuyWeaponsContainer(UIObjectsContainer objectsContainer, ColorRectangleS[] fillAreas)
	{
		super(objectsContainer, fillAreas);
	}

	private UIUpgradeDescriptionContainer descriptionPlate;

	public void setDescriptionPlate(UIUpgradeDescriptionContainer description)
	{
		descriptionPlate = description;
	}

	public final void showDescription(IUIDragAutoSlot slot)
	{
		int id = slot.getId();
		// Lookup chain: slot id to PlayerWeapon for the name and description ids, WeaponId to
		// Weapon, GuiEffectId to WeaponVisual, and the visual's Icon as an index into the
		// CharacterDataGUI frames.
		PlayerWeapon playerWeapon = WeaponManager.getPlayerWeapon(id);
		int captionId = playerWeapon.NameId;
		int textId = playerWeapon.DescriptionId;
		Weapon weapon = WeaponManager.getWeapon(playerWeapon.WeaponId);
		WeaponVisual visual = EffectManager.getWeaponVisual(weapon.GuiEffectId);
		GLFrame icon = CharacterDataGUI.Instance.Frames[visual.Icon];
		descriptionPlate.showDescription(captionId, textId, icon);
	}

	private UILabelId description;

	public final void setDescription(UILabelId description)
	{
		this.description = description;
	}

	public final void onSlotChanged(int id)
	{
		// The id is looked up the same way as a slot id in showDescription, and its name id
		// replaces the label text.
		PlayerWeapon weapon = WeaponManager.getPlayerWeapon(id);
		description.changeText(weapon.NameId);
		NeedsRefresh = true;
	}

	public void onShownPlate()
	{
		refresh();
	}

	public void onHiddenPlate()
	{
		refresh();
	}
}
