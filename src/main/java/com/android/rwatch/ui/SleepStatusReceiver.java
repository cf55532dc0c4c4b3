/*
 * Receiver for the sleep screen that ignores the intent's action and extras. On any broadcast it
 * reloads today's totals through SleepDataHandler, whose static fields then hold the deep and
 * light minutes and the record count. It writes each total as hours and minutes and sets the
 * ring's colour and progress. Last, it refreshes the bind state.
 */
package com.android.rwatch.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.welrovio.Launcher2.SleepDataHandler;
import com.welrovio.R;

/**
 * New sleep records (saved by the service), the service's answer to the screen's request, or a
 * lost link: reloads today's sleep and redraws the deep, light and awake times and the ring as the
 * Launcher2 sleep screen does (full with records, coloured by the share of deep sleep; empty
 * without); each also redraws the bind state.
 */
class SleepStatusReceiver extends BroadcastReceiver {
    final LeftsideSleepActivity activity;

    SleepStatusReceiver(LeftsideSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new SleepDataHandler().loadTodaySummary(context);
        int deep = SleepDataHandler.totalDeepSleep;
        int all = deep + SleepDataHandler.totalLightSleep;
        show(R.id.deep_sleep_hour_num, R.id.deep_sleep_Min_num, deep);
        show(R.id.light_sleep_hour_num, R.id.light_sleep_Min_num, SleepDataHandler.totalLightSleep);
        // Awake time is the rest of a 24-hour day: 420 deep plus 60 light minutes give 1440 - 480
        // = 960, shown as 16 h 0 min; with no records it is 0.
        show(R.id.wakeup_hour_num, R.id.wakeup_Min_num, SleepDataHandler.recordCount <= 0 ? 0 : 24 * 60 - all);
        if (SleepDataHandler.recordCount <= 0) {
            activity.sleepProgressBar.setProgress(0);
        } else {
            // Integer thresholds on the deep share: with all = 480, deep of 360 or more picks
            // blue, 160 or less picks red, and anything between picks orange.
            if (deep >= 3 * all / 4) {
                activity.sleepProgressBar.setCricleProgressColor(Color.rgb(36, 169, 216));
            } else if (deep <= all / 3) {
                activity.sleepProgressBar.setCricleProgressColor(Color.RED);
            } else {
                activity.sleepProgressBar.setCricleProgressColor(Color.rgb(255, 145, 0));
            }
            activity.sleepProgressBar.setProgress(100);
        }
        activity.refreshBindState();
    }

    /**
     * Splits minutes into whole hours and the remainder, so 95 shows as 1 and 35.
     */
    private void show(int hourId, int minId, int minutes) {
        ((TextView) activity.findViewById(hourId)).setText(String.valueOf(minutes / 60));
        ((TextView) activity.findViewById(minId)).setText(String.valueOf(minutes % 60));
    }
}
