/*
 * Opens the screen for a tapped launcher tile by looking up the tile's drawable id in
 * activity.itemImages and switching on it. Five tiles open activities in the app, one opens the
 * system Bluetooth settings, and any other id is ignored.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarel.btnotification.SettingMainActivity;
import com.welrovio.R;

class GridItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{
    final GridViewActivity activity;

    GridItemClickListener(GridViewActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The click position indexes itemImages directly, so that array must stay in the same
        // order as the adapter's itemList, or a tap opens the wrong screen.
        int gridItemId = activity.itemImages[position];
        switch(gridItemId)
        {
        case R.drawable.ic_main_app_store:
            activity.startActivity(new Intent(activity, PushActivity.class));
            break;
        case R.drawable.ic_main_connection:
            // This is an implicit intent with a plain action string, so the system settings app
            // handles it.
            activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
            break;
        case R.drawable.ic_main_settings:
            activity.startActivity(new Intent(activity, SettingMainActivity.class));
            break;
        case R.drawable.ic_main_tm_store:
            activity.startActivity(new Intent(activity, RecommendedAppActivity.class));
            break;
        case R.drawable.ic_main_watch_bg:
            activity.startActivity(new Intent(activity, GsensorActivity.class));
            break;
        case R.drawable.ic_main_watch_simulator:
            activity.startActivity(new Intent(activity, WatchActivity.class));
            break;
        default:
            break;
        }
    }
}
