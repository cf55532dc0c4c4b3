/*
 * Runnable whose run calls refreshList on the sport list activity and does nothing else.
 */
package com.welrovio.history;

class SportListRefresher
  implements Runnable
{
  final Activity_HistorySportList activity;

  SportListRefresher(Activity_HistorySportList activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.refreshList();
  }
}
