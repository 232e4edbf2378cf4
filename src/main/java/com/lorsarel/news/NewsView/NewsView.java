/*
 * Shows a paged grid of news entries, each an image with a description and a link, loaded from a
 * server and cached on the device. Loading runs as a state machine held in m_viewState. Network
 * callbacks and dispatchDraw both advance it: each draw pass does one step and then postInvalidate
 * schedules the next. checkNewsRevision queues the fetch. onGotNewsSucceeded parses the product
 * list into downloads, or onGotNewsFailed falls back to the cached news line after alerting the
 * user. The current page's items are then turned into maps in m_curData one per frame, and their
 * images come from DBAssetsCache or HTTP before reaching the grid adapter.
 */
package com.lorsarel.news.NewsView;

import additional.common.netbridge.SyncManager;
import additional.common.netbridge.delegates.IBlobResponse;
import additional.common.netbridge.http.HttpGetRequest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsarel.ADSync.ADRequestManager;
import com.lorsarel.ADSync.NetHelper;
import com.lorsarel.gameserver.NewsHScores;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.loaders.social.AdServerProtocolPb;
import com.lorsarel.gtanx.common.loaders.social.news.INewsListener;
import com.lorsarel.gtanx.common.loaders.social.news.tasks.GetImageCallback;
import com.lorsarel.gtanx.common.loaders.social.news.tasks.GetNewsDataTask;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.news.Listeners.GridViewListener;
import com.lorsarel.news.Listeners.Interfaces.IExternalIntentStarter;
import com.lorsarel.news.Listeners.PagerViewListener;
import com.lorsarel.news.PagerView.BrowserPagerView;
import com.lorsarel.news.netcache.DBAssetsCache;
import com.lorsarel.news.netcache.DBNewsCache;
import com.lorsarel.news.netcache.NewsItem;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A LinearLayout holding an optional close button, an optional pager and the grid. It receives its
 * own close-button clicks as OnClickListener and the fetch results as INewsListener.
 */
public class NewsView extends LinearLayout implements View.OnClickListener, INewsListener {

	/**
	 * Only UI_BUTTON_NEWS_EXIT is assigned as a view id and handled in onClick; previous and next
	 * page go through NewsPagerListener instead.
	 */
	public final static int UI_BUTTON_NEWS_EXIT = 0;
	public final static int UI_BUTTON_NEWS_PREV_PAGE = 1;
	public final static int UI_BUTTON_NEWS_NEXT_PAGE = 2;
	
	/**
	 * STATE_CANCELED is entered only from showView(false), and onGotNewsSucceeded, addNewsImage
	 * and generateError do nothing while it holds.
	 */
	public final static int STATE_CANCELED = -1;
	public final static int STATE_IDLE = 0;
	public final static int STATE_CHECK_REVISION = 1;
	public final static int STATE_PROCESSING_DATA = 2;
	public final static int STATE_ERROR = 3;
	public final static int STATE_PROCESSED = 4;
	public final static int STATE_WAIT_NEWS_ITEM = 5;
	public final static int STATE_PROCESSING_NEWS_ITEM = 6;
	public final static int STATE_WAIT_NEWS_IMAGE = 7;
	public final static int STATE_PROCESSING_NEWS_IMAGE = 8;
	public final static int STATE_ALERTING_USER_ABOUT_CACHED_DATA = 9;
	public final static int STATE_ALERTING_USER_IN_PROGRESS = 10;
	
	private static final float SCREEN_DEFAULT_WIDTH = 480.0f;
	
	private Paint	m_bgPaint;
	private Bitmap	m_bgBitmap;
	private String		m_lastError;
	private String		m_stateText;
	private String		m_deviceID;
	private String		m_channelNews;
	private String		m_channelImages;
	private int		m_viewState; //0-idle, 1-check revision, 2-parsing data, 3-error
	private int		m_curTaskID;
	/**
	 * During the item phase this is an absolute index into downloads; during the image phase it is
	 * reset to 0 and indexes m_curData, the current page only.
	 */
	private int			m_curItemIndex;
	/**
	 * Width ratio against a 480-pixel-wide screen, passed to the grid adapter with each image; a
	 * 960-pixel-wide screen gives 2.0.
	 */
	private float       scale;
    
	private DBNewsCache m_dbNewsCache;
	private DBAssetsCache m_dbAssetCache;
	String m_alertMessage;
	/**
	 * Entries for the current page only, each a map with keys news_id, revision, image_src,
	 * text_dsc, news_url and priority.
	 */
	private ArrayList<Map<String,String>> m_curData; 
	/**
	 * The whole news line, from the server response or from DBNewsCache; the pager pages over it.
	 */
	private ArrayList<NewsItem> downloads;
	private INewsViewStateListener m_StateListener;
	BrowserPagerView	m_pager;
	NewsGridView  m_gridViews;
	Object m_Context;
	
	/**
	 * Recycles the background bitmap on collection; when setBackgroundBitmap stored the caller's
	 * bitmap unscaled, that same bitmap is recycled.
	 */
	@Override
	protected void finalize() throws Throwable {
		if(m_bgBitmap!=null)m_bgBitmap.recycle();
		super.finalize();
	}

	/**
	 * The view never calls this itself, so the host must call it to destroy the two caches created
	 * in the constructor.
	 */
	public final void onDestroy() {
    	if (m_dbNewsCache != null)
    		m_dbNewsCache.destroy();
    	if (m_dbAssetCache != null)
    		m_dbAssetCache.destroy();
	}

	/**
	 * parent must be a Context, since it is cast to one. guiSettings may be null, in which case
	 * default buttons, a built-in pager and English texts are used. advHorOffset is only handed on
	 * to the grid.
	 */
	public NewsView(Object parent, String deviceID, String channelNews, String channelImages, INewsViewStateListener StateListener, NewsGUISettings guiSettings, int advHorOffset)
    {
    	super((Context)parent);

    	Context context = (Context)parent;  
    	Resources tR = context.getResources();

    	
    	m_Context = parent;
    	m_deviceID = deviceID;
    	m_channelNews = channelNews;
    	m_channelImages = channelImages;
    	m_StateListener = StateListener;
    	m_curData = null;
    	downloads = null;
    	m_bgBitmap = null;
    	    	
    	m_bgPaint = new Paint();
	    m_bgPaint.setARGB(225, 25, 25, 25);

	    m_curTaskID = -1;
	    
	    scale = Screen.Width / SCREEN_DEFAULT_WIDTH;
	    
	    Button butClose;
	    // A close button supplied in guiSettings is reused; otherwise one is created, labelled
	    // from guiSettings resources or with a default text.
	    if((null != guiSettings) && (null != guiSettings.m_butClose)){
	    	butClose = guiSettings.m_butClose;
	    }else{
	    	butClose = new Button(context);
	    	if(null != guiSettings) butClose.setText(tR.getText(guiSettings.community_newsview_close));
	    	else butClose.setText("Close");
	    }
    	butClose.setId(UI_BUTTON_NEWS_EXIT);
    	butClose.setOnClickListener(this);
    	// The button is wired up either way but added to the layout only without settings or when
    	// m_showClose is true.
    	if((null == guiSettings)||(true==guiSettings.m_showClose))addView(butClose);
	    
	    // A supplied pager keeps its own buttons and only gets this view's page listener.
	    if((null != guiSettings)&&(null != guiSettings.m_pager)){
	    	m_pager = guiSettings.m_pager;
	    	m_pager.setPagerListener(new NewsPagerListener());
	    }else{
		    // States are matched in the order listed; a button in no listed state falls to the
		    // gray default.
		    ColorStateList colorStates = new ColorStateList(new int[][] {
		        new int[] { android.R.attr.state_enabled }, // enabled
		        new int[] { android.R.attr.state_pressed }, // pressed
		        new int[] { }  // default
		    }, new int[] {
		        Color.rgb(0x00, 0x80, 0xFF),
		        Color.rgb(0x00, 0xFF, 0xFF),
		        Color.GRAY
		    }
		    );
		    
		    
	    	float viewMult = (null != guiSettings) ? guiSettings.m_viewMult : 1.0f;
	    	Button butPrev = new Button(context);
	    	butPrev.setBackgroundDrawable(null);
	    	butPrev.setTextColor(colorStates);
	    	// Size unit 3 is Android's point unit, scaled by guiSettings.m_viewMult; with a
	    	// multiplier of 2 the text is 10 points.
	    	butPrev.setTextSize(3, 5.0f * viewMult);
	    	if(null != guiSettings) butPrev.setText(tR.getText(guiSettings.community_newsview_previous));
	    	else butPrev.setText("<< Previous News");
	    	Button butNext = new Button(context);
	    	butNext.setBackgroundDrawable(null);
	    	butNext.setTextColor(colorStates);
	    	butNext.setTextSize(3, 5.0f * viewMult);
	    	if(null != guiSettings) butNext.setText(tR.getText(guiSettings.community_newsview_next));
	    	else butNext.setText("Next News >>");
	
	    	TextView pagerText = new TextView(context);
	    	pagerText.setTextSize(3, 5.0f * viewMult);
	    	pagerText.setTextColor(Color.rgb(255, 255, 255));
	    	m_pager = new BrowserPagerView(
	    			context, 
	    			butPrev, butNext, pagerText, new NewsPagerListener());
	    }
	    	
		// Ten items per page by default; the total stays -1 until processRevisionData or
		// onGotNewsFailed sets the real count.
		m_pager.setItemFrom(0);
		m_pager.setItemsPerPage(10);
		m_pager.setItemsTotal(-1);
		if((null == guiSettings)||(true==guiSettings.m_showPager))addView(m_pager);
		
		m_viewState = 0;
		m_lastError = "";
		
		// The grid stays invisible until checkNewsRevision starts a load.
		m_gridViews = new NewsGridView(context, new NewsGridViewListener(), advHorOffset);
		m_gridViews.setVisibility(View.INVISIBLE);
		
		// A transparent selector means a tapped cell shows no highlight.
		m_gridViews.setSelector(new PaintDrawable(android.graphics.Color.TRANSPARENT)); 
		
		addView(m_gridViews, new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT)
			);
		
		// Text of the dialog shown when the view falls back to cached news.
		if(null != guiSettings) m_alertMessage = tR.getString(guiSettings.community_cache_will_be_used_alert);
		else m_alertMessage = "Cached news data will be used.";
		
		//init cache members
		m_dbAssetCache = new DBAssetsCache(context);
		m_dbNewsCache = new DBNewsCache(context);
		
    }
	
	/**
	 * Showing resets the pager to the first page and starts a new load. Hiding marks the view
	 * canceled so late callbacks are ignored, and asks ADRequestManager to cancel m_curTaskID.
	 */
	public void showView(boolean isVisible){
		if(isVisible){
			m_pager.setItemFrom(0);
			m_pager.setItemsTotal(-1);
			checkNewsRevision();
			setVisibility(View.VISIBLE);
		}else{
			m_viewState = STATE_CANCELED;
			ADRequestManager.INSTANCE.cancelTask(m_curTaskID);
			setVisibility(View.GONE);
		}
	}
	
	/**
	 * Counts outside 1 to 50 are ignored and the pager keeps its value.
	 */
	public void setItemsPerPage(int count){
		if(count>0 && count<=50)m_pager.setItemsPerPage(count);
	}

	/**
	 * A zero width or height stores bmp as given, including null, which clears the background.
	 * Otherwise a scaled copy is made, and a failed scale leaves no background. A null bmp with
	 * nonzero size changes nothing.
	 */
	public void setBackgroundBitmap(Bitmap bmp, int dX, int dY){
		if((0 == dX)||(0 == dY)){
			m_bgBitmap = bmp;
		}else if(null != bmp){
		    try{
		    	m_bgBitmap = Bitmap.createScaledBitmap(bmp, (int)dX, (int)dY, true);
		    }catch(Exception e){
		    	m_bgBitmap = null;
		    }
		}
	}
	
	public void setBackgroundColorARGB(int cA, int cR, int cG, int cB){
		m_bgPaint.setARGB(cA, cR, cG, cB);
	}
	
	/**
	 * Besides painting, each pass performs at most one loading step for the current state, so
	 * loading only advances while the view is being drawn.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		Paint txtPaint = new Paint();
    	txtPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
		
		int dy = getMeasuredHeight();

		RectF dr = new RectF();
		dr.set(0, 0, getMeasuredWidth(), dy);
		canvas.drawRect(dr, m_bgPaint);
		if(null != m_bgBitmap)canvas.drawBitmap(m_bgBitmap, 0, 0, null);
		
		boolean isCatched = false;
		// Pager buttons are disabled on every pass and re-enabled only in the idle state, so
		// paging is blocked while a page loads.
		m_pager.setPagerButtons(false, false);
		int curNewsLine;
		switch(m_viewState){
		case STATE_IDLE:
			m_pager.updatePagerButtons();
			m_pager.setPagerText(null);
			if(null != m_StateListener) m_StateListener.stateUpdated(m_viewState, canvas, null);
			break;
		case STATE_CHECK_REVISION:
			// A listener that returns true has drawn the status itself; otherwise the default
			// white text is drawn at mid-height.
			if(null != m_StateListener){
				TreeMap<String, String> stateData = new TreeMap<String, String>();
				stateData.put("text", "Waiting for data...");
				isCatched = m_StateListener.stateUpdated(m_viewState, canvas, stateData);
			}
			if(!isCatched)canvas.drawText("Waiting for data...", 10, dy/2, txtPaint);
			break;
		case STATE_PROCESSING_DATA:
			if(null != m_StateListener){
				TreeMap<String, String> stateData = new TreeMap<String, String>();
				stateData.put("text", m_stateText);
				isCatched = m_StateListener.stateUpdated(m_viewState, canvas, stateData);
			}
			if(!isCatched)canvas.drawText(m_stateText, 10, dy/2, txtPaint);
			break;
		case STATE_ERROR:
			if(null != m_StateListener){
				TreeMap<String, String> stateData = new TreeMap<String, String>();
				stateData.put("text", m_lastError);
				isCatched = m_StateListener.stateUpdated(m_viewState, canvas, stateData);
			}
			if(!isCatched)canvas.drawText(m_lastError, 10, dy/2, txtPaint);
			break;
		// Loading is finished: the state drops to idle and the grid is laid out again to show the
		// new cells.
		case STATE_PROCESSED:
			m_viewState = STATE_IDLE;
			if(null != m_StateListener) m_StateListener.stateUpdated(m_viewState, canvas, null);
			
			m_gridViews.requestLayout();
			break;
		// The state is switched to processing before processNewsItems runs; addNewsEntry then sets
		// the next state and posts another draw.
		case STATE_WAIT_NEWS_ITEM:
			curNewsLine = downloads.size();
			if(null != m_StateListener){
				TreeMap<String, String> stateData = new TreeMap<String, String>();
				stateData.put("text", "Waiting news item #");
				stateData.put("itemCurrent", Integer.toString(m_curItemIndex));
				stateData.put("itemTotal", Integer.toString(curNewsLine));
				isCatched = m_StateListener.stateUpdated(m_viewState, canvas, stateData);
			}
			if(!isCatched)canvas.drawText("Waiting news item #"+m_curItemIndex+" from "+curNewsLine, 10, dy/2, txtPaint);

			m_viewState = STATE_PROCESSING_NEWS_ITEM;
			processNewsItems();
			break;
		case STATE_PROCESSING_NEWS_ITEM:
			curNewsLine = downloads.size();
			if(null != m_StateListener){
				TreeMap<String, String> stateData = new TreeMap<String, String>();
				stateData.put("text", "Processing news item #");
				stateData.put("itemCurrent", Integer.toString(m_curItemIndex));
				stateData.put("itemTotal", Integer.toString(curNewsLine));
				isCatched = m_StateListener.stateUpdated(m_viewState, canvas, stateData);
			}
			if(!isCatched)canvas.drawText("Processing news item #"+m_curItemIndex+" from "+curNewsLine, 10, dy/2, txtPaint);
			break;
		case STATE_WAIT_NEWS_IMAGE:
			// The total reported is the size of downloads.
			curNewsLine = m_curData.size();
			curNewsLine = downloads.size();
			if(null != m_StateListener){
				TreeMap<String, String> stateData = new TreeMap<String, String>();
				stateData.put("text", "Waiting news image #");
				stateData.put("itemCurrent", Integer.toString(m_curItemIndex));
				stateData.put("itemTotal", Integer.toString(curNewsLine));
				isCatched = m_StateListener.stateUpdated(m_viewState, canvas, stateData);
			}
			if(!isCatched)canvas.drawText("Waiting news image #"+m_curItemIndex+" from "+curNewsLine, 10, dy/2, txtPaint);

			// Same pattern as the item phase: processNewsImages either finishes at once from the
			// cache or waits for an HTTP reply.
			m_viewState = STATE_PROCESSING_NEWS_IMAGE;
			processNewsImages();
			break;
		case STATE_PROCESSING_NEWS_IMAGE:
			curNewsLine = m_curData.size();
			if(null != m_StateListener){
				TreeMap<String, String> stateData = new TreeMap<String, String>();
				stateData.put("text", "Processing news image #");
				stateData.put("itemCurrent", Integer.toString(m_curItemIndex));
				stateData.put("itemTotal", Integer.toString(curNewsLine));
				isCatched = m_StateListener.stateUpdated(m_viewState, canvas, stateData);
			}
			if(!isCatched)canvas.drawText("Processing news image #"+m_curItemIndex+" from "+curNewsLine, 10, dy/2, txtPaint);
			break;
		// The state moves to in-progress before the alert is shown, which lets onGotNewsFailed
		// tell on its next call that the user has already been alerted.
		case STATE_ALERTING_USER_ABOUT_CACHED_DATA:
			m_viewState = STATE_ALERTING_USER_IN_PROGRESS;
			if(null != m_StateListener){
				isCatched = m_StateListener.stateUpdated(m_viewState, canvas, null);
			}
			if(!isCatched){
				showAlertDialog(m_alertMessage);
			}
			// An empty blob either parses to a response with no products or fails to parse, so
			// processRevisionData ends in onGotNewsFailed either way. That call sees the
			// in-progress state and moves straight to loading cached items.
			String dummy="";
			processRevisionData(dummy.getBytes());
			break;
		default:
			break;
		}
		
		// Children such as the buttons, pager and grid are drawn after the background and status
		// text, so they appear on top.
		super.dispatchDraw(canvas);
	}
	
	@Override
	public void onClick(View v) {
		int uiID = v.getId();
        switch(uiID)
        {
        case UI_BUTTON_NEWS_EXIT:
        {
            showView(false);
        }break;
        }
	}

	/**
	 * The host must forward key events here. Back hides the view and returns true to consume the
	 * key, but only while the view is visible.
	 */
	public boolean KeyDown(KeyEvent event){
		boolean bRet = false;
		if(getVisibility()==VISIBLE)switch(event.getKeyCode())
		{
		case KeyEvent.KEYCODE_BACK:
			showView(false);
			bRet = true;
		    break;
		}
		return bRet;
	}
	
	/**
	 * The item's link is opened only when the owner passed to the constructor implements
	 * IExternalIntentStarter; otherwise a click does nothing.
	 */
	protected void onNewsItemClicked(int position){
		NewsGridAdapter itemsAdapter = m_gridViews.getDataAdapter();
		NewsGridAdapter.MyItem item = itemsAdapter.getItem(position);
		if((null != item)&&(m_Context instanceof IExternalIntentStarter)){
			  Intent i = new Intent();
			  i.setAction(Intent.ACTION_VIEW);
			  i.addCategory(Intent.CATEGORY_BROWSABLE);
			  i.setData(Uri.parse(item.link));
			  ((IExternalIntentStarter)m_Context).requestExternalIntent(i);
		}
	}
	
	/**
	 * Forwards pager button presses to this view's page handlers.
	 */
	private class NewsPagerListener extends PagerViewListener{
		@Override
		public void onPrev() {
			onNewsPrevPage();
		}

		@Override
		public void onNext() {
			onNewsNextPage();
		}
	}

	/**
	 * The page is changed only if the pager reports that it moved. The page is then cleared and
	 * the item phase restarts at the pager's new first index, taking effect on the next draw.
	 */
	protected void onNewsPrevPage(){
		if(m_pager.isPrevPageUpdated()){
			m_curData.clear();
			NewsGridAdapter itemsAdapter = m_gridViews.getDataAdapter();
			itemsAdapter.clearUserData();
			m_gridViews.requestLayout();
			m_curItemIndex = m_pager.getItemFrom();
			m_viewState = STATE_WAIT_NEWS_ITEM;
		}
	}
	
	protected void onNewsNextPage(){
		if(m_pager.isNextPageUpdated()){
			m_curData.clear();
			NewsGridAdapter itemsAdapter = m_gridViews.getDataAdapter();
			itemsAdapter.clearUserData();
			m_gridViews.requestLayout();
			m_curItemIndex = m_pager.getItemFrom();
			m_viewState = STATE_WAIT_NEWS_ITEM;
		}
	}

	private class NewsGridViewListener extends GridViewListener{
		@Override
		public void onItemClicked(int position) {
			onNewsItemClicked(position);
		}
	}

	/**
	 * Clears any previous page and news line, or creates the lists on first use, before queuing a
	 * new fetch with this view as the result listener.
	 */
	protected void checkNewsRevision(){
		m_viewState = STATE_CHECK_REVISION;
		
		if(null != m_curData) {
			m_curData.clear();
			
			NewsGridAdapter itemsAdapter = m_gridViews.getDataAdapter();
			itemsAdapter.clearUserData();
			
			m_gridViews.requestLayout();
		}else{ 
			m_curData = new ArrayList<Map<String,String>>();
		}
		
		if(downloads == null){
			downloads = new ArrayList<NewsItem>();
		}else{
			downloads.clear();
		}
		
		m_gridViews.setVisibility(View.VISIBLE);
		
		SyncManager.addTask(new GetNewsDataTask(m_deviceID, this));
	}
	
	/**
	 * Builds the news line from the protobuf response and prunes stale entries from the news
	 * cache. It then starts the item phase, or falls back to the cache when parsing fails or no
	 * products arrive.
	 */
	protected void processRevisionData(byte[] blob){
		
		AdServerProtocolPb.AdServerResponsetPb adServerResponse = null;
		try {
			adServerResponse = 
				AdServerProtocolPb.AdServerResponsetPb.parseFrom(blob);
		} catch (InvalidProtocolBufferException e) {
			FlurryManager.error(e);
			e.printStackTrace();
		}
		
		if(null != adServerResponse){
			List<AdServerProtocolPb.AdServerResponsetPb.AdProductPb> products = adServerResponse.getLinkedProductsList();
			int len = products.size();
		
			if(products.size() > 0)
			for(AdServerProtocolPb.AdServerResponsetPb.AdProductPb product : products){

				int externalId = (int)product.getProductId();
				int productRevision = (int)product.getProductRevision();
				// Each product is expected to carry at least one image URI; only the first is
				// kept.
				String productURI = product.getImagesUri(0);
				String productDescription = product.getProductDescription();
				NewsItem ni = new NewsItem(externalId, productRevision, productURI, productDescription);
				downloads.add(ni);
			}
			
			// Pruning runs only when both the new and the cached lines are non-empty. For example,
			// a cache of A, B, C and a server line of B, C, D leaves A to be removed.
			if(m_dbNewsCache.open() != null)
			{
				ArrayList<NewsItem> arr = m_dbNewsCache.getCurrentNewsLine();
				if( len > 0 && arr.size() > 0 )
				{	//remove from cache the items that are no longer in the news line
					for( int i = 0; i < downloads.size(); ++i )
					{
						int idx = arr.indexOf(downloads.get(i));
						if( -1 != idx )
						{
							arr.remove(idx);
						}
					}
					if( arr.size() > 0 )
					{
						m_dbNewsCache.removeOldItems(arr);
					}
					
				}
				m_dbNewsCache.close();
			}
			
			if(len > 0){
				// The total here is the product count minus one, while the cache path in
				// onGotNewsFailed passes the full count.
				m_pager.setItemsTotal(len-1);
				m_curItemIndex = 0;
				m_viewState = STATE_WAIT_NEWS_ITEM;
			}else{
				onGotNewsFailed();
			}
		}else{
			onGotNewsFailed();
		}
	}

	/**
	 * Turns one NewsItem into the map stored for the page. image_src holds the item id, which
	 * processNewsImages later uses to look up the cached asset.
	 */
	protected void processNewsItems() {

		NewsItem newsOut = (NewsItem)downloads.get(m_curItemIndex);
		TreeMap<String, String> arData = new TreeMap<String, String>();
        String id = Integer.toString(newsOut.Id);
        String revision = Integer.toString(newsOut.Revision);
        String uri = newsOut.URI;
        arData.put("news_id", id);
        arData.put("revision", revision);
        arData.put("image_src", id);
        arData.put("text_dsc", newsOut.Description);
        arData.put("news_url", uri);
        arData.put("priority", "0");
            
        addNewsEntry(arData);
	}

	/**
	 * The index advances while it is still inside the page and inside the news line; otherwise the
	 * image phase starts at index 0. With the first index 0, 10 per page and 25 items, indices 0
	 * to 9 are added. With only 4 items, indices 0 to 3 are added.
	 */
	synchronized protected void addNewsEntry(Map<String, String> newEntry){
		m_curData.add(newEntry);
		if(((m_curItemIndex - m_pager.getItemFrom()) < (m_pager.getItemsPerPage() - 1)) && (m_curItemIndex < (downloads.size()-1))){
			m_curItemIndex += 1;
			m_viewState = STATE_WAIT_NEWS_ITEM;
		}else{
			m_curItemIndex = 0; 
			m_viewState = STATE_WAIT_NEWS_IMAGE;
		}
		postInvalidate();
	}

	protected void processNewsImages() {
		// absorbAssetID may return -1, in which case the cache lookup is skipped and the image is
		// always downloaded.
		String fileName = m_curData.get(m_curItemIndex).get("image_src");
		int assetID = NetHelper.absorbAssetID(fileName);
		DBAssetsCache.AssetEntry assetOut = null;
		if((-1 != assetID) && (m_dbAssetCache.open() != null))
		{
			assetOut = m_dbAssetCache.getAssetEntryFromDB(assetID);
			m_dbAssetCache.close();
		}
		if(null == assetOut){
			//image is not cached - download it
			NewsItem product = downloads.get(m_pager.getItemFrom() + m_curItemIndex);
			SyncManager.addConnection(new HttpGetRequest(product.URI, null, new GetImageCallback(assetID, this)));
		}else{
			addNewsImage(m_curItemIndex, assetOut.blob);
		}
	}
	
	/**
	 * Starts a revision check through NewsHScores and returns its task id. Without a callback, a
	 * default one parses any reply as JSON and discards it. Both default handlers return false so
	 * that the next level still receives the result.
	 */
	public static int checkRevisionAndUrgentFlag(
			final Context context, 
			final String channelNews,
			final String deviceID,
			final int productID,
			final int revision,
			IBlobResponse hCallback)
	{
		IBlobResponse netCallback = hCallback;
		if(null == hCallback){
			class NewsRevisionCallback implements IBlobResponse{
				@Override
				public boolean onSucceded(byte[] blob) {
					if(null != blob){
						StringBuilder sb = new StringBuilder(new String(blob));
						ArrayList<Map<String,String>> arData = NetHelper.parseDataFromJSON(sb.toString());
						if(null != arData){
							arData.size();
						}
					}
					//-- don't intercept callbacks to next level --
					return false;
				}
		
				@Override
				public boolean onFailed(int errCode) {
					//-- don't intercept callbacks to next level --
					return false;
				}
			}
			netCallback = new NewsRevisionCallback();
		}

		int curNewsRevision = revision;
		int taskID = NewsHScores.checkNewsRevision(deviceID, channelNews, productID, curNewsRevision, netCallback); 
								
		return taskID;
	}	

	/**
	 * The dialog cannot be dismissed with Back; only its Close button closes it, and loading goes
	 * on without waiting for it.
	 */
	public void showAlertDialog(String txtMessage)
	{
		AlertDialog alertDialog = new AlertDialog.Builder((Context)m_Context).create();
		alertDialog.setTitle( "Alert" );
		alertDialog.setCancelable(false);
		alertDialog.setMessage(txtMessage);
		alertDialog.setButton("Close", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				return;
			}   
		}); 
		
		alertDialog.show();
	}
	
	/**
	 * Ignored after the view has been hidden; otherwise the reply is parsed and a redraw is posted
	 * to run the next step.
	 */
	public void onGotNewsSucceeded(byte[] blob){
		if(STATE_CANCELED != m_viewState){
			m_viewState = STATE_PROCESSING_DATA;
			m_stateText = "Parsing revision data...";
			processRevisionData(blob); //parse products and drop cached items that are no longer needed
			postInvalidate();
		}			
	}
	

	public void onGotNewsFailed(){
		//fall back to the news line stored in cache
		boolean userAlerted = (STATE_ALERTING_USER_IN_PROGRESS == m_viewState);
		m_viewState = STATE_ALERTING_USER_ABOUT_CACHED_DATA;
		if(m_dbNewsCache.open() != null)
		{
			downloads = m_dbNewsCache.getCurrentNewsLine();
			m_dbNewsCache.close();
			
			if(downloads == null)//data not loaded
			{
				//error
				m_lastError = "ERROR: Wrong news data.";
				m_viewState = STATE_ERROR;
			}
			else
			{
				int curNewsLine = downloads.size();
				m_pager.setItemsTotal(curNewsLine);
				if(curNewsLine > 0)
				{
					m_curItemIndex = 0;
					// On the first call the state stays at alerting, so the next draw shows the
					// alert and calls back here. The second call starts loading items.
					m_viewState = userAlerted ? STATE_WAIT_NEWS_ITEM : STATE_ALERTING_USER_ABOUT_CACHED_DATA;
				}
				else
				{
					//error
					m_lastError = "ERROR: Wrong news data.";
					m_viewState = STATE_ERROR;
				}
			}
		}
		else
		{
			m_lastError = "ERROR: Read from cache failed.";
			m_viewState = STATE_ERROR;
		}
		  
		postInvalidate();

	}
	
	/**
	 * A null blob changes nothing, so the state stays at processing and no further image is
	 * requested.
	 */
	public void onGotImageSucceeded(int externalId, byte[] blob){
		if(null != blob){
			Map<String, String> newItem = m_curData.get(m_curItemIndex);
			// An externalId of -1 skips both cache writes, but the image is still shown.
			if(-1 != externalId){
				DBNewsCache.NewsEntry newsEntry = m_dbNewsCache.new NewsEntry(
						Integer.parseInt(newItem.get("news_id")),
						Integer.parseInt(newItem.get("revision")),
						newItem.get("image_src"),
						newItem.get("news_url"),
						newItem.get("text_dsc"),
						Integer.parseInt(newItem.get("priority")));
				boolean bRes = false;
				if(m_dbNewsCache.open() != null)
				{
					bRes = m_dbNewsCache.createNewsEntry(newsEntry);
		    		m_dbNewsCache.close();
				}
				
				//create asset entry
				DBAssetsCache.AssetEntry assetEntry = m_dbAssetCache.new AssetEntry(
						externalId,
						blob,
						newItem.get("image_src"));
				if(m_dbAssetCache.open() != null)
				{
					bRes = m_dbAssetCache.createAssetEntry(assetEntry);
		    		m_dbAssetCache.close();
				}
			
			}
			addNewsImage(m_curItemIndex, blob);
		}
	}
	
	/**
	 * Does nothing once the view is hidden. Otherwise it adds one cell to the adapter, then either
	 * moves on to the next image or marks the page processed.
	 */
	protected void addNewsImage(int idx, byte[] bmpData){
		if(STATE_CANCELED != m_viewState){
			NewsGridAdapter itemsAdapter = m_gridViews.getDataAdapter();
			Map<String, String> item = m_curData.get(idx);
	    	Bitmap bmp = null;
	    	// decodeByteArray returns null for undecodable data, so the cell may be added without
	    	// an image.
	    	if(null != bmpData )bmp = BitmapFactory.decodeByteArray(bmpData, 0, bmpData.length);
	    	itemsAdapter.addUserData(bmp, item.get("text_dsc"), item.get("news_url"), scale);
	    	if(m_curItemIndex < (m_curData.size()-1)){
	    		m_curItemIndex += 1;
	    		m_viewState = STATE_WAIT_NEWS_IMAGE;
	    	}else{
	    		m_viewState = STATE_PROCESSED;
	    	}
			postInvalidate();
		}
	}
	
	/**
	 * The message reads ERROR(code): followed by ADRequestManager's text; a code of 404 gives
	 * ERROR(404): and that text. It is drawn by dispatchDraw in the error state.
	 */
	public void generateError(int errCode){
		if(STATE_CANCELED != m_viewState){
			m_viewState = STATE_ERROR;
			m_lastError = "ERROR("+Integer.toString(errCode)+"):"+ADRequestManager.INSTANCE.getErrorString(errCode);
			System.out.println("-- NewsView.generateError: "+m_lastError);
			postInvalidate();
		}
	}

	/**
	 * An image download failure ends the whole page load in the error state.
	 */
	public void onGotImageFailed(int errCode) {
		generateError(errCode);
	}	
}
