/*
 * Shows one week of step counts per page as a bar chart in a WebView, working out each week's date
 * range, records and totals the first time its page index is seen. onCreateView either runs
 * initWeekRange, which fills the static sportRecords, weekRanges and weekSummaries, or takes the
 * page's earlier JSON from cachedCharts. Either way it then starts a ChartLoaderThread, which
 * copies the reference in sportRecords and calls buildChartJson off the main thread. onResume
 * reads weekRanges for the title and loads the chart page. Because the week's records pass through
 * a static field, initWeekRange must run before the loader thread is constructed for the same
 * page.
 */
package com.welrovio.history;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrovio.R;
import com.welrovio.model.IntStringPair;
import com.welrovio.model.LabelRecord;
import com.welrovio.model.SleepRecord;
import com.welrovio.model.SportsRecord;
import com.welrovio.calc.DataHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface",
		"SimpleDateFormat" })
public class HistoryChartFragment extends Fragment {
	private WebView webView;
	private TextView dateTitle;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static String startDate = "";
	public static String endDate;
	// Saturday before the last computed week.
	public static String prevWeekDate = "";
	public static String nextDate = "";
	public static String nowDate;
	public static List weekSummaries = new ArrayList();
	public static List weekRanges = new ArrayList();
	public static List loadedWeeks = new ArrayList();
	// Synchronized because buildChartJson appends to it from loader threads while onCreateView
	// reads it on the main thread.
	public static List cachedCharts = Collections.synchronizedList(new ArrayList());
	private Date startDateValue;
	private Date endDateValue;
	static List sportRecords;
	private WebSettings webSettings;
	static float androidVersion = 0.0f;
	String chartJson;
	private int totalSteps;
	private float totalDistance;
	private float totalCalories;
	private long lastUpdate;
	private boolean cached;
	// Page position within the pager, set from the "num" argument; it keys loadedWeeks,
	// weekRanges, weekSummaries and cachedCharts.
	int weekIndex;
	
	public static HistoryChartFragment newInstance(int num) {
		HistoryChartFragment f = new HistoryChartFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}

	// Reads the week index passed to newInstance.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment built without newInstance has no arguments and falls back to index 1.
		weekIndex = getArguments() != null ? getArguments().getInt("num"): 1;
	}
	
	// Inflates the chart view and computes or restores the week's data.
	@SuppressLint({ "JavascriptInterface", "SimpleDateFormat", "InflateParams" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.history_fragment_webview_show, null);

		webView = (WebView) view.findViewById(R.id.webView1);
		dateTitle = (TextView) view.findViewById(R.id.tv_datetitle);

		if (androidVersion == 0.0f) {
			String release = Build.VERSION.RELEASE;
			// Keeps at most the first three characters of the release string, so "4.4.2" becomes
			// 4.4 and "10" becomes 10.0; the static field means this runs once per process.
			androidVersion = Float.valueOf(
					release.substring(0, Math.min(3, release.length()))).floatValue();
		}

		// Indexes are stored as strings, so contains compares text such as "3" rather than Integer
		// values.
		if (!loadedWeeks.contains(weekIndex + "")) {
			loadedWeeks.add(weekIndex + "");
			cached = false;
			initWeekRange("");
		} else {
			if (cachedCharts.size() != 0) {
				cached = true;
				// Iterates a copy so loader threads appending at the same time cannot disturb the
				// loop; if several entries share the index, the last one wins.
				Iterator it = new ArrayList(cachedCharts).iterator();
				while (it.hasNext()) {
					IntStringPair chart = (IntStringPair) it.next();
					if (chart.getNumber() == weekIndex) {
						chartJson = chart.getText();
					}
				}
			}
		}
		
		// Started on both branches: on the cached branch buildChartJson still runs but does not
		// overwrite chartJson or add a second cache entry.
		ChartLoaderThread thread = new ChartLoaderThread(this);
		thread.start();
		return view;
	}

	// Shows the week's date range and loads the chart page.
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		String start = null, end = null;
		super.onResume();

		// weekRanges can hold repeated entries for one page; the loop keeps the last match.
		int num = weekRanges.size();
		if (num != 0) {
			for (int i = 0; i < num; i++) {
				if (((LabelRecord) weekRanges.get(i)).getPage() == weekIndex) {
					start = ((LabelRecord) weekRanges.get(i)).getStartDate();
					end = ((LabelRecord) weekRanges.get(i)).getEndDate();
				}
			}
			dateTitle.setText(start + "  " + getString(R.string.history_sport_to)+ "   " + end);
		}
		
		webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		// The WebViewClient is attached after loadUrl on this same call, before the page finishes
		// loading on the main thread.
		webView.loadUrl("file:///android_asset/zhuzhuang_chart.html");
		webView.setWebViewClient(new ChartWebViewClient(this));
	}
	
	// Turns JavaScript off while the chart is not shown.
	@Override
	public void onPause() {
		super.onPause();
		if (webSettings != null)
			webSettings.setJavaScriptEnabled(false);
	}
	
	@SuppressLint("SimpleDateFormat")
	public void initWeekRange(String start) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// An empty start means this page's week: the activity's selected date, or today when that
		// is null, one week earlier per page left of the last. A date that fails to parse leaves the
		// calendar at the current time.
		if (!start.equals("")) {
			try {
				calendar.setTime(sdf.parse(start));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			if (Activity_HistorySportChart.selectedDate != null) {
				try {
					calendar.setTime(sdf.parse(Activity_HistorySportChart.selectedDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			nowDate = sdf.format(calendar.getTime());
			Log.i("zhongguo", "nowDate:" + nowDate);
			// Steps back one week for each page to the right of this one; with pageCount 5 and
			// weekIndex 2 that is -14 days, and the last page (index 4) moves 0 days.
			calendar.add(Calendar.DATE, -7 * (Activity_HistorySportChart.pageCount - 1 - weekIndex));
		}
		
		int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
		Log.i("zhongguo", "dayOfWeek:" + day_of_week);

		// Move back to the Monday of this week (Sunday counts as the week's last day).
		if (day_of_week == Calendar.SUNDAY) {
			calendar.add(Calendar.DATE, -6);
		} else {
			// Calendar numbers Sunday 1 through Saturday 7, so a Wednesday (4) moves back 4 - 2 =
			// 2 days to Monday.
			calendar.add(Calendar.DATE, -(day_of_week - Calendar.MONDAY));
		}

		startDateValue = calendar.getTime();
		startDate = sdf.format(startDateValue);
		Log.i("zhongguo", "start_date:" + startDate);

		// From Monday, -2 lands on the previous Saturday, +8 then reaches the Sunday that ends
		// this week, and +2 after that gives the following Tuesday stored in nextDate.
		calendar.add(Calendar.DATE, -2);
		prevWeekDate = dateFormat.format(calendar.getTime());
		calendar.add(Calendar.DATE, 8);

		endDateValue = calendar.getTime();
		endDate = sdf.format(endDateValue);
		Log.i("zhongguo", "end_date:" + endDate);

		// Appended on every call, so computing the same page twice leaves two ranges for it.
		weekRanges.add(new LabelRecord(startDate, endDate, weekIndex));
		calendar.add(Calendar.DATE, 2);

		nextDate = dateFormat.format(calendar.getTime());
		sportRecords = new ArrayList();

		// With no local data, sportRecords stays an empty list and no weekly summary is stored for
		// this page.
		if (Activity_HistorySportChart.localData.size() != 0) {
			Log.i("oufu",
					"当运动记录不为空时,获取制定截至时间内的所有数据");
			sportRecords = getRecordsBetween(startDateValue, endDateValue);
			summarizeWeek(startDateValue, endDateValue);
		}
	}
	
	// Sums steps, and distance into totalDistance, then stores one summary per week. The totals
	// are reset afterwards so the next week starts from zero.
	private void summarizeWeek(Date start, Date end) {
		List daily = new ArrayList();
		Iterator it = sportRecords.iterator();

		while (it.hasNext()) {
			daily.add((SportsRecord) it.next());
		}

		it = daily.iterator();

		SportsRecord sr;
		while (it.hasNext()) {
			sr = (SportsRecord) it.next();
			this.totalSteps += sr.getSteps();
			this.totalDistance += sr.getDistanceKm();
		}

		// Calories come only from the summed distance, not from the step count.
		this.totalCalories = DataHelper.getInstance().calculateCaloriesFromWeight(totalDistance);

		weekSummaries.add(new SleepRecord(startDate, endDate, weekIndex,
				this.totalDistance,this.totalSteps, this.totalCalories, "" + this.lastUpdate));
		// The totals are instance fields, so they must be cleared here or a second call on the
		// same fragment would add to the old sums.
		this.totalSteps = 0;
		this.totalDistance = 0.0f;
		this.totalCalories = 0.0f;
	}
	
	@SuppressLint("SimpleDateFormat") public static List getRecordsBetween(
			Date start, Date end) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// The sentinels -1 and -2 stay set when no record's end time matches any day of the week.
		int currentStart = -1;
		int currentEnd = -2;
		calendar.setTime(start);
		calendar.add(Calendar.DATE, -1);
		
		// Index of the first record that falls within the week.
		int i=0;
		// The seven days are counted from start, comparing each formatted yyyy-MM-dd day with
		// every record's end time; the first day that has a match fixes currentStart at that day's
		// lowest index.
		while (i < 7) {
			calendar.add(Calendar.DATE, 1);
			String dateStr = sdf.format(calendar.getTime());
			if (currentStart != -1)
				break;
			Log.i("oufu", "Activity_SportChart.loacalData.size()："
					+ Activity_HistorySportChart.localData.size());
			for (int j = 0; j < Activity_HistorySportChart.localData
					.size(); j++) {
				if (dateStr
						.equals(((SportsRecord) Activity_HistorySportChart.localData
								.get(j)).getEndTime())) {
					currentStart = j;
					break;
				}
			}
			i++;
		}
		
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar1 = Calendar.getInstance();

		calendar1.setTime(start);
		calendar1.add(Calendar.DATE, -1);

		// Index of the last record that falls within the week.
		int j = 0;
		while (j < 7) {
			calendar1.add(Calendar.DATE, 1);
			String dateStr1 = sdf1.format(calendar1.getTime());
			// No break here, so currentEnd ends up as the highest index matching any of the seven
			// days.
			for (int k = 0; k < Activity_HistorySportChart.localData.size(); k++) {
				if (dateStr1.equals(((SportsRecord) Activity_HistorySportChart.localData
						.get(k)).getEndTime())) {
					currentEnd = k;
				}
			}
			j++;
		}
		
		List records = new ArrayList();
		
		List temp = new ArrayList();
		Log.i("oufu", "currentStart:" + currentStart + ",currentEnd + 1:"
				+ (currentEnd + 1));
		if ((currentStart != -1) && (currentEnd != -2)) {
			Log.i("oufu", "currentStart != -1 && currentEnd != -2");
			// The slice relies on localData being sorted by date, so that everything between the
			// first and last matching index belongs to the week; it is a view of localData, not a
			// copy.
			temp = Activity_HistorySportChart.localData.subList(currentStart,
					currentEnd + 1);
		} else {
			Log.i("oufu", "直接返回");
			temp = records;
		}

		return temp;
		
	}
	
	@SuppressLint("SimpleDateFormat")
	public void buildChartJson(List daily) {
		JSONArray list = new JSONArray();
		try {
			// One slot per weekday, so days with no record chart as 0.
			int thursdaySteps = 0, saturdaySteps = 0, fridaySteps = 0, mondaySteps = 0, sundaySteps = 0, tuesdaySteps = 0, wednesdaySteps = 0;
			// Values are steps. If two records share a
			// weekday, the later one replaces the earlier one rather than adding to it.
			if (daily.size() != 0) {
				Iterator<SportsRecord> it = daily.iterator();
				while (it.hasNext()) {
					SportsRecord sr = it.next();
					int steps = sr.getSteps();
					String endTime = sr.getEndTime();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			        Calendar calendar = Calendar.getInstance();
					// An end time that does not parse as yyyy-MM-dd throws ParseException, which
					// abandons the whole array and leaves chartJson unchanged.
					calendar.setTime(sdf.parse(endTime));
					int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
					if (day_of_week==2) {
						mondaySteps=steps;
					}
					if (day_of_week==3) {
						tuesdaySteps=steps;
					}
					if (day_of_week==4) {
						wednesdaySteps=steps;
					}
					if (day_of_week==5) {
						thursdaySteps=steps;
					}
					if (day_of_week==6) {
						fridaySteps=steps;
					}
					if (day_of_week==7) {
						saturdaySteps=steps;
					}
					if (day_of_week==1) {
						sundaySteps=steps;
					}
				}
			}
			JSONObject mondayJson = new JSONObject();
			mondayJson.put("name", getString(R.string.history_sport_Monday)+"");
			mondayJson.put("value", mondaySteps);
			mondayJson.put("color", "#FF9900");
			JSONObject tuesdayJson = new JSONObject();
			tuesdayJson.put("name", getString(R.string.history_sport_Tuesday)+"");
			tuesdayJson.put("value", tuesdaySteps);
			tuesdayJson.put("color", "#FF9900");
			JSONObject wednesdayJson = new JSONObject();
			wednesdayJson.put("name", getString(R.string.history_sport_Wednesday)+"");
			wednesdayJson.put("value", wednesdaySteps);
			wednesdayJson.put("color", "#FF9900");
			JSONObject thursdayJson = new JSONObject();
			thursdayJson.put("name", getString(R.string.history_sport_Thursday)+"");
			thursdayJson.put("value", thursdaySteps);
			thursdayJson.put("color", "#FF9900");
			JSONObject fridayJson = new JSONObject();
			fridayJson.put("name", getString(R.string.history_sport_Friday)+"");
			fridayJson.put("value", fridaySteps);
			fridayJson.put("color", "#FF9900");
			JSONObject saturdayJson = new JSONObject();
			saturdayJson.put("name", getString(R.string.history_sport_Saturday)+"");
			saturdayJson.put("value", saturdaySteps);
			saturdayJson.put("color", "#FF9900");
			JSONObject sundayJson = new JSONObject();
			sundayJson.put("name", getString(R.string.history_sport_Sunday)+"");
			sundayJson.put("value", sundaySteps);
			sundayJson.put("color", "#FF9900");
			// The array is always ordered Monday to Sunday regardless of record order, each entry
			// holding a localized name, a step value and the fixed colour.
			list.put(mondayJson);
			list.put(tuesdayJson);
			list.put(wednesdayJson);
			list.put(thursdayJson);
			list.put(fridayJson);
			list.put(saturdayJson);
			list.put(sundayJson);
			// Cached pages keep the JSON they took from cachedCharts, so records passed in on that
			// path never reach the chart.
			if (!cached) {
				chartJson = list.toString();
				cachedCharts.add(new IntStringPair(weekIndex, chartJson));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	// Releases the web view.
	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}
}
