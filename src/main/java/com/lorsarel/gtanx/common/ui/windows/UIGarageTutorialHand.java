/*
 * Places a tutorial pointer in the garage scene from the player's saved garage tutorial step. Step
 * 0 points at a tank slot and step 1 at the scene's tutorial weapon button. Any other step leaves
 * the pointer unplaced and returns false. The pointer never accepts input and is only drawn.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.scenes.SceneGarage;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.custom.GarageTankPoint;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

public class UIGarageTutorialHand extends UIWindow
{
	private SceneGarage scene;

	public UIGarageTutorialHand(SceneGarage scene)
	{
		this.scene = scene;
	}

	/**
	 * Returns true only when a position was set for the current step, so callers can tell whether
	 * the tutorial still needs a pointer.
	 */
	public final boolean checkHandState()
	{
		switch (PlayerResources.Instance.GarageTutorial)
		{
			case 0:
				showTankHand();
				break;

			case 1:
				showWeaponHand();
				break;

			default:
				return false;
		}
		return true;
	}

	private void showTankHand()
	{
		// Uses the second tank slot. The point's scene coordinates, with Y shifted by the tank's
		// centroid offset, are scaled and truncated to screen pixels: X 200 at scale 1.5 gives
		// 300.
		int tankIndex = 1;
		GarageTankPoint point = scene.GarageTanksUI.Points[tankIndex];
		float scale = scene.getDefaultScale();
		int x = (int) (point.X * scale);
		int y = (int) ((point.Y + point.Matter.CentroidOffset) * scale);
		place(x, y);
	}

	private void showWeaponHand()
	{
		UIWindow window = scene.TutorialWeaponButton;
		// The button's own coordinates are used as they are, without scaling.
		place(window.X, window.Y);
	}

	@Override
	public boolean checkAction(GameCursor cursor)
	{
		return false;
	}

	@Override
	protected boolean contains(int x, int y)
	{
		return false;
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
		renderer.draw(this);
	}
}
