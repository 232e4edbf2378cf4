/*
 * Contract for passing a new Intent to an implementer through a single request method.
 */
package com.lorsarel.news.Listeners.Interfaces;

import android.content.Intent;

public interface IExternalIntentStarter
{
	public void requestExternalIntent(Intent __newIntent);
}
