/*
 * A started service that runs the sport upload and then the sleep upload on its own thread. It
 * stops itself when both have ended, even if one of them throws.
 */
package com.jalrarel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welrovio.Launcher2.SleepDataHandler;
import com.welrovio.Launcher2.SportDataHandler;

/** Uploads the step and sleep records not yet sent to the server, off the main thread, then stops. */
public class CheckDataToService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    new SportDataHandler().uploadUnsent(CheckDataToService.this);
                    new SleepDataHandler().uploadUnsent(CheckDataToService.this);
                } finally {
                    // stopSelf(startId) stops the service only if no later start has arrived, so
                    // an earlier thread that finishes does not end a later one that is still
                    // uploading.
                    stopSelf(startId);
                }
            }
        }, "CheckDataToService");
        thread.start();
        // The service is not restarted if the system kills it during an upload.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
