/*
 * Runnable that only calls the about screen's checkForUpdate on whatever thread runs it, holding
 * nothing but the activity.
 */
package com.android.rwatch.ui;

/** Posted to the about screen's "aboutThread": the update check runs off the main thread. */
class UpdateCheckTask implements Runnable {
    final LeftsideAboutmeActivity activity;

    UpdateCheckTask(LeftsideAboutmeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkForUpdate();
    }
}
