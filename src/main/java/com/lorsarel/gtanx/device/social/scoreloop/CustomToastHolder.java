/*
 * Shows a long toast announcing one unlocked achievement, built from a custom layout with an icon
 * and a text. showToast finds the achievement's Scoreloop identifier from its position in the
 * local data. Only if the Scoreloop manager returns that achievement does it post the view
 * building to the given handler, so it runs on the handler's thread. The icon is read from the
 * assets by screen type, and the message is cut from the shared text table.
 */
package com.lorsarel.gtanx.device.social.scoreloop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.data.achievements.AchievementElementText;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.text.TextData;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.cytafen.activity.GTanxActivity;
import com.cytafen.ironcrusade.R;

import java.io.IOException;
import java.io.InputStream;

public class CustomToastHolder 
{
	private GTanxActivity context;
	/**
	 * Index into AchievementDataHolder.AchievementsData; also used as the icon file number and to
	 * pick the achievement name text.
	 */
	private int achPos;
	private Handler handler;
	
	public CustomToastHolder(int achPos, Handler handler, GTanxActivity context)
	{
		this.achPos = achPos;
		this.handler = handler;
		this.context = context;
	}
	
	public void showToast()
	{
		try
		{
			// An out-of-range achPos throws here and is caught below, so no toast appears.
			AchievementElementText element = AchievementDataHolder.Instance.AchievementsData[achPos];
			String achievementId = ScoreLoopTasks.getAchievementId(element.Id);
			
			Achievement achievement = ScoreloopManagerSingleton.get().getAchievement(achievementId);
			
			if(achievement != null)
			{
				addToast();
			}
		}
		catch(Exception ex)
		{
			FlurryManager.error(ex);
			ex.printStackTrace();
		}
	}
	
	private void addToast()
	{
		// Carries the position and activity into the posted runnable, whose run builds and shows
		// the toast on the handler's thread.
		class TaskRunnable implements Runnable
		{
			private int id;
			private GTanxActivity context;
				
			TaskRunnable(int id, GTanxActivity context)
			{
				this.id = id;
				this.context = context;
			}

			@Override
			public void run() 
			{
				LayoutInflater inflater = context.getLayoutInflater();

				// Inflates the toast layout, passing the root view found in the activity as its
				// parent.
				View layout = inflater.inflate(R.layout.achievement_toast_layout,
				        (ViewGroup)context.findViewById(R.id.achievement_toast_layout_root));

				ImageView image = (ImageView) layout.findViewById(R.id.achievement_toast_image);
				Bitmap bmp = getAchievementIcon(id, context);
				// bmp is null when the asset is missing or cannot be decoded; the layout's own
				// image is then kept.
				if(bmp != null)
				{
					image.setImageBitmap(bmp);
				}
				
				TextView textView = (TextView) layout.findViewById(R.id.achievement_toast_text);

				StringBuffer buffer = new StringBuffer();
				char[] text = TextData.TextData;
				short[] offsets = TextData.Offsets;

				// text 151 is the toast prefix, achievement names start at text 5
				int startPos = offsets[151];
				// Each text i spans from offsets[i] up to offsets[i+1] in the shared char array,
				// so its length is the difference of the two offsets.
				buffer.append(text, startPos, offsets[152] - startPos);
				buffer.append(' ');
				
				// Example: achPos 2 reads text 7, which ends where text 8 begins, giving the
				// prefix, a space, the name and '!'.
				int achTextId = 5 + achPos;
				startPos = offsets[achTextId];
				buffer.append(text, startPos, offsets[achTextId + 1] - startPos);
				buffer.append('!');

				textView.setText(buffer.toString());

				Toast toast = new Toast(context);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
			}			
		}
		
		handler.post(new TaskRunnable(achPos, context));		
	}
	
	private Bitmap getAchievementIcon(int id, Context context)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("achievement_icons/");
		// Example: ScreenType 0 and id 3 give achievement_icons/small_3.png; any other screen type
		// uses the large set.
		buffer.append(Screen.ScreenType == 0 ? "small" : "large");
		buffer.append('_');
		buffer.append(id);
		buffer.append(".png");
		
		Bitmap bitmap = null;
		
		InputStream is = null;
		try 
		{
			is = context.getResources().getAssets().open(buffer.toString());
			bitmap = BitmapFactory.decodeStream(is);
		} 
		catch (IOException e) 
		{
			// A missing asset is logged and printed, and the method then returns null.
			FlurryManager.error(e);
			e.printStackTrace();
		}
		finally
		{
			// Closes the stream even after a failed open or decode; an error on close is only
			// printed.
			if(is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	
		return bitmap;
	}
}
