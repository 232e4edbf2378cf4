/*
 * Mutable holder that bundles the news view's close button, pager and grid with display flags and
 * a scale factor. Every field is public, so callers read and set them directly.
 */
package com.lorsarel.news.NewsView;

import android.widget.Button;

import com.lorsarel.news.PagerView.BrowserPagerView;

public class NewsGUISettings {
	
	public Button m_butClose;
	
	public NewsGridView m_gridViews;

	public BrowserPagerView m_pager;
	
	public float m_viewMult;

	public boolean m_showClose;
	public boolean m_showPager;

	/**
	 * These start at -1 and change only when a caller assigns them directly.
	 */
	public int community_newsview_close = -1;
	public int community_newsview_previous = -1;
	public int community_newsview_next = -1;
	public int community_cache_will_be_used_alert = -1;	
	
	public NewsGUISettings(Button butClose, BrowserPagerView pager, NewsGridView gridViews) {
		m_butClose = butClose; 
		m_gridViews = gridViews;
		m_pager = pager;
		m_showClose = true;
		m_showPager = true;
	}
	
	public void showViews(boolean showClose, boolean showPager) {		
		m_showClose = showClose;
		m_showPager = showPager;
	}
}
