/*
 * Thread that, when started, sets the chart's pageChangeListener on its viewPager and does nothing
 * else.
 */
package com.welrovio.history;

class ChartPageListenerThread extends Thread
{
  final Activity_HistorySportChart chart;

  ChartPageListenerThread(Activity_HistorySportChart chart)
  {
    this.chart = chart;
  }

  @Override
  public void run()
  {
    this.chart.viewPager.setOnPageChangeListener(this.chart.pageChangeListener);
  }
}
