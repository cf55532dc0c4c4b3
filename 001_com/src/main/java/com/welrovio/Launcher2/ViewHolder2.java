package com.welrovio.Launcher2;

import android.widget.TextView;

class ViewHolder2 {
    final SleepListAdapter adapter;
    public TextView textView;

    ViewHolder2(SleepListAdapter adapter) {
        this.adapter = adapter;
    }
}
