/*
 * Scrollable list of levels for the active planet. The planet's progress data is read once at
 * construction. Each slot is shown as completed with its star count, open, or locked. When the
 * PlayerResources level-change flag is set, the next touch check rebuilds every slot state.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.data.PlanetData;
import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.ui.buttons.UIDragSlot;
import com.lorsarel.gtanx.common.ui.buttons.UILevelSlot;

public class UILevelContainer extends UIDragContainer {
	
	private PlanetInformation planetInformation;
	private PlanetData planetData;
	
	public UILevelContainer(int maxOffset, UILevelSlot[] slots, short[] dots) {
		super(maxOffset, slots, dots);
		
		PlayerResources pr = PlayerResources.Instance;
		
		int activeId = pr.ActivePlanet;
		planetInformation = pr.PlanetsInformation[activeId];
		planetData = ResourceStorageController.getPlanetData(activeId);
	}
	
	@Override
	protected int getStartOffset() {
		// The saved offset is clamped to maxOffset by the base initialize.
		return PlayerResources.Instance.LevelOffset;
	}
	
	@Override
	public void initialize() {
		// Cleared before slots are built, because this build already reflects the current
		// progress.
		PlayerResources.Instance.HasLevelChanges = false;
		super.initialize();
	}
	
	/**
	 * For example, a level with 2 stars gets state 2. A level with 0 stars gets state 0 when its
	 * id equals LevelAvailable or the all-levels option is on, and -1 otherwise.
	 */
	@Override
	protected void initSlot(UIDragSlot slot) {
		int id = slot.Id;
		int stars = planetData.LevelsDone[id];
		int availableLevel = planetInformation.LevelAvailable;
		
		// state: number of stars for done levels, 0 for open, -1 for locked
		int state;
		if (stars > 0) {
			state = stars;
		} else if ((availableLevel == id) || GameOptions.Instance.AvailableAllLevels) {
			state = 0;
		} else {
			state = -1;
		}
		slot.setSlotState(state);
		
		((UILevelSlot)slot).setThumbnail(planetInformation.LevelThumbnail + id);
	}
	
	@Override
	public boolean checkAction(GameCursor touch) {
		// Slot states are rebuilt lazily on the next touch check instead of when the progress
		// changes.
		if (PlayerResources.Instance.HasLevelChanges) {
			PlayerResources.Instance.HasLevelChanges = false;
			initSlots();
		}
		return super.checkAction(touch);
	}
}
