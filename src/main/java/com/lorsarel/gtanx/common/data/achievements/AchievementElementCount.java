/*
 * Counted achievement element whose MaxCount is the unlock threshold; its clause text comes from
 * UITextHelper.replaceFirst given the id, 'X' and MaxCount, skipping the base text lookup.
 */
package com.lorsarel.gtanx.common.data.achievements;

import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;

public class AchievementElementCount extends AchievementElementText
{
	public AchievementElementCount(int id, int achievement)
	{
		super(id, achievement);
	}
	
	@Override
	public String getClauseText(int id)
	{
		String result = UITextHelper.replaceFirst(id, 'X', MaxCount);
		
		return result;
	}
}
