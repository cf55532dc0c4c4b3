/*
 * Runnable that calls the Ziliao activity's saveProfile when run, so the save can be posted to a
 * handler or thread.
 */
package com.welrovio.Launcher1;

class LoadDataRunnable
implements Runnable
{
    final Ziliao activity;

    LoadDataRunnable(Ziliao activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.saveProfile();
    }
}
