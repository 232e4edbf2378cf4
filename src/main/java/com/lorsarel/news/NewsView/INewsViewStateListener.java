/*
 * Callback given a state code, a saved Canvas and shared string values, and returning a boolean.
 */
package com.lorsarel.news.NewsView;

import android.graphics.Canvas;

import java.util.Map;

public interface INewsViewStateListener {	
	public boolean stateUpdated(int newsState, Canvas savedCanvas, Map<String, String> sharedObjects);
}
