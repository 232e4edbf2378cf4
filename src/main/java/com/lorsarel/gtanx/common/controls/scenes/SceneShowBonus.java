/*
 * Shows the return-crystals dialog over a horizontal menu background. When the dialog calls
 * onContinue, state 1 makes the next beforeUpdate record the bonuses as shown and go back through
 * the GarageIntention. The intention is initialized before the UI is built and also receives the
 * beforeUpdate and reloadResources calls.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.sceneintention.FromGameIntention;
import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UITextObjectContainer;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundHorizontal;

public class SceneShowBonus extends SceneAbstract {
	// Fields
	public UIMenuBackgroundHorizontal BackgroundUI;
	// Private fields
	private UITextObjectContainer container;
	private GarageIntention intention;

	// Ctor
	public SceneShowBonus(SceneManager scenesManager, GarageIntention intention) {
		super(scenesManager);
		this.intention = intention;
	}

	// Routines
	public void beforeUpdate() {
		if (state == 1) {
			// The bonuses are recorded as shown before leaving, so this screen's work is stored
			// before backToMenu switches scenes.
			ResourceStorageController.onShowedBonuses();
			intention.backToMenu();
			state = 0;
		}
		intention.beforeUpdate();
		super.beforeUpdate();
	}

	public void initialize(IScene lastScene) {
		intention.initialize();
		createUI(lastScene);
	}

	@Override
	public void resume() {
		super.resume();
		if (container != null)
			container.refresh();
	}

	public void update(int gameTime) {
		uiGameWindow.update();
		BackgroundUI.update(gameTime);
	}

	private void createUI(IScene lastScene) {
		super.createUI(Screen.Width, Screen.Height);
		// The dialog gets this scene so its continue action can call onContinue.
		container = UIFactoryGame.createReturnCrystalsDialog(this);
		// The background flag is true unless the scene was opened through a FromGameIntention.
		BackgroundUI = UIFactoryMenu.createMenuBackgroundHorizontal(lastScene,
				!(intention instanceof FromGameIntention));
	}

	public void stop() {
		if (uiGameWindow != null) {
			uiGameWindow.recycle();
			uiGameWindow = null;
		}
		BackgroundUI = null;
	}

	public int getMinTimeSpan() {
		return 30;
	}

	public void callInitializer(IGameRenderer renderer) {
		renderer.prepareScene(this);
	}
	
	public final void onContinue()
	{
		// Only sets the state, and the switch itself happens in beforeUpdate.
		changeState(1);
	}

	public void reloadResources() throws Exception {
		intention.reloadResources();
	}
}
