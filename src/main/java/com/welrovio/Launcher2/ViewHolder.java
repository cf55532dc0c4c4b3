/*
 * Row holder for LeftsideListAdapter: the row's icon and text views plus the adapter.
 */
package com.welrovio.Launcher2;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final LeftsideListAdapter adapter;
    public ImageView icon;
    public TextView text;

    ViewHolder(LeftsideListAdapter adapter) {
        this.adapter = adapter;
    }
}
