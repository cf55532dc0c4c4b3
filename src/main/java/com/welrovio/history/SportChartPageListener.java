/*
 * Tracks ViewPager scrolling to set the static scrollDirection, and on a page selection copies the
 * matching week summary into the chart's fields and texts. onPageScrollStateChanged switches
 * isDragging, onPageScrolled compares each pixel offset with the last one while dragging, and
 * onPageSelected acts only when the stored direction is 1 or 2.
 */
package com.welrovio.history;

import android.support.v4.view.ViewPager;

import com.welrovio.calc.DataHelper;
import com.welrovio.model.SleepRecord;

/**
 * Refreshes the distance, calories and step texts when a page is selected after a drag.
 */
class SportChartPageListener
  implements ViewPager.OnPageChangeListener
{
  final Activity_HistorySportChart chart;

  SportChartPageListener(Activity_HistorySportChart chart)
  {
    this.chart = chart;
  }

  @Override
  public void onPageSelected(int position)
  {
    // scrollDirection is static and set only while dragging, so a selection made without a drag
    // sees whatever value the last drag left.
    if ((Activity_HistorySportChart.scrollDirection == 2) || (Activity_HistorySportChart.scrollDirection == 1))
    {
      int size = HistoryChartFragment.weekSummaries.size();
      for (int i = 0; i < size; i++)
      {
        // A summary matches a page when its getWeekIndex equals the position. The last match
        // wins, and with no match the previous values stay.
        if (position == ((SleepRecord)HistoryChartFragment.weekSummaries.get(i)).getWeekIndex())
        {
          this.chart.distance = ((SleepRecord)HistoryChartFragment.weekSummaries.get(i)).getDistance();
          this.chart.calories = ((SleepRecord)HistoryChartFragment.weekSummaries.get(i)).getCalories();
          this.chart.stepCount = ((SleepRecord)HistoryChartFragment.weekSummaries.get(i)).getStepCount();
        }
      }
      if (this.chart.useMiles)
      {
        // The distance is rounded by toRoundedFloat before kmToMiles, and the miles result is
        // shown without further rounding.
        float miles = DataHelper.getInstance().kmToMiles(Float.valueOf(DataHelper.getInstance().toRoundedFloat(this.chart.distance)).floatValue());
        this.chart.distanceView.setText(String.valueOf(miles));
      }
      else
      {
        this.chart.distanceView.setText(String.valueOf(DataHelper.getInstance().toRoundedFloat(this.chart.distance)));
      }
      this.chart.caloriesView.setText(String.valueOf(this.chart.calories));
      this.chart.stepView.setText(String.valueOf(this.chart.stepCount));
      // Pages below pageCount - dataPageCount show zeros
      if (Activity_HistorySportChart.pageCount - Activity_HistorySportChart.dataPageCount > position)
      {
        this.chart.distanceView.setText("0");
        this.chart.caloriesView.setText("0.0");
        this.chart.stepView.setText("0");
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    if (this.chart.isDragging)
    {
      // A falling offset gives 1, a rising one gives 2, and an unchanged one gives 3, which
      // onPageSelected ignores.
      if (this.chart.lastOffsetPixels > positionOffsetPixels)
        Activity_HistorySportChart.scrollDirection = 1;
      else if (this.chart.lastOffsetPixels < positionOffsetPixels)
        Activity_HistorySportChart.scrollDirection = 2;
      else
        Activity_HistorySportChart.scrollDirection = 3;
    }
    // The offset is recorded even when not dragging, so the first drag event is compared with the
    // last idle or settling offset.
    this.chart.lastOffsetPixels = positionOffsetPixels;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
    // Direction is tracked only while dragging.
    if (state == ViewPager.SCROLL_STATE_DRAGGING)
      this.chart.isDragging = true;
    if (state == ViewPager.SCROLL_STATE_IDLE)
      this.chart.isDragging = false;
    // Settling clears the flag, so the pager's own scroll after release does not change the
    // direction.
    if (state == ViewPager.SCROLL_STATE_SETTLING)
      this.chart.isDragging = false;
  }
}
