/*
 * Click handler that opens Activity_HistorySportChart, with the sport list activity serving as
 * both the Intent's context and the launcher.
 */
package com.welrovio.history;

import android.content.Intent;
import android.view.View;

class OpenSportChartListener
  implements View.OnClickListener
{
  final Activity_HistorySportList activity;

  OpenSportChartListener(Activity_HistorySportList activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.startActivity(new Intent(this.activity, Activity_HistorySportChart.class));
  }
}
