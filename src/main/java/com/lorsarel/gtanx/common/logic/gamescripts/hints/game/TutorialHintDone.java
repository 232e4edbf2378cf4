/*
 * Final step: building it reports victory to the holder, and it has no next step.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.game;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;

public class TutorialHintDone extends TutorialGameHint
{

	public TutorialHintDone(ITutorialHolder holder)
	{
		super(holder);
		holder.victory();
	}

	@Override
	public TutorialHint getNextHint()
	{
		return null;
	}
}
