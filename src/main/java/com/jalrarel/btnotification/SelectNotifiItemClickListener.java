/*
 * Row click handler for the app list: it reads the row's checked state after the list has toggled
 * it and stores that for the package at the same position.
 */
package com.jalrarel.btnotification;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** Ticking or unticking an app keeps the choice at once. */
class SelectNotifiItemClickListener implements AdapterView.OnItemClickListener {

    final SelectNotifiActivity activity;

    SelectNotifiItemClickListener(SelectNotifiActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean chosen = ((ListView) parent).isItemChecked(position);
        SelectNotifiActivity.setChosen(activity, activity.packages.get(position), chosen);
    }
}
