/*
 * Replacement of the custom list view library (not served by any registry): a ViewGroup that lays
 * its adapter's item views left to right, wrapping to a new row when one is full.
 */
package com.custom.vg.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomListView extends ViewGroup {
	private int dividerWidth;
	private int dividerHeight;
	private OnItemClickListener listener;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
	}

	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setAdapter(final CustomAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View child = adapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onItemClick(null, child, position, adapter.getItemId(position));
				}
			});
			addView(child);
		}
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

	/** Measures (or lays out) the children in wrapping rows and returns the height they take. */
	private int place(int width, boolean layout) {
		int maxX = width - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!layout)
				child.measure(MeasureSpec.makeMeasureSpec(maxX - getPaddingLeft(), MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxX) {
				x = getPaddingLeft();
				y += rowHeight + dividerHeight;
				rowHeight = 0;
			}
			if (layout)
				child.layout(x, y, x + w, y + h);
			x += w + dividerWidth;
			rowHeight = Math.max(rowHeight, h);
		}
		return y + rowHeight + getPaddingBottom();
	}
}
