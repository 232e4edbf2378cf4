/*
 * Runs the planet-selection menu. It builds a draggable planet container, checks each tapped
 * slot's unlock status, and leaves scene switches to beforeUpdate through state codes set by
 * changeState. State 1 leaves for the main menu unless a modal window handles the exit. State 4
 * stores the drag offset and opens level selection. State 5 hands the stored billing callback to a
 * billing scene. After billing, onForcedBillingFinished unlocks every slot whose planet now
 * reports as unlocked.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.sceneintention.ForcedBillingFromMenuIntention;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.listeners.ITextChangedListener;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.dragcontainers.IDragContainerListener;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragAutoAdjustContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIPlanetDragContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIPlanetSlot;
import com.lorsarel.gtanx.common.ui.listeners.IForcedBillingCallback;

public class ScenePlanetSelection extends SceneLevelMenu implements
		ITextChangedListener, IDragContainerListener {
	private int startPlanet;
	private IForcedBillingCallback billingCallback;
	
	private static final int STATE_LEVEL_SELECTION = 4;
	private static final int STATE_BILLING = 5;
	
	public ScenePlanetSelection(int planet, SceneManager scenesManager) {
		super(scenesManager);
		startPlanet = planet;
	}
	
	@Override
	public void initialize(IScene lastScene) {
		super.initialize(lastScene);
		createUI();
	}

	@Override
	public void beforeUpdate() {
		if (state != 0)
		{
			switch (state)
			{
			case 1:
				UIWindow modalWindow = uiGameWindow.getModalWindow();
				// The exit goes to the main menu only when there is no modal window, or when the
				// open modal window does not handle the exit itself.
				boolean react = (modalWindow != null && modalWindow.reactOnExit());
				if (!react)
					scenesManager.sceneMainMenu(false);
				state = 0;
				break;
			case STATE_LEVEL_SELECTION:
				PlayerResources.Instance.setPlanetOffset(SceneContainer.roundOffset());
				scenesManager.sceneLevelSelection(0);
				state = 0;
				break;
			case STATE_BILLING:
				ForcedBillingFromMenuIntention intention = new ForcedBillingFromMenuIntention(this, scenesManager, billingCallback);
				scenesManager.billingScene(intention, null);
				// The callback belongs to the intention from here on, and clearing it stops a
				// later billing state from reusing a stale one.
				billingCallback = null;
				state = 0;
				break;
			default:
				super.beforeUpdate();
				break;
			}
		}
		super.beforeUpdate();
	}
	
	private void createUI()
	{
		SceneContainer = UIFactoryMenu.createPlanetSelection(startPlanet, this);
	}

	@Override
	public void onTextChanged() {
		NeedsRefresh = true;
	}

	@Override
	public void onSlotSelected(int id) {
		// isPlanetUnlocked returns a code. A code of 0 opens the planet, 2 shows
		// showNiggardDialog, and any other value shows the finish-planet dialog.
		int unlocked = ResourceStorageController.isPlanetUnlocked(id);
		if (unlocked == 0)
		{
			PlayerResources.Instance.setActivePlanet(id);
			changeState(STATE_LEVEL_SELECTION);
		}
		else
		{
			((UIDragAutoAdjustContainer)SceneContainer).changeActiveSlot(id);
			SceneContainer.stopMovement();
			if (unlocked == 2)
			{
				UIFactoryMenu.showNiggardDialog(this);
			}
			else
			{
				UIFactoryMenu.showFinishPlanetDialog(id, this);
			}
		}
	}
	
	public final void forcedShowBilling(IForcedBillingCallback callback)
	{
		// The callback stays here until the next beforeUpdate handles STATE_BILLING.
		this.billingCallback = callback;
		changeState(STATE_BILLING);
	}
	
	public final void onForcedBillingFinished()
	{
		uiGameWindow.removeModalWindow(true);
		int count = SceneContainer.getSlotsCount();
		UIPlanetSlot slot;
		for (int i = 0; i < count; i++)
		{
			slot = (UIPlanetSlot)SceneContainer.getSlot(i);
			if (slot.isLockedOnly())
			{
				// The loop index i is passed as the planet id, so slot order must match planet
				// ids. Only slots for which isLockedOnly is true and whose planet now returns 0
				// get unlocked.
				int activeIndex = ResourceStorageController.isPlanetUnlocked(i);
				if (activeIndex == 0)
				{
					slot.unlock();
				}
			}
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		((UIPlanetDragContainer)SceneContainer).stop();
	}
	
	public void callInitializer(IGameRenderer renderer)
	{
		renderer.prepareScene(this);
	}
}
