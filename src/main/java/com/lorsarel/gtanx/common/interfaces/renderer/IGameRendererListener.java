/*
 * Callback that is handed a Warrior through onWarriorCreated.
 */
package com.lorsarel.gtanx.common.interfaces.renderer;

import com.lorsarel.gtanx.common.objects.units.Warrior;

public interface IGameRendererListener
{
	void onWarriorCreated(Warrior warrior);
}
