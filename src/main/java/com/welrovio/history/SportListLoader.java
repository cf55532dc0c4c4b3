/*
 * Background loop that loads sport records for each entry of activity.dates, from the last index
 * down to 0, over a window from 00:00:00 to 23:59:59. It calls fetchRecords again for the same
 * index on every pass until dataLoaded is true, then clears the flag and moves down one. An empty
 * dates list skips the loop.
 */
package com.welrovio.history;

import android.content.Context;

import com.welrovio.Launcher2.UserInfo;

class SportListLoader implements Runnable
{
  final Activity_HistorySportList activity;

  SportListLoader(Activity_HistorySportList activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    String session = UserInfo.sessionId;
    // Falls back to the stored session, which is empty when none has been saved.
    if (session.isEmpty())
      session = this.activity.getSharedPreferences("SESSION", Context.MODE_PRIVATE).getString("SESSION_VALUES", "");
    int i = -1 + this.activity.dates.size();
    // Moves on to the previous date only once dataLoaded has been set
    while (i >= 0)
    {
      String startTime = (String)this.activity.dates.get(i) + " 00:00:00";
      String endTime = (String)this.activity.dates.get(i) + " 23:59:59";
      if (this.activity.dataLoaded)
      {
        this.activity.dataLoaded = false;
        i--;
        continue;
      }
      this.activity.fetchRecords(startTime, endTime, i, session);
    }
  }
}
