/*
 * Keeps the Application in a static field so that code without a Context can still reach one.
 */
package com.jalrarel.service;

import android.app.Application;

/** The app's Application (manifest android:name); MainService's static start uses it as its context. */
public class BTNotificationApplication extends Application {

    private static BTNotificationApplication instance;

    public static BTNotificationApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The field is null until this runs; AppConfig and MainService.isAccessibilityEnabled
        // answer false in that case.
        instance = this;
    }
}
