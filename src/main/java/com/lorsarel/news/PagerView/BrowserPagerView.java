/*
 * A horizontal pager bar made of a previous button, a page label and a next button, which also
 * tracks a paging window: an item offset, a page size and a total count where -1 means the total
 * is not yet known. Clicks are only forwarded to the listener as onPrev or onNext. The
 * isPrevPageUpdated, isNextPageUpdated and isLastPageUpdated methods shift the offset and report
 * whether they did. After that, setPagerText(null) and updatePagerButtons recompute the label and
 * button states from the same counters.
 */
package com.lorsarel.news.PagerView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsarel.news.Listeners.PagerViewListener;

public class BrowserPagerView extends LinearLayout implements View.OnClickListener
{
	/**
	 * These ids are assigned to both buttons, including buttons passed in by the caller, so
	 * onClick can tell them apart.
	 */
	private static final int UI_ID_PREV_PAGE  = 1;
	private static final int UI_ID_NEXT_PAGE = 2;

	private TextView	m_pagerLabel;

	private Button		m_butPrev;
	private Button		m_butNext;

	private PagerViewListener m_Listener;

	// Page Counters
	private int 		m_itemsTotal;	// Total items in the DB
	private int 		m_itemFrom;		// Item index offset in the query to the DB     
	/**
	 * Must be nonzero before setPagerText(null) or the paging methods are used, since the label
	 * math divides by it.
	 */
	private int 		m_itemsPerPage;	// Items per page

	// Current page text
	private String		m_sPageText;

	/**
	 * The parent must be a Context, because it is cast to one; the pager creates its own buttons
	 * and label.
	 */
	public BrowserPagerView(Object parent, PagerViewListener pagerListener)
	{
		super ((Context)parent);

		initPager(parent, null, null, null, pagerListener);
	}

	/**
	 * Any of the three views may be null, and the pager then creates a default one in its place.
	 */
	public BrowserPagerView(Object parent, Button butPrev, Button butNext, TextView labelText, PagerViewListener pagerListener)
	{
		super((Context)parent);

		initPager(parent, butPrev, butNext, labelText, pagerListener);
	}
	
	/**
	 * Both buttons start disabled, so nothing is clickable until setPagerButtons or
	 * updatePagerButtons is called.
	 */
	private void initPager(Object parent, Button butPrev, Button butNext, TextView labelText, PagerViewListener pagerListener)
	{
		Context context = (Context)parent;

		m_sPageText = "1";

		m_Listener = pagerListener;

		setOrientation(LinearLayout.HORIZONTAL);

		if(butPrev==null)
		{
			m_butPrev = new Button(context);
			m_butPrev.setText("<<");
			m_butPrev.setGravity(Gravity.LEFT);
		}
		else
		{
			m_butPrev = butPrev;
		}

		m_butPrev.setId(UI_ID_PREV_PAGE);
		m_butPrev.setOnClickListener(this);


		if(labelText==null)
		{
			m_pagerLabel = new TextView(context);
		}
		else
		{
			m_pagerLabel = labelText;
		}

		m_pagerLabel.setText(m_sPageText);
		m_pagerLabel.setGravity(Gravity.CENTER_HORIZONTAL);


		if(butNext==null)
		{
			m_butNext = new Button(context);
			m_butNext.setText(">>");
			m_butNext.setGravity(Gravity.LEFT);
		}
		else
		{
			m_butNext = butNext;
		}

		m_butNext.setId(UI_ID_NEXT_PAGE);
		m_butNext.setOnClickListener(this);


		addView(m_butPrev);
		addView(m_pagerLabel);
		addView(m_butNext);

		setPagerButtons(false, false);
	}
	
	public void setPagerListener(PagerViewListener pagerListener)
	{
		m_Listener = pagerListener;
	}

	public void setPagerButtons(boolean isPrev, boolean isNext)
	{
		m_butPrev.setEnabled(isPrev);
		m_butNext.setEnabled(isNext);
	}

	public void setPagerText(String sText)
	{
		if(sText==null)
		{
			// Worked example: offset 20, page size 10 and total 25 give current page 3; 25 / 10 =
			// 2, plus 1 for the remainder of 5, gives "3 (3)".
			Integer pageCurrent = m_itemFrom / m_itemsPerPage + 1;
			Integer pageMax = -1;

			if(-1!=m_itemsTotal)
			{
				pageMax = m_itemsTotal / m_itemsPerPage;

				// A total of 0 still counts as one page, so the label reads "1 (1)" and never "1
				// (0)".
				if(m_itemsTotal==0 || (m_itemsTotal % m_itemsPerPage) > 0) 
					pageMax++;
			}

			// When the total is unknown, only the current page number is shown.
			if(-1==pageMax)
				m_sPageText = pageCurrent.toString();
			else
				m_sPageText = pageCurrent + " (" + pageMax + ")";
		}
		else
			m_sPageText = sText;


		m_pagerLabel.setText(m_sPageText);
	}



	@Override
	public void onClick(View view) 
	{
		// Any other id is ignored, so no listener call is made for it.
		int uiID = view.getId();

		switch(uiID)
		{
			case UI_ID_NEXT_PAGE:
				m_Listener.onNext();
				break;
			case UI_ID_PREV_PAGE:
				m_Listener.onPrev();
				break;
		}
	}
	
	public boolean isLastPageUpdated()
	{
		// Applies when the total is unknown and at least one page has been passed. The current
		// offset becomes the total and the offset steps back one page; for example, offset 30 with
		// page size 10 gives total 30 and offset 20.
		boolean isUpdated = (-1==m_itemsTotal && m_itemFrom>=m_itemsPerPage);

		if(isUpdated)
		{
			m_itemsTotal = m_itemFrom;
			m_itemFrom -= m_itemsPerPage;
		}
		return isUpdated;
	}
	
	public boolean isPrevPageUpdated()
	{
		// Returns false only at offset 0. Otherwise it steps back a page, clamping at 0, so offset
		// 5 with page size 10 becomes 0.
		boolean bResult = m_itemFrom!=0;

		if(bResult)
		{
			if((m_itemFrom-m_itemsPerPage) < 0)
				m_itemFrom = 0;
			else
				m_itemFrom -= m_itemsPerPage;
		}
		return bResult;
	}

	public boolean isNextPageUpdated()
	{
		// With an unknown total it always advances. With total 25 and page size 10, offset 10
		// moves to 20, but offset 20 stays put because 30 >= 25.
		boolean isUpdated = !(-1!=m_itemsTotal && (m_itemFrom+m_itemsPerPage) >= m_itemsTotal);

		if(isUpdated)
			m_itemFrom += m_itemsPerPage;

		return isUpdated;
	}
	
	public void updatePagerButtons()
	{
		// Pager buttons update
		boolean isNext = false;
		boolean isPrev = false;

		// Previous is enabled for any positive offset; next is enabled when the total is unknown
		// or another page starts before the total.
		if(m_itemFrom>0)
			isPrev = true;

		if(-1 == m_itemsTotal)
			isNext = true;
		else if((m_itemFrom+m_itemsPerPage) < m_itemsTotal)
			isNext = true;

		setPagerButtons(isPrev, isNext);
	}
	
	public void setItemFrom(int itemFrom)
	{
		m_itemFrom = itemFrom;
	}

	public int getItemFrom()
	{
		return m_itemFrom;
	}
	
	public void setItemsPerPage(int itemsPerPage)
	{
		m_itemsPerPage = itemsPerPage;
	}

	public int getItemsPerPage()
	{
		return m_itemsPerPage;
	}

	/**
	 * Pass -1 to mark the total as unknown, which the paging methods treat as unbounded.
	 */
	public void setItemsTotal(int itemsTotal)
	{
		m_itemsTotal = itemsTotal;
	}

	public int getItemsTotal()
	{
		return m_itemsTotal;
	}	
	
	
}
