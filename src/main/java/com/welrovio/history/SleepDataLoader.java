package com.welrovio.history;

import android.content.Context;

import com.welrovio.Launcher2.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Walks activity.dates from the last index down to 0, fetching sleep records for each date.
 */
class SleepDataLoader implements Runnable
{
  final Activity_HistorySleepList activity;

  SleepDataLoader(Activity_HistorySleepList activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // As the sport twin: the in-memory session (also set by auto-login), else the stored one,
    // which is empty when no session has been stored.
    String session = UserInfo.sessionId;
    if (session.isEmpty())
      session = this.activity.getSharedPreferences("SESSION", Context.MODE_PRIVATE).getString("SESSION_VALUES", "");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    int i = -1 + this.activity.dates.size();
    // Moves on to the previous date only once dataLoaded has been set
    while (i >= 0)
    {
      String startTime = (String)this.activity.dates.get(i);
      String endTime = (String)this.activity.dates.get(i) + " 23:59:59";
      try
      {
        // The window runs from the previous day at 00:00:00 to the date at 23:59:59. Field 5 is
        // Calendar.DATE. If parsing fails, startTime stays as the bare date.
        calendar.setTime(dateFormat.parse(startTime));
        calendar.add(5, -1);
        startTime = dateFormat.format(calendar.getTime()) + " 00:00:00";
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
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
