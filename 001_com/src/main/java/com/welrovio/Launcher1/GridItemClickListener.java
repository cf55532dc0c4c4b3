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
        int gridItemId = activity.itemImages[position];
        switch(gridItemId)
        {
        case R.drawable.ic_main_app_store:
            Intent i = new Intent(activity, PushActivity.class);
            activity.startActivity(i);
            break;
        case R.drawable.ic_main_connection:
            Intent i1 = new Intent("android.settings.BLUETOOTH_SETTINGS");
            activity.startActivity(i1);
            break;
        case R.drawable.ic_main_settings:
            Intent i2 = new Intent(activity, SettingMainActivity.class);
            activity.startActivity(i2);
            break;
        case R.drawable.ic_main_tm_store:
            Intent i3 = new Intent(activity, RecommendedAppActivity.class);
            activity.startActivity(i3);
            break;
        case R.drawable.ic_main_watch_bg:
            Intent i4 = new Intent(activity, GsensorActivity.class);
            activity.startActivity(i4);
            break;
        case R.drawable.ic_main_watch_simulator:
            Intent i5 = new Intent(activity, WatchActivity.class);
            activity.startActivity(i5);
            break;
        default:
            break;
        }
    }
}
