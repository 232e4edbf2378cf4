/*
 * Level-selection drag strip for the active planet. The constructor caches that planet's
 * information and stored level data, and initSlot turns each slot's id into a display state from
 * them. The shared PlayerResources.HasLevelChanges flag is cleared on initialize. When the flag is
 * set again, checkAction rebuilds every slot state before handling the touch.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.data.PlanetData;
import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UILevelSlot;

public class UILevelContainer extends UIDragContainer {

	private PlanetInformation planetInformation;
	private PlanetData planetData;

	public UILevelContainer(int maxOffset, UILevelSlot[] slots, short[] dots, IDragContainerListener containerListener) {
		super(maxOffset, slots, dots, containerListener);

		// The active planet is read only here, so slot states follow the planet that was active
		// when this container was built.
		PlayerResources pr = PlayerResources.Instance;
		int activeId = pr.ActivePlanet;
		this.planetInformation = pr.PlanetsInformation[activeId];
		this.planetData = ResourceStorageController.getPlanetData(activeId);
	}
	@Override
	protected int getStartOffset() {
		return PlayerResources.Instance.LevelOffset;
	}
	public void initialize() {
		PlayerResources.Instance.HasLevelChanges = false;
		super.initialize();
	}
	@Override
	protected void initSlot(IUIDragSlot slot) {
		UILevelSlot levelSlot = (UILevelSlot)slot;

		int id = levelSlot.Id;
		int stars = this.planetData.LevelsDone[id];
		int availableLevel = this.planetInformation.LevelAvailable;

		// Completed levels use their star count as state, locked levels -1
		int state;
		// Example: with LevelAvailable 3, slot 3 with no stars gets 0, slot 4 gets -1 unless
		// AvailableAllLevels is on, and slot 1 with 2 stars gets 2.
		if (stars > 0)
			state = stars;
		else
			state = availableLevel == id || GameOptions.Instance.AvailableAllLevels 
							? 0
							: -1;

		levelSlot.setSlotState(state);
		levelSlot.setThumbnail(id);
	}

	public boolean checkAction(GameCursor touch) {
		// The flag is cleared before initSlots, so one pending change causes one rebuild.
		if (PlayerResources.Instance.HasLevelChanges) {
			PlayerResources.Instance.HasLevelChanges = false;	
			initSlots();
		}
		
		return super.checkAction(touch);
	}
}
