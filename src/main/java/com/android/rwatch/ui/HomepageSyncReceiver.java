/*
 * Fills the homepage's step card from the broadcasts the activity registers in onStart. It writes
 * into the activity's package-visible views and fields and calls its helpers, so it only works
 * while attached to a created LeftsideHomepageActivity.
 */
package com.android.rwatch.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovio.Launcher2.SportDataHandler;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What the service forwards from the watch to the homepage. Today's totals (gsensor_data
 * "steps km kcal") and new step records (saved by the service, then today's total from the
 * database, with km and kcal as the Launcher2 homepage computes them) show as steps, km, kcal,
 * ring, percentage and date; gsensor_set 1 asks again, 0 shows the stopped
 * toast; every broadcast redraws the bind state.
 */
class HomepageSyncReceiver extends BroadcastReceiver {
    final LeftsideHomepageActivity activity;

    HomepageSyncReceiver(LeftsideHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before any check, so even the connection-lost broadcast, which carries no data,
        // redraws the bind line.
        activity.refreshBindStatus();
        if ("BTConnectLostRefreshSportsActivity".equals(intent.getAction())) {
            return;
        }
        byte[] data = intent.getByteArrayExtra("EXTRA_DATA");
        if (data == null) {
            return;
        }
        // The payload bytes are decoded with the platform default charset and split on single
        // spaces. The first token picks the kind of message.
        String[] commands = new String(data).split(" ");
        // Needs at least seven tokens. Tokens 4, 5 and 6 are steps, km and kcal, so "gsensor_data
        // a b c 1234 0.9 45" shows 1234 steps, "0.9" km and "45" kcal under today's date. A
        // non-numeric steps token makes parseInt throw out of onReceive.
        if (commands[0].equals("gsensor_data") && commands.length > 6) {
            show(Integer.parseInt(commands[4]), commands[5], commands[6],
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        } else if (commands[0].equals("gsensor_set") && commands.length > 4) {
            // Token 4 is the flag. "1" requests data again, and any other value counts as stopped.
            if (commands[4].equals("1")) {
                activity.sendBroadcast(new Intent("GetSportsDataRequst"));
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.gsensor_stopped_prompt,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (commands[0].equals("gsensor_step_record_data")) {
            // loadToday must run first: it fills the static sportTotal and today that the next
            // lines read.
            new SportDataHandler().loadToday(context);
            float km = DataHelper.getInstance().getDistanceKm(context, SportDataHandler.sportTotal);
            // Only the displayed km is rounded. Calories are computed from the unrounded km.
            show(SportDataHandler.sportTotal, String.valueOf(DataHelper.getInstance().toRoundedFloat(km)),
                    String.valueOf(DataHelper.getInstance().calculateCalories(context, km)), SportDataHandler.today);
        }
    }

    /**
     * Updates the three numbers, the ring, the percentage and the date. It also stores the
     * percentage in activity.progress, so that field always holds the last value shown.
     */
    private void show(int steps, String km, String kcal, String date) {
        ((TextView) activity.findViewById(R.id.sport_steps_num)).setText(String.valueOf(steps));
        ((TextView) activity.findViewById(R.id.sport_km_num)).setText(km);
        ((TextView) activity.findViewById(R.id.sport_calories_num)).setText(kcal);
        activity.progress = activity.getsportsprogressnum(steps);
        activity.sportsProgressBar.setProgress(activity.progress);
        activity.percentText.setText(activity.progress + "%");
        activity.dateText.setText(date);
    }
}
