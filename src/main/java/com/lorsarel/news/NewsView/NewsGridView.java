/*
 * Single-column GridView that creates its own NewsGridAdapter and reports each item click, by
 * position, to the listener given at construction, doing nothing when that listener is null.
 */
package com.lorsarel.news.NewsView;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorsarel.news.Listeners.GridViewListener;

public class NewsGridView extends GridView implements AdapterView.OnItemClickListener {
	
	private Context m_Context;
	private GridViewListener m_Listener;
	
	public NewsGridView(Context context, GridViewListener refListener, int advHorOffset) {
		super(context);
		
		m_Context = context;		
		m_Listener = refListener;
		setNumColumns(1);
		setAdapter(new NewsGridAdapter(m_Context, advHorOffset));
		setOnItemClickListener(this);		
	}
	
	public NewsGridAdapter getDataAdapter() {
		// The cast holds because the constructor sets a NewsGridAdapter; a later setAdapter with
		// another type would make it throw.
		return (NewsGridAdapter)getAdapter();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (m_Listener != null) {
			m_Listener.onItemClicked(position);
		}
	}
}
