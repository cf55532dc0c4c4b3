/*
 * Row holder for SleepListAdapter: the row's TextView plus the adapter that made it.
 */
package com.welrovio.Launcher2;

import android.widget.TextView;

class SleepListViewHolder {
    final SleepListAdapter adapter;
    public TextView textView;

    SleepListViewHolder(SleepListAdapter adapter) {
        this.adapter = adapter;
    }
}
