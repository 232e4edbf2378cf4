/*
 * Notified with the warrior itself when it gets control and when it dies.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

import com.lorsarel.gtanx.common.objects.units.Warrior;

public interface IWarriorStateListener
{
	void onGotControl(Warrior thiz);
	void onDeath(Warrior thiz);
}
