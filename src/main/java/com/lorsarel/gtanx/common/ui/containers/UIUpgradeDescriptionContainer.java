/*
 * Description plate shown as a modal window on the game window. showDescription fills the caption,
 * text and icon, shows the plate, makes it modal and then notifies its listener; hideDescription
 * hides it, removes the modal window and notifies the listener. initialize must run before use; it
 * also sets SkipTextErase and starts the plate hidden.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextAligned;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIUpgradeDescriptionContainer extends UITextObjectContainer
{
	private IUIUpgradeDescriptionHolderListener mainListener;
	private UIGameWindow uiGameWindow;

	public UIUpgradeDescriptionContainer(IUIUpgradeDescriptionHolderListener mainListener, UIGameWindow uiGameWindow, ColorRectangleS[] drawRect, int width, int height)
	{
		super(drawRect, width, height);
		this.mainListener = mainListener;
		this.uiGameWindow = uiGameWindow;
	}

	private UILabelId captionLabel;
	private UISplitTextAligned textLabel;
	private UIFrameWindow iconWnd;

	public final void initialize(UILabelId captionLabel, UISplitTextAligned textLabel, UIFrameWindow iconWnd)
	{
		this.captionLabel = captionLabel;
		this.textLabel = textLabel;
		this.iconWnd = iconWnd;
		skipTextErase();
		setVisible(false);
	}

	public final void showDescription(int captionId, int textId, GLFrame icon)
	{
		setVisible(true);
		captionLabel.changeText(captionId);
		textLabel.changeText(textId);
		iconWnd.changeFrame(icon);
		// refresh is called explicitly because setVisible flags a redraw only on a real change,
		// and the plate may already be showing with the old text.
		refresh();
		uiGameWindow.makeWindowModal(this, true);
		mainListener.onShownPlate();
	}

	public final void hideDescription()
	{
		setVisible(false);
		uiGameWindow.removeModalWindow(false);
		// The listener is told after the modal window is removed, and refresh then flags the
		// plate's redraw.
		mainListener.onHiddenPlate();
		refresh();
	}

	/**
	 * Callback for the plate's owner; showDescription calls onShownPlate and hideDescription calls
	 * onHiddenPlate.
	 */
	public static interface IUIUpgradeDescriptionHolderListener
	{
		void setDescriptionPlate(UIUpgradeDescriptionContainer guiDescriptionPlate);

		void onShownPlate();

		void onHiddenPlate();
	}
}
