/*
 * Click handler that opens Activity_HistorySleepChart, with the sleep list activity serving as
 * both the Intent's context and the launcher.
 */
package com.welrovio.history;

import android.content.Intent;
import android.view.View;

class OpenSleepChartListener
  implements View.OnClickListener
{
  final Activity_HistorySleepList activity;

  OpenSleepChartListener(Activity_HistorySleepList activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.startActivity(new Intent(this.activity, Activity_HistorySleepChart.class));
  }
}
