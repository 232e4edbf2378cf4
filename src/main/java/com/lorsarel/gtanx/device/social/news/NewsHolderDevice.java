/*
 * Android side of the news holder. checkNews sets news state 1 on the inherited scene manager and
 * queues a CheckNewsTask on SyncManager with the device id. showNews opens NewsActivity from the
 * stored context.
 */
package com.lorsarel.gtanx.device.social.news;

import additional.common.netbridge.SyncManager;

import android.content.Context;
import android.content.Intent;

import com.lorsarel.gtanx.common.loaders.social.news.NewsHolderBase;
import com.lorsarel.gtanx.device.social.news.tasks.CheckNewsTask;

public class NewsHolderDevice extends NewsHolderBase
{
	private Context context;

	public NewsHolderDevice(Context context)
	{
		this.context = context;
	}

	@Override
	public void checkNews()
	{
		sceneManager.enableNews(1);

		SyncManager.addTask(new CheckNewsTask(context, sceneManager, NewsActivity.getAndroidId(context)));
	}

	@Override
	public void showNews()
	{
		context.startActivity(new Intent(context, NewsActivity.class));
	}
}
