/*
 * Wraps the activity's password submission in a Runnable so it can be posted to a handler and run
 * later.
 */
package com.welrovio.Launcher2;

class ChangePassRunnable implements Runnable {
    final SettingChangepassActivity activity;

    ChangePassRunnable(SettingChangepassActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.submitChangePassword();
    }
}
