/*
 * Replacement of PinterestLikeAdapterView (not served by any registry): its adapter's items in two
 * columns, each item going to the shorter column; all items are bound again on
 * notifyDataSetChanged.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_AdapterView;

public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindItems();
		}
	};

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		bindItems();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Every item gets a fresh view and a child here, none recycled and none left out off-screen,
	 * unlike the library's ListView-derived list, which binds only the visible rows.
	 */
	private void bindItems() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View child = adapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null)
						onItemClickListener.onItemClick(MultiColumnListView.this, child, position,
								adapter.getItemId(position));
				}
			});
			addView(child);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = place(width, false);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l, true);
	}

	/** Measures (or lays out) the children in two columns and returns the taller column's height. */
	private int place(int width, boolean layout) {
		int columnWidth = width / 2;
		int[] heights = new int[2];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!layout)
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int column = heights[1] < heights[0] ? 1 : 0;
			if (layout)
				child.layout(column * columnWidth, heights[column], (column + 1) * columnWidth,
						heights[column] + child.getMeasuredHeight());
			heights[column] += child.getMeasuredHeight();
		}
		return Math.max(heights[0], heights[1]);
	}
}
