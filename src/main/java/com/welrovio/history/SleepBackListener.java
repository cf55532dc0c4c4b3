/*
 * Back-button handler for the sleep list: calls the activity's dismissDialog and then finish, in
 * that order.
 */
package com.welrovio.history;

import android.view.View;

class SleepBackListener
  implements View.OnClickListener
{
  final Activity_HistorySleepList activity;

  SleepBackListener(Activity_HistorySleepList activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.dismissDialog();
    this.activity.finish();
  }
}
