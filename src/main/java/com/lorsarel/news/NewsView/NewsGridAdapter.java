/*
 * Backs a one-column list of news entries, each with an optional bitmap, a text and a link.
 * addUserData scales and appends entries, getView builds a new row on each call showing the image
 * if there is one and the text otherwise, and clearUserData recycles every stored bitmap before
 * emptying the list.
 */
package com.lorsarel.news.NewsView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsarel.gtanx.common.controls.Screen;

import java.util.ArrayList;

public class NewsGridAdapter extends BaseAdapter {	
	private Context m_Context;
	/**
	 * Row height used for text-only entries, which have no bitmap to size them.
	 */
	public static final int TEXT_HEIGHT = 64;
	
	private int advHorOffset;
	
	private ArrayList<MyItem> m_data;
	
	private static final int FIRST_VERTICAL_PADDING = 10;
	
	public class MyItem {
		public Bitmap bmp;
		public String text; 
		
		public String link;
		
		public MyItem(Bitmap srcBmp, String srcTxt, String linkText) {
			bmp = srcBmp;
			text = srcTxt;
			link = linkText;
		}
	}
	
	public NewsGridAdapter(Context context, int advHorOffset) {
		m_Context = context;		
		this.advHorOffset = advHorOffset;
		m_data = new ArrayList<MyItem>();
	}

	@Override
	public int getCount() {
		return m_data.size();
	}

	@Override
	public MyItem getItem(int pos) {		
		MyItem tmpItem = null;
			
		// An out-of-range position is caught here, so the method returns null instead of throwing.
		try {
			tmpItem = m_data.get(pos);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}		
		
		return tmpItem;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {		
		// convertView is ignored, so a new row is built on every call.
		LinearLayout itemUI = new LinearLayout(m_Context);
		itemUI.setOrientation(LinearLayout.HORIZONTAL);
		
		MyItem tmpItem = m_data.get(position);		
		
		int height = TEXT_HEIGHT;
		
		if (tmpItem.bmp != null) {
			height = tmpItem.bmp.getHeight();
		}
		
		int firstPadding = 0;
		// Only the first row gets one extra pixel on top; with a 100-pixel bitmap, row 0 is 102
		// high and the other rows 101, the remaining pixel being the bottom padding.
		if (position == 0) {
			firstPadding = 1;
		}
		
		itemUI.setLayoutParams(new AbsListView.LayoutParams(Screen.Width, height + 1 + firstPadding));
		itemUI.setPadding(advHorOffset, firstPadding, 0, 1); // padding on top, to adjust some space from top
		
		if (tmpItem.bmp != null) {			
	        ImageView imageTab = new ImageView(m_Context);
	        imageTab.setLayoutParams(new AbsListView.LayoutParams(Screen.Width, height));        
	        imageTab.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        imageTab.setImageBitmap(tmpItem.bmp);
	        itemUI.addView(imageTab);
		}
		else { // just text keep as default
			TextView tv = new TextView(m_Context);
			tv.setLayoutParams(new AbsListView.LayoutParams(Screen.Width, height));
			tv.setText(tmpItem.text);
			itemUI.addView(tv);
		}
		
		return itemUI;
	}
	
	// release item bitmaps and remove all items
	public void clearUserData()	{
		int sz = m_data.size();
		for (int i = 0; i < sz; i++) {
			if (m_data.get(i).bmp != null) {
				m_data.get(i).bmp.recycle();
			}
		}
		m_data.clear();
	}
	
	public void addUserData(Bitmap bmp, String txt, String linkText, float scale) {
		if ((scale != 1.0f) && (bmp != null)) {			
			try {
				// For example, a 200x100 bitmap at scale 0.5 becomes 100x50; the int casts drop
				// any fraction.
				int newWidth = (int) (bmp.getWidth() * scale);
				int newHeight = (int) (bmp.getHeight() * scale);
				Bitmap dstBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
				// the source may be returned unchanged when the size stays the same
				if (dstBmp != bmp) {
					bmp.recycle();
				}
				bmp = dstBmp;
			} catch (Exception e) {
				// On failure the source is recycled and the entry is stored with a null bitmap, so
				// getView shows its text instead.
				bmp.recycle();
				bmp = null;
			}
		}
		
		m_data.add(new MyItem(bmp, txt, linkText));
	}
}
