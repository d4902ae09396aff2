/*
 * Adapter for the search screen's keyword grid. Each word in the list becomes a grey, padded
 * TextView, and item ids are simply the positions.
 */
package com.branetor.walker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;

import java.util.List;

/**
 * The search keywords, one word a view.
 */
public class SeekActivityAdapter extends CustomAdapter {
	private Context context;
	/**
	 * Held by reference, so later changes to the caller's list show at the next getCount and
	 * getView.
	 */
	private List<String> list;

	public SeekActivityAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused by a plain cast, so any convertView handed back must be a
		// TextView this adapter made.
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		tv.setText(list.get(position));
		tv.setBackgroundColor(0xFFEEEEEE);
		// These values are pixels, not dp; Common.dip2px is the helper for dp values.
		tv.setPadding(16, 8, 16, 8);
		return tv;
	}
}
