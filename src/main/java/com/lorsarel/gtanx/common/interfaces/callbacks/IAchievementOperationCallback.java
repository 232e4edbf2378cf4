/*
 * Completion callback for an achievement operation, with one method for success and one for
 * failure.
 */
package com.lorsarel.gtanx.common.interfaces.callbacks;

public interface IAchievementOperationCallback
{
	public void onOperationFinished();
	public void onOperationFailed();
}
