package com.android.rwatch.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.welrovio.Launcher2.SleepDataHandler;

/**
 * New sleep records (saved by the service) or a lost link: reloads today's sleep and redraws the
 * ring as the Launcher2 sleep screen does (full with records, coloured by the share of deep
 * sleep; empty without); a lost link also redraws the bind state.
 */
class SleepStatusReceiver extends BroadcastReceiver {
    final LeftsideSleepActivity activity;

    SleepStatusReceiver(LeftsideSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new SleepDataHandler().loadTodaySummary(context);
        if (SleepDataHandler.recordCount <= 0) {
            activity.sleepProgressBar.setProgress(0);
        } else {
            int deep = SleepDataHandler.totalDeepSleep;
            int all = deep + SleepDataHandler.totalLightSleep;
            if (deep >= 3 * all / 4) {
                activity.sleepProgressBar.setCricleProgressColor(Color.rgb(36, 169, 216));
            } else if (deep <= all / 3) {
                activity.sleepProgressBar.setCricleProgressColor(Color.RED);
            } else {
                activity.sleepProgressBar.setCricleProgressColor(Color.rgb(255, 145, 0));
            }
            activity.sleepProgressBar.setProgress(100);
        }
        if ("BTConnectLostRefreshSleepActivity".equals(intent.getAction())) {
            activity.refreshBindState();
        }
    }
}
