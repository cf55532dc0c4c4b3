/*
 * TimerTask that, when its timer fires, calls checkSavedSession on the SplashActivity it was built
 * with.
 */
package com.welrovio.Launcher1;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask
{

    SplashTimerTask(SplashActivity splashActivity)
    {
        super();
        activity = splashActivity;
    }

    public void run()
    {
        activity.checkSavedSession();
    }

    final SplashActivity activity;
}
