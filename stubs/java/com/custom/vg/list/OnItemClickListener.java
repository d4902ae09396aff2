/* Replacement of the custom list view library (not served by any registry): an item was tapped. */
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
	/** parent is null: CustomListView is no AdapterView. */
	void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
