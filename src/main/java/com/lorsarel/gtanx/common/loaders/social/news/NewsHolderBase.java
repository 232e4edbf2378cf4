/*
 * Base for news holders: it keeps the scene manager passed to initialize for subclasses, exposes
 * the news server address, and leaves checking and showing news to subclasses.
 */
package com.lorsarel.gtanx.common.loaders.social.news;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public abstract class NewsHolderBase {
	public static final String NEWS_SERVER = "http://news-server.example/adserver";

	protected SceneManager sceneManager;

	public void initialize(SceneManager manager) {
		sceneManager = manager;
	}

	public abstract void checkNews();
	public abstract void showNews();
}
