/*
 * Reads the first-run flag through the application, for callers that have no Context.
 */
package com.jalrarel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrarel.service.BTNotificationApplication;

/** App-wide settings read without a Context (through the application). */
public class AppConfig {

    /**
     * True once the welcome pages' start button has been pressed: it reads prefs
     * "first_pref"/"isFirstIn", which WelcomePagerAdapter.markFirstRunDone sets to false.
     */
    public static boolean isFirstRunHandled() {
        Context context = BTNotificationApplication.getInstance();
        if (context == null) {
            // Before the application has been created, the answer is "not handled".
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        // A missing key counts as true (first run still pending), so a fresh install returns
        // false.
        return !prefs.getBoolean("isFirstIn", true);
    }
}
