/*
 * Unit of background work that gets a handler to post follow-up runnables to.
 */
package com.cytafen.activity.tanks;

public interface ISyncTask
{
	void perform(ITaskHandler taskHandler);
}
