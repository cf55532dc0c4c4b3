/*
 * Receives wheel selections from the personal-info screen. Only while that screen's other-values
 * wheel is shown does it store the matching entry of wheelInchList as the picked inch value.
 */
package com.welrovio.Launcher2;

import android.util.Log;

import com.wx.wheelview.widget.WheelView;

class WheelSelectListener implements WheelView.OnWheelItemSelectedListener {
    final SettingPersonInfoActivity activity;

    WheelSelectListener(SettingPersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(int position, Object item) {
        String text = (String) item;
        this.updateSelectedItem(position, text);
    }

    public void updateSelectedItem(int position, String str) {
        Log.i("zhongguo", "otherValues arg2：" + position + ",str:" + str);
        if (activity.otherValuesShown) {
            // position indexes wheelInchList directly, so the wheel must list the same entries in
            // the same order.
            activity.pickedInchValue = (String) SettingPersonInfoActivity.wheelInchList.get(position);
        }

    }
}
