/*
 * Weekly step-chart pager. On open, it copies the list screen's per-day totals
 * (Activity_HistorySportList.dayRecords, oldest first), takes the newest day as selectedDate, and
 * sizes the pager from the weeks between the oldest and newest day. The pager opens on the last
 * page. Almost all state is static and shared with HistoryChartFragment and
 * SportChartPageListener, so cleanUp must run before each load to drop the weeks an earlier open
 * built. The totals under the pager are shown by calling the page listener's onPageSelected.
 */
package com.welrovio.history;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;
import com.welrovio.model.SportsRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Weekly step charts of the sport list's days, the twin of Activity_HistorySleepChart: a pager of
 * HistoryChartFragment pages (the last page is the newest week) with the distance, calories and
 * steps of the shown week under it.
 */
public class Activity_HistorySportChart extends FragmentActivity {

	// The newest day with data ("yyyy-MM-dd"); the last page shows its week.
	public static String selectedDate;
	// Day totals of the list, oldest first; getEndTime() is the day.
	public static List<SportsRecord> localData = new ArrayList<SportsRecord>();
	// Set by SportChartPageListener while dragging: 1 or 2 after a move, 3 when the offset stayed.
	static int scrollDirection;
	// Pages in the pager, and how many of them hold weeks with data.
	static int pageCount;
	static int dataPageCount;
	float distance;
	float calories;
	int stepCount;
	boolean useMiles;
	TextView distanceView;
	TextView caloriesView;
	TextView stepView;
	boolean isDragging;
	int lastOffsetPixels;
	ViewPager viewPager;
	/**
	 * Created with this activity at construction, before onCreate. showWeek calls it directly as
	 * well as the pager calling it.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new SportChartPageListener(this);
	private ImageView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_sport_chart_history);
		initViews();
		loadData();
	}

	private void initViews() {
		backView = (ImageView) findViewById(R.id.back_top_tab);
		viewPager = (ViewPager) findViewById(R.id.sport_viewPager);
		distanceView = (TextView) findViewById(R.id.tv_week_distance);
		caloriesView = (TextView) findViewById(R.id.tv_week_calories);
		stepView = (TextView) findViewById(R.id.tv_week_steps);
		TextView distanceUnit = (TextView) findViewById(R.id.tv_week_distance_unit);
		useMiles = DataHelper.getInstance().isUnitImperial(this);
		distanceUnit.setText(useMiles ? R.string.leftside_mile_unit : R.string.history_sport_distance);
	}

	private void loadData() {
		// The fields are static and outlive the activity, so the previous open's data and built
		// weeks are dropped first.
		cleanUp();
		// The list screen must have filled dayRecords already; an empty list leads to the no-data
		// branch below.
		localData.addAll(Activity_HistorySportList.dayRecords);
		if (localData.size() != 0) {
			selectedDate = localData.get(localData.size() - 1).getEndTime();
			// pageCount is the week count DataHelper computes between the oldest and newest day.
			// No page is added beyond the weeks with data.
			dataPageCount = DataHelper.getInstance().getWeeksBetween(localData.get(0).getEndTime(), selectedDate);
			pageCount = dataPageCount;
		} else {
			selectedDate = null;
			dataPageCount = 0;
			// With no data, there is still one page so the pager has something to show, and
			// selectedDate is null.
			pageCount = 1;
		}
		backView.setOnClickListener(new SportChartBackListener(this));
		viewPager.setAdapter(new SportPagerAdapter(getSupportFragmentManager()));
		// Opens on the last page, which is the newest week.
		viewPager.setCurrentItem(pageCount - 1);
		new ChartPageListenerThread(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pages (and so the week totals) are built at the pager's first layout; show the
		// current week's totals after it.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				showWeek(viewPager.getCurrentItem());
			}
		});
	}

	/** Shows the totals of the page's week under the pager, as a finished drag to it does. */
	void showWeek(int position) {
		// scrollDirection is saved, forced to 1 for the call, then restored, so a drag that is in
		// progress keeps its own state.
		int direction = scrollDirection;
		scrollDirection = 1;
		pageChangeListener.onPageSelected(position);
		scrollDirection = direction;
	}

	/** Forgets the weeks built by the pages, so the next open starts again from selectedDate. */
	void cleanUp() {
		// The HistoryChartFragment caches are static too; clearing them makes the pages rebuild
		// their weeks from the new selectedDate.
		localData.clear();
		HistoryChartFragment.prevWeekDate = "";
		HistoryChartFragment.weekSummaries.clear();
		HistoryChartFragment.weekRanges.clear();
		HistoryChartFragment.loadedWeeks.clear();
		HistoryChartFragment.cachedCharts.clear();
		scrollDirection = 0;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
