/*
 * Achievement element with MaxCount 0, so its first increase unlocks it; its clause text is the
 * base text passed to UITextHelper.replaceFirst with 'X' and HIT_POINTS_TO_GET_BLOOD.
 */
package com.lorsarel.gtanx.common.data.achievements;

import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;

public class AchievementElementBlood extends AchievementElementText
{
	public AchievementElementBlood(int id)
	{
		super(id, 0);
	}
	
	@Override
	public String getClauseText(int id)
	{
		String result = UITextHelper.replaceFirst(super
				.getClauseText(id), 'X',
				AchievementDataHolder.HIT_POINTS_TO_GET_BLOOD);
		
		return result;
	}
}
