package com.welrovio.history;

import android.view.View;

/**
 * Supplies the pinned group header of a PinnedHeaderExpandableListView, and updatePinnedHeader
 * fills it for a group.
 */
public abstract interface HistoryItemView
{
  public abstract View getPinnedHeader();

  public abstract void updatePinnedHeader(View view, int position);
}
