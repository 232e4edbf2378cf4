/*
 * Buy-tank screen of the garage flow. It keeps the chosen tank position and the garage point it
 * was opened from, builds its menu and buy dialog through UIFactoryMenu, records a statistics
 * event on entry, and advances BuyTankPoint each frame.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.custom.GarageTankPoint;
import com.lorsarel.gtanx.statistics.FlurryManager;

public class SceneBuyTank extends SceneGarageBase {
	// Page variables

	public int TankPos;
	
	public GarageTankPoint GaragePoint;
	public GarageTankPoint BuyTankPoint;
	/**
	 * Must be called before the first update, because update calls BuyTankPoint.update without a
	 * null check.
	 */
	public final void setBuyTankPoint(GarageTankPoint garageTankPoint) {
		BuyTankPoint = garageTankPoint;
	}

	// constructor

	public SceneBuyTank(int garageTankPos, GarageTankPoint garageTankPoint, SceneManager sceneManager, GarageIntention garageIntention) {
		super(sceneManager, garageIntention);
		TankPos = garageTankPos;
		GaragePoint = garageTankPoint;
		
	}

	@Override
	public void initialize(IScene fromScene) {
		super.initialize(fromScene);

		FlurryManager.eventBuyTankScene();
		
	}

	@Override
	protected void createUI() {
		super.createUI();

		// menu
		Container = UIFactoryMenu.createBuyTank(this);

		// select dialog
		UIFactoryMenu.createUpdateBuyDialog(UpdateHolder);
	}

	@Override
	public void callInitializer(IGameRenderer renderer) {
		renderer.prepareScene(this);
	}

	@Override
	public void update(int deltaTime) {
		super.update(deltaTime);
		
		BuyTankPoint.update(deltaTime);
	}
}
