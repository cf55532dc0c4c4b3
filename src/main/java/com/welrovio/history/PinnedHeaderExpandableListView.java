/*
 * An ExpandableListView that, after drawing its rows, draws one extra header over the top whenever
 * the first visible row is a child. The header view is built once by the listener's
 * getPinnedHeader, then refilled on each draw through updatePinnedHeader with the group that owns
 * that child. Nothing is pinned until setOnHeaderUpdateListener has been called with a non-null
 * listener.
 */
package com.welrovio.history;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the group row of the first visible child pinned at its top. The
 * header view and its content come from the HistoryItemView given to setOnHeaderUpdateListener.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {
	private HistoryItemView headerListener;
	private View header;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderUpdateListener(HistoryItemView listener) {
		headerListener = listener;
		// Passing null clears both the listener and the header, which turns pinning off.
		header = listener == null ? null : listener.getPinnedHeader();
		requestLayout();
	}

	/** The group shown in the header, or -1 when the top row is a group row itself. */
	private int pinnedGroup() {
		// Returns -1 when there is no header, no adapter, or no row on screen.
		if (header == null || getExpandableListAdapter() == null || getChildCount() == 0) {
			return -1;
		}
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		// When a real group row is at the top, there is nothing to pin.
		if (getPackedPositionType(pos) != PACKED_POSITION_TYPE_CHILD) {
			return -1;
		}
		return getPackedPositionGroup(pos);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The header is drawn after the rows so it covers the first visible one.
		super.dispatchDraw(canvas);
		int group = pinnedGroup();
		if (group >= 0) {
			// The content is filled before measuring, so the measured height fits the current
			// text.
			headerListener.updatePinnedHeader(header, group);
			// Width is exactly the list's width; height is unspecified, so the header takes its
			// own wrapped height.
			header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// It is always placed at the top edge; it is not pushed up as the next group row
			// arrives.
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			drawChild(canvas, header, getDrawingTime());
		}
	}
}
