package com.android.rwatch.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welrovio.Launcher2.SettingChangepassActivity;
import com.welrovio.Launcher2.SettingPersonInfoActivity;
import com.welrovio.Launcher2.SettingSportsgoalActivity;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;

/**
 * A settings row, matched by its title: personal info, change password (needs a login), sports
 * goal (each finishes the settings screen), and the unit change, which switches metric and
 * imperial and says which one is now set.
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final LeftsideSettingActivity activity;

    SettingItemClickListener(LeftsideSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object title = activity.getSettingTitles().get(position);
        if (title.equals(activity.getString(R.string.accessories_leftside_aboutme))) {
            open(SettingPersonInfoActivity.class);
        } else if (title.equals(activity.getString(R.string.accessories_leftside_changepassword))) {
            if (UserInfo.sessionId.equals("")) {
                Toast.makeText(activity, R.string.LeftsideListViewAdapter_login, Toast.LENGTH_SHORT).show();
            } else {
                open(SettingChangepassActivity.class);
            }
        } else if (title.equals(activity.getString(R.string.accessories_leftside_sportsgoal))) {
            open(SettingSportsgoalActivity.class);
        } else if (title.equals(activity.getString(R.string.accessories_leftside_change))) {
            DataHelper units = DataHelper.getInstance();
            boolean imperial = !units.isUnitImperial(activity); // isUnitImperial is true for imperial
            units.setUnitImperial(activity, imperial);
            Toast.makeText(activity, imperial ? R.string.leftside_unit_imperial_unit
                    : R.string.leftside_unit_metric_system, Toast.LENGTH_SHORT).show();
        }
    }

    private void open(Class<?> screen) {
        activity.finish();
        activity.startActivity(new Intent(activity, screen));
    }
}
