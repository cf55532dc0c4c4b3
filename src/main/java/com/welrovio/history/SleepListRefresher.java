/*
 * Runnable that assigns buildDetailRecords() to the static records list first and then calls
 * setupList.
 */
package com.welrovio.history;

class SleepListRefresher
  implements Runnable
{
  final Activity_HistorySleepList activity;

  SleepListRefresher(Activity_HistorySleepList activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Activity_HistorySleepList.records = this.activity.buildDetailRecords();
    this.activity.setupList();
  }
}
