/*
 * Weapon picker that treats every touch as handled and tracks whether it is concealed. conceal and
 * unconceal step each concealable child with the time delta. Concealing hides the selection frame
 * at once, while unconcealing enables the picker and places the frame over the active weapon's
 * button only after every child reports done. refresh writes the player's crystal count into its
 * label, so initialize sets that label before it calls refresh.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponButton;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;

public class UIWeaponSelectionContainer extends UITextObjectContainer
{
	private UIWeaponButton[] buttons;
	private UIFrameWindow selection;
	private UILabelText crystalsLabel;
	private int activeWeaponPos;

	public UIWeaponSelectionContainer(ColorRectangleS[] drawRect)
	{
		super(drawRect, Screen.Width, Screen.Height);
	}

	/**
	 * Starts concealed, so isEnabled returns false until an unconceal completes.
	 */
	private boolean isConcealed = true;

	public final boolean isConcealed()
	{
		return isConcealed;
	}

	public final UIWeaponButton getWeaponButton(int pos)
	{
		return buttons[pos];
	}

	@Override
	public boolean checkAction(GameCursor touch)
	{
		// Every touch counts as handled, whether a child took it or not
		super.checkAction(touch);
		return true;
	}

	public final void initialize(UIWeaponButton[] buttons, UIFrameWindow selection, UILabelText crystalsLabel)
	{
		this.buttons = buttons;
		this.selection = selection;
		this.crystalsLabel = crystalsLabel;
		addWindow(selection);
		selection.setVisible(false);
		refresh();
	}

	@Override
	public boolean isEnabled()
	{
		// While concealed the picker reports disabled, whatever IsEnabled holds.
		return isConcealed ? false : IsEnabled;
	}

	public boolean isConcealable()
	{
		return true;
	}

	public boolean conceal(int dt)
	{
		boolean res = true;
		int count = Windows.size();
		for (int i = 0; i < count; ++i)
		{
			UIWindow wnd = Windows.get(i);
			if (wnd.isConcealable())
				res &= wnd.conceal(dt);
		}
		// Unlike unconceal, the flag flips on the first call, before the children have finished.
		if (!isConcealed)
		{
			isConcealed = true;
			selection.setVisible(false);
		}
		return res;
	}

	public boolean unconceal(int dt)
	{
		boolean res = true;
		int count = Windows.size();
		for(int i = 0; i < count; ++i)
		{
			UIWindow wnd = Windows.get(i);
			if(wnd.isConcealable())
				res &= wnd.unconceal(dt);
		}
		// Only when every concealable child returns true is the picker enabled and the selection
		// shown at activeWeaponPos.
		if (res)
		{
			isConcealed = false;
			selection.setVisible(true);
			showActiveWeapon(activeWeaponPos);
		}
		return res;
	}

	public void refresh()
	{
		super.refresh();
		int crystals = ResourceStorageController.getCrystals();
		crystalsLabel.changeText(Integer.toString(crystals));
	}

	public final void setActiveWeapon(int pos)
	{
		// Only stores the position; the frame moves on the next showActiveWeapon, which unconceal
		// calls.
		activeWeaponPos = pos;
	}

	public final void showActiveWeapon(int pos)
	{
		// pos indexes the array passed to initialize, so it must be within its bounds.
		UIWeaponButton button = buttons[pos];
		selection.place(button.X, button.Y);
	}
}
