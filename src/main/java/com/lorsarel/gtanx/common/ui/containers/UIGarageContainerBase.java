/*
 * Screen-sized text container that garage screens build on: it keeps the objects container it is
 * given and an optional fight button, and marks itself for redraw on creation.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;

public class UIGarageContainerBase extends UITextObjectContainer
{
	public UIObjectsContainer ObjectsContainer;

	private UIFrameButton fightButton;

	public UIGarageContainerBase(UIObjectsContainer objectsContainer, ColorRectangleS[] fillAreas)
	{
		super(fillAreas,Screen.Width,Screen.Height);
		this.ObjectsContainer = objectsContainer;
		NeedsRefresh = true;
	}

	public final void addFightButton(UIFrameButton fightButton)
	{
		this.fightButton = fightButton;
	}

	public final void makeFightButtonEnabled(boolean enabled)
	{
		// addFightButton must have run first; before that fightButton is null.
		fightButton.enable(enabled);
	}

	public final UIFrameButton getFightButton()
	{
		return fightButton;
	}
}
