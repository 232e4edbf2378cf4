/*
 * Overlay for a planet picker: while the selection moves, changeSlot hides the name, the star icon
 * and the star count. When it stops, stopSlot fills them from player resources and shows them
 * again. initialize must supply the three widgets before either call, and every change sets
 * NeedsRefresh so the text is redrawn.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.PlanetData;
import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.common.ui.windows.UISubimageWindow;

public class UIPlanetAndStarsContainer extends UITextObjectContainer
{
	private UISubimageWindow star;
	private UILabelText starsLabel;
	private UILabelId labelName;

	public UIPlanetAndStarsContainer()
	{
		super(null, Screen.Width, Screen.Height);
	}

	public final void initialize(UISubimageWindow star, UILabelText starsLabel, UILabelId labelName)
	{
		this.star = star;
		this.starsLabel = starsLabel;
		this.labelName = labelName;
	}

	public final void changeSlot(int id)
	{
		labelName.setVisible(false);
		star.setVisible(false);
		starsLabel.setVisible(false);
		NeedsRefresh = true;
	}

	public final void stopSlot(int id)
	{
		// An id gets stars and a name only if the player has planet information at that index;
		// e.g. with 4 entries, ids 0 to 3 are shown in full, while id 4 gets only the name label
		// with a fixed text id.
		boolean isVisible = PlayerResources.Instance.PlanetsInformation.length > id;
		if (isVisible)
		{
			PlanetData planetData = ResourceStorageController.getPlanetData(id);
			int[] data = planetData.getStarsCount(id);
			StringBuffer buffer = new StringBuffer();
			// The first two counts form the text "a/b"; e.g. 5 and 9 give "5/9".
			buffer.append(data[0]);
			buffer.append('/');
			buffer.append(data[1]);
			starsLabel.changeText(buffer.toString());
		}
		if (isVisible)
		{
			PlanetInformation info = PlayerResources.Instance.PlanetsInformation[id];
			labelName.changeText(info.NameId);
		}
		else
			labelName.changeText(127);
		// The name label is shown in both cases; the star icon and count only for ids that have
		// planet data.
		labelName.setVisible(true);
		star.setVisible(isVisible);
		starsLabel.setVisible(isVisible);
		NeedsRefresh = true;
	}
}
