/*
 * Hooks for weapon selection, shots made, the end of a briefing, and hiding or showing controls
 * around teleportation.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponSelection;

public interface IWarriorLogicListener
{
    void onSelectWeapon(Warrior avatar,
    		UIWeaponSelection selection);
	void onMadeShot();
	void onBriefingEnd();
	void onHideSelection();
	void showControlsAfterTeleportation();
	void hideControlsOnTeleportation();
}
