/*
 * Final tutorial step: its constructor signals victory to the holder, and no hint follows.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints;

public class TutorialHintDone extends TutorialHint {

	public TutorialHintDone(ITutorialHolder holder) {
		super(holder);
		holder.victory();
	}

	@Override
	public TutorialHint getNextHint() {
		return null;
	}
}
