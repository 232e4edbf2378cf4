/*
 * Sink for runnables that a sync task hands off to run elsewhere.
 */
package com.cytafen.activity.tanks;

public interface ITaskHandler
{
	void post(Runnable runnable);
}
