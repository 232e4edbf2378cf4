/*
 * Shows the in-game news screen as a full-screen Android activity. onCreate loads
 * screen-size-specific bitmaps and builds a layout of a header image, a NewsView and a back
 * button. The NewsView reports its state through SimpleNewsListener, which paints the background
 * and, in loading states, cycles an animation frame. The animation state lives in static fields
 * that onCreate sets up and the listener advances, so onCreate must run before any callback. Back,
 * by key or by button, finishes the activity, and onDestroy recycles the bitmaps and tears down
 * the NewsView.
 */
package com.lorsarel.gtanx.device.social.news;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.news.Listeners.Interfaces.IExternalIntentStarter;
import com.lorsarel.news.NewsView.INewsViewStateListener;
import com.lorsarel.news.NewsView.NewsGUISettings;
import com.lorsarel.news.NewsView.NewsView;
import com.cytafen.ironcrusade.R;

import java.util.Map;

public class NewsActivity extends Activity implements IExternalIntentStarter {

	private static final String OPEN_IMAGES = "open_images";

	/**
	 * Passed to NewsView as its items-per-page count.
	 */
	private static final int MAX_NUMBER_OF_NEWS = 20;

	public static final int NUMBER_OF_LOADING_FRAMES = 4; // index of the last frame in the loading sprite

	public static int mCurrentFrame; // number of current sprite image 0..4

	public static int mSpriteHeight;

	public static int mSpriteWidth;

	/**
	 * Source rectangle that selects the current frame from the anim strip. The same Rect is
	 * changed on every callback.
	 */
	public static Rect mSRectFrame;

	private Point mPointLoading;

	/**
	 * Screen-centred destination where each loading frame is drawn. It is set once in onCreate.
	 */
	private RectF destRealLoading;

	private int xLoading;

	private int yLoading;

	/**
	 * Drawable ids for the back button's normal and pressed images. They are chosen by screen type
	 * and swapped by the touch listener.
	 */
	private int btnUpImgId;

	private int btnDownImgId;

	public NewsView m_vNews;

	private Bitmap background;

	private Bitmap anim;

	/**
	 * Set when Back goes down and checked when Back comes up, so the activity finishes only on a
	 * release whose press it received.
	 */
	private boolean checkLink = false;

	class SimpleNewsListener implements INewsViewStateListener {
		@Override
		public boolean stateUpdated(int state, Canvas canvas, Map<String, String> stateData) {
			// Drawn before the switch, so every state gets the background, including unlisted
			// states that return false and state 3, which draws nothing more.
			canvas.drawBitmap(background, 0, 0, null);
			switch (state) {
			case 3:
				break;
			// loading states: advance the loading animation
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// Frames wrap 0,1,2,3,4,0. With a 500-pixel strip (100 per frame), frame 3 reads x
				// 300 to 400.
				if (mCurrentFrame == NUMBER_OF_LOADING_FRAMES) {
					mCurrentFrame = 0;
				} else {
					mCurrentFrame++;
				}
				mSRectFrame.top = 0;
				mSRectFrame.bottom = mSpriteHeight;
				mSRectFrame.left = mCurrentFrame * mSpriteWidth;
				mSRectFrame.right = mSRectFrame.left + mSpriteWidth;
				canvas.drawBitmap(anim, mSRectFrame, destRealLoading, null);
				break;
			default:
				return false;
			}
			return true;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called first because window features must be requested before setContentView, which runs
		// at the end of this method.
		makeFullScreen();
		// Display size in pixels, used only to centre the loading animation.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		int backImgId;
		// ScreenType 0 picks the small asset and 1 the medium one; any other value falls through
		// to large. The button and header choices below follow the same rule.
		if (Screen.ScreenType == 0) {
			backImgId = (R.drawable.background_news_small);
		} else if (Screen.ScreenType == 1) {
			backImgId = (R.drawable.background_news_medium);
		} else {
			backImgId = (R.drawable.background_news_large);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false keeps every bitmap at its stored pixel size instead of scaling it by
		// screen density, so the sprite arithmetic works on real pixels.
		options.inScaled = false;
		background = BitmapFactory.decodeResource(getApplicationContext().getResources(), backImgId, options);
		anim = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.anim, options);
		mSRectFrame = new Rect(0, 0, 0, 0);
		mCurrentFrame = 0;
		// The anim strip holds five frames side by side, indices 0 to 4. A 500x80 strip gives
		// 100x80 frames, and the source rect starts on frame 0.
		mSpriteWidth = anim.getWidth() / 5;
		mSpriteHeight = anim.getHeight();
		mSRectFrame.top = 0;
		mSRectFrame.bottom = mSpriteHeight;
		mSRectFrame.left = 0;
		mSRectFrame.right = mSpriteWidth;
		RelativeLayout mainNewsLayout = new RelativeLayout(this);
		if (Screen.ScreenType == 0) {
			btnUpImgId = (R.drawable.button_back_up_small);
			btnDownImgId = (R.drawable.button_back_down_small);
		} else if (Screen.ScreenType == 1) {
			btnUpImgId = (R.drawable.button_back_up_medium);
			btnDownImgId = (R.drawable.button_back_down_medium);
		} else {
			btnUpImgId = (R.drawable.button_back_up_large);
			btnDownImgId = (R.drawable.button_back_down_large);
		}
		// Decoded only to measure the back button. Its size sets the button's layout, and half its
		// width is the offset handed to NewsView.
		Bitmap s = BitmapFactory.decodeResource(getResources(), btnUpImgId, options);
		int heightBackButton = s.getHeight();
		int widthBackButton = s.getWidth();
		int advHorOffset = widthBackButton / 2;
		// Centres the loading frame: on an 800x480 display with a 100x80 frame it is drawn at
		// (350, 200).
		xLoading = (width - mSpriteWidth) / 2;
		yLoading = (height - mSpriteHeight) / 2;
		mPointLoading = new Point(xLoading, yLoading);
		destRealLoading = new RectF(mPointLoading.x, mPointLoading.y, mPointLoading.x + mSpriteWidth, mPointLoading.y
				+ mSpriteHeight);
		mainNewsLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		int latestNewsId = Screen.ScreenType == 0 ? R.drawable.latest_news_small
				: Screen.ScreenType == 1 ? R.drawable.latest_news_medium
						: R.drawable.latest_news_large;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), latestNewsId, options);
		int bmpW = bmp.getWidth();
		// A header wider than the screen is cropped to a centred slice. A 1000-pixel image on an
		// 800-pixel screen keeps columns 100 to 899, and the original bitmap is recycled.
		if (bmpW > Screen.Width) {
			int offset = (bmpW - Screen.Width) >> 1;
			Bitmap newBmp = Bitmap.createBitmap(bmp, offset, 0, Screen.Width, bmp.getHeight());
			bmp.recycle();
			bmp = newBmp;
		}
		LinearLayout newsLayout = new LinearLayout(this);
		newsLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		newsLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView newsImage = new ImageView(this);
		newsImage.setBackgroundDrawable(new BitmapDrawable(bmp));
		newsImage.setScaleType(ImageView.ScaleType.CENTER);
		// The header view is sized exactly to the bitmap, cropped or not.
		newsImage.setLayoutParams(new LinearLayout.LayoutParams(bmp.getWidth(), bmp.getHeight()));
		newsLayout.addView(newsImage);
		NewsGUISettings newsGUIset = new NewsGUISettings(null, null, null);
		newsGUIset.showViews(false, false);
		newsGUIset.m_viewMult = 1.0f;
		newsGUIset.community_newsview_close = R.string.community_newsview_close;
		newsGUIset.community_newsview_previous = R.string.community_newsview_previous;
		newsGUIset.community_newsview_next = R.string.community_newsview_next;
		newsGUIset.community_cache_will_be_used_alert = R.string.community_cache_will_be_used_alert;
		String androidId = getAndroidId(this);
		// The device id, the two fixed strings, the state listener and the button offset all go to
		// NewsView here.
		m_vNews = new NewsView(this, androidId, "open_news", OPEN_IMAGES, new SimpleNewsListener(), newsGUIset,
				advHorOffset);
		m_vNews.setItemsPerPage(MAX_NUMBER_OF_NEWS);
		m_vNews.setBackgroundColorARGB(0, 0, 0, 0);
		// The NewsView stays hidden while it is configured and added to the layout, and is shown
		// just before setContentView.
		m_vNews.showView(false);
		newsLayout.addView(m_vNews, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		mainNewsLayout.addView(newsLayout);
		ImageButton backToTitleFromNews = new ImageButton(this);
		backToTitleFromNews.setBackgroundResource(btnUpImgId);
		// Swaps the back button image on press and release. Returning false passes the event on to
		// the button, so its click listener still fires.
		class ButtonImageSwitcher implements View.OnTouchListener {
			private ImageButton backToTitleFromNews;

			ButtonImageSwitcher(ImageButton backToTitleFromNews) {
				this.backToTitleFromNews = backToTitleFromNews;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					backToTitleFromNews.setBackgroundResource(btnDownImgId);
				} else if (action == MotionEvent.ACTION_UP) {
					backToTitleFromNews.setBackgroundResource(btnUpImgId);
				}
				return false;
			}
		};
		backToTitleFromNews.setOnTouchListener(new ButtonImageSwitcher(backToTitleFromNews));
		RelativeLayout.LayoutParams newsButtonLayout = new RelativeLayout.LayoutParams(widthBackButton, heightBackButton);
		newsButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		newsButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		backToTitleFromNews.setLayoutParams(newsButtonLayout);
		backToTitleFromNews.bringToFront();
		mainNewsLayout.addView(backToTitleFromNews);
		// Clicking the back button closes the activity.
		backToTitleFromNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		m_vNews.showView(true);
		setContentView(mainNewsLayout);
	}

	/**
	 * Reads the device's ANDROID_ID setting. NewsHolderDevice also uses it for the news check
	 * task.
	 */
	public static String getAndroidId(Context context) {

		return Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.ANDROID_ID);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each bitmap is recycled at most once and its field is cleared. The NewsView is then
		// asked to release its own resources.
		if (background != null) {
			background.recycle();
			background = null;
		}
		if (anim != null) {
			anim.recycle();
			anim = null;
		}
		if (m_vNews != null) {
			m_vNews.onDestroy();
		}
		System.gc();
	}

	private void makeFullScreen() {
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // должно идти до
														// setContentView
		requestWindowFeature(Window.FEATURE_PROGRESS);
	}

	/**
	 * Lets NewsView start external intents. If no activity can handle an intent, the exception is
	 * caught and nothing happens.
	 */
	@Override
	public void requestExternalIntent(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// The Back press is consumed and only recorded; the activity finishes when the key is
		// released.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			checkLink = true;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A Back release with no recorded press returns false and is left to default handling.
			if (checkLink) {
				checkLink = false;
				finish();
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
