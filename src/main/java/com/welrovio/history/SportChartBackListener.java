/*
 * Back-button handler for the sport chart: calls cleanUp and then finish on the chart.
 */
package com.welrovio.history;

import android.view.View;

class SportChartBackListener
  implements View.OnClickListener
{
  final Activity_HistorySportChart chart;

  SportChartBackListener(Activity_HistorySportChart chart)
  {
    this.chart = chart;
  }

  @Override
  public void onClick(View view)
  {
    this.chart.cleanUp();
    this.chart.finish();
  }
}
