package com.welrovio.history;

import android.view.View;

/**
 * An item supplies its own view, and bindView fills it for a position.
 */
public abstract interface HistoryItemView
{
  public abstract View getItemView();

  public abstract void bindView(View view, int position);
}
