/*
 * Shows the details of one achievement on a plate that belongs to the achievements scene.
 * initialize must supply the frame window and the labels before setAchievement is called.
 * setAchievement makes the plate visible and refreshes the scene. It then shows either the stored
 * description for an earned achievement, or the task text with optional progress for an unearned
 * one. removeAchievement hides the plate again.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.scenes.SceneAchievements;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.data.achievements.AchievementElementText;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.common.ui.labels.UISplitText;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextAligned;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.renderer.CharacterDataAchievements;
import com.lorsarel.text.TextData;

public class UIAchievementPlate extends UITextObjectContainer {

	private UILabelId label;
	private UISplitTextAligned description;
	private UISplitText task;
	private UILabelText progress;
	private UIFrameWindow window;

	private SceneAchievements scene;

	public UIAchievementPlate(SceneAchievements scene, ColorRectangleS[] drawRecs, int width, int height) {
		super(drawRecs, width, height);
		this.scene = scene;
	}

	public final void initialize(UIFrameWindow window, UILabelId label, UISplitTextAligned description, UISplitText task, UILabelText progress) {
		this.window = window;
		this.label = label;
		this.description = description;
		this.task = task;
		this.progress = progress;
	}

	/**
	 * id indexes AchievementDataHolder's data, and is offset into the frame, label and text tables
	 * below.
	 */
	public final void setAchievement(int id) {
		IsVisible = true;
		scene.refresh();

		AchievementElementText el = AchievementDataHolder.Instance.AchievementsData[id];

		// Unearned achievements share one frame; each earned achievement has its own frame, chosen
		// by id.
		int frame = 31;
		if (el.IsAchieved)
			frame = id + 16;
		window.changeFrame(CharacterDataAchievements.Instance.Frames[frame]);
		label.changeText(id + 5);
		
		boolean isAchieved = el.IsAchieved;

		if (isAchieved) {
			progress.setVisible(false);

			// The description is the slice of the shared text buffer between two consecutive
			// offsets, so entry id + 36 must exist.
			int offset = TextData.Offsets[id + 35];
			String text = new String(TextData.TextData, offset, TextData.Offsets[id + 36] - offset);
			description.changeText(text.toCharArray());

		} else {
			// Progress such as "3 / 10" appears only when a maximum count is defined. A MaxCount
			// of 0 hides it.
			boolean showProgress = (el.MaxCount != 0);
			if (showProgress)
				progress.changeText(el.Count + " / " + el.MaxCount);

			progress.setVisible(showProgress);

			String taskText = el.getClauseText(20 + id);
			task.changeText(taskText.toCharArray());
		}

		// Task and description are exclusive: exactly one of them is visible.
		task.setVisible(!isAchieved);
		description.setVisible(isAchieved);

		refresh();
	}

	public final void removeAchievement() {
		IsVisible = false;
		scene.refresh();
	}

}
