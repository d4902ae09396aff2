/* Replacement of the custom list view library (not served by any registry): its adapter. */
package com.custom.vg.list;

import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {

	/** Lays this adapter's items into the view again. */
	public void notifyCustomListView(CustomListView view) {
		view.setAdapter(this);
	}
}
