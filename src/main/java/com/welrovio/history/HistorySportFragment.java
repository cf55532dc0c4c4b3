/*
 * Shows one week of sleep history per pager page as a bar chart in a WebView. The first time a
 * page number appears, computeWeekRange picks that page's Monday-to-Sunday week, appends its
 * bounds to the shared weekRanges list and slices the matching entries of
 * Activity_HistorySleepChart.records into the static weekRecords. A WeekLoadThread passes those
 * records to buildChartData, which builds a seven-entry JSON array and caches it in chartCache
 * under the page number. Later visits to the same page read that cached JSON back. onResume sets
 * the date title from weekRanges and loads the chart page into the WebView.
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
import com.welrovio.model.SleepRecord2;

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
public class HistorySportFragment extends Fragment {

	// Shared by every page instance; they hold the week computed last.
	public static String selectedDate, endDate, startDate = "",
			queryStart = "", queryEnd = "";
	// One entry per computed page, holding its Monday and Sunday as yyyy-MM-dd strings; onResume
	// looks its own page up here.
	public static List<LabelRecord> weekRanges = new ArrayList<LabelRecord>();
	// Page numbers already computed, stored as strings such as "3", so computeWeekRange runs only
	// on a page's first view.
	public static List loadedWeeks = new ArrayList();

	private WebView webView;
	private TextView dateTitle;
	private WebSettings webSettings;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	// Monday and Sunday of this page's week, set by computeWeekRange and passed to
	// findRecordsInRange.
	private Date weekEndDate, weekStartDate;

	public static HistorySportFragment newInstance(int num) {
		HistorySportFragment f = new HistorySportFragment();

		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}

	// Read from the "num" argument and matched against weekRanges, chartCache and
	// Activity_HistorySleepChart.currentPage.
	int pageNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 1 when getArguments() returns null.
		pageNum = getArguments() != null ? getArguments().getInt("num") : 1;
	}

	// Seven-day JSON array for this page, either built by buildChartData or copied from
	// chartCache.
	String chartJson;
	// Holds one IntStringPair per page built without the cache; it is read by both the fragment
	// and SleepChartWebViewClient.
	public static List chartCache = Collections.synchronizedList(new ArrayList());
	// True when chartJson came from chartCache; buildChartData then leaves chartJson and the cache
	// unchanged.
	private boolean fromCache;

	@Override
	@SuppressLint({ "JavascriptInterface", "SimpleDateFormat",
			"InflateParams" }) public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = LayoutInflater.from(getActivity()).inflate(
				R.layout.history_fragment_webview_show, null);

		webView = (WebView) rootview.findViewById(R.id.webView1);
		dateTitle = (TextView) rootview.findViewById(R.id.tv_datetitle);

		// Takes at most the first three characters of the release string, so "4.4.2" becomes 4.4;
		// the field is static, so later pages skip this once it is set.
		if (androidVersion == 0) {
			androidVersion = Float.valueOf((Build.VERSION.RELEASE)
					.substring(0, Math.min(3, Build.VERSION.RELEASE.length())));
		}

		// WeekLoadThread copies weekRecords when it is constructed, so on a revisit it gets
		// whatever week was computed last; buildChartData discards that result because fromCache
		// is true.
		if (!loadedWeeks.contains(pageNum + "")) {

			loadedWeeks.add(pageNum + "");

			fromCache = false;

			// The week of the chart end date or today, one week earlier per page left of the last.
			computeWeekRange("");

		} else {

			// Iterating a copy keeps the loop from seeing entries other threads add meanwhile. If
			// several entries share this page number, the last one wins; with no match, chartJson
			// keeps its previous value.
			if (chartCache.size() != 0) {
				fromCache = true;

				for (Iterator iterator = new ArrayList(chartCache).iterator(); iterator
						.hasNext();) {
					IntStringPair entry = (IntStringPair) iterator.next();

					if (entry.getNumber() == pageNum) {

						chartJson = entry.getText();
					}

				}
			}
		}

		// Builds the chart off the main thread from this page's week records.
		new WeekLoadThread(this).start();
		return rootview;
	}

	@SuppressLint("NewApi") @Override
	public void onResume() {
		super.onResume();

		int totalWeek = weekRanges.size();

		if (totalWeek != 0) {

			// The last matching entry supplies the range; if none matches, both stay null and the
			// title shows "null".
			String start = null, end = null;
			for (int i = 0; i < totalWeek; i++) {
				if (weekRanges.get(i).getPage() == pageNum) {
					start = weekRanges.get(i).getStartDate();

					end = weekRanges.get(i).getEndDate();

				}
			}

			dateTitle.setText(start + "  " + getString(R.string.history_sport_to)
					+ "   " + end);
		}

		// Settings are reapplied on every resume because onPause turns JavaScript off.
		webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);// 可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
		webSettings.setBuiltInZoomControls(false);

		webSettings.setSupportZoom(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);

		webView.loadUrl("file:///android_asset/zhuzhuang_chart.html");

		webView.setWebViewClient(new SleepChartWebViewClient(this));

	}

	// Major.minor Android release parsed in onCreateView; 0 means it has not been parsed yet.
	static float androidVersion = 0;

	@Override
	public void onPause() {
		super.onPause();
		// JavaScript is turned back on in onResume().
		webSettings.setJavaScriptEnabled(false);
	}

	/**
	 * Moves to the Monday of the week of the given date (or of the chart's
	 * end date when empty) and stores the week's bounds and query range.
	 */
	@SuppressLint("SimpleDateFormat")
	public void computeWeekRange(String fromDate) {

		SimpleDateFormat dataFormater = new SimpleDateFormat("yyyy-MM-dd");

		Calendar date = Calendar.getInstance();

		// With no date given, start from the chart's end date, or today if that is null or fails
		// to parse. selectedDate keeps that day, then the date moves back a week for each page
		// before the last: with currentPage 5, page 4 stays put and page 2 moves back 14 days.
		if (fromDate.equals("")) {
			if (Activity_HistorySleepChart.endDate != null) {
				try {
					date.setTime(dataFormater
							.parse(Activity_HistorySleepChart.endDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			selectedDate = dataFormater.format(date.getTime());
			date.add(Calendar.DATE, -7 * (Activity_HistorySleepChart.currentPage - 1 - pageNum));

		} else {
			try {
				date.setTime(dataFormater.parse(fromDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		
		// Calendar numbers Sunday 1 through Saturday 7; Sunday goes back six days and any other
		// day back dayOfWeek minus 2 days, so a Wednesday (4) goes back two days to Monday.
		int dayOfWeek = date.get(date.DAY_OF_WEEK); 
		
		if(dayOfWeek==Calendar.SUNDAY){
			
			date.add(date.DATE, -6);
		}else {
			
			
			date.add(date.DATE, -(dayOfWeek-Calendar.MONDAY));
		}
		

		weekStartDate =date.getTime();
		

		startDate = dataFormater.format(weekStartDate);

		// queryStart is the Saturday two days before Monday; adding 8 then lands on the week's
		// Sunday, and two more days give the following Tuesday for queryEnd.
		date.add(date.DATE, -2);
		queryStart = dateFormat.format(date.getTime());

		date.add(date.DATE, 8);

		weekEndDate = date.getTime();

		endDate = dataFormater.format(weekEndDate);

		// Appended on every call; the loadedWeeks check in onCreateView is what keeps pages from
		// repeating.
		weekRanges.add(new LabelRecord(startDate, endDate, pageNum));

		date.add(date.DATE, 2);
		queryEnd = dateFormat.format(date.getTime());

		// Reset first so an empty record list leaves this page with an empty week.
		weekRecords = new ArrayList();

		if (Activity_HistorySleepChart.records.size() != 0) {

			weekRecords = findRecordsInRange(weekStartDate, weekEndDate);
		}

	}

	static List weekRecords;

	// Returns records from the first index whose date is the earliest matching day of the seven
	// days from start, through the highest index matching any of those days. The result is a
	// subList view of Activity_HistorySleepChart.records, or a new empty list when no day matches.
	@SuppressLint("SimpleDateFormat")
	public static List findRecordsInRange(Date start, Date end) {
		SimpleDateFormat dataFormater = new SimpleDateFormat("yyyy-MM-dd");
		Calendar date = Calendar.getInstance();
		date.setTime(start);
		int indexStart = -1;

		// Starts one day early because each pass adds a day before checking, so the first day
		// checked is start itself.
		date.add(date.DATE, -1);

		for (int i = 0; i < 7; i++) {
			date.add(date.DATE, 1);
			String addedDay = dataFormater.format(date.getTime());
			// Once indexStart is set, the next pass breaks out, so it belongs to the earliest day
			// that has a record.
			if (indexStart == -1) {
				for (int j = 0; j < Activity_HistorySleepChart.records.size(); j++) {
					if (addedDay.equals(Activity_HistorySleepChart.records
							.get(j).getSleepTime())) {
						indexStart = j;
						break;
					}
				}
			} else

				break;
		}

		SimpleDateFormat dataFormater2 = new SimpleDateFormat("yyyy-MM-dd");

		Calendar date2 = Calendar.getInstance();
		date2.setTime(start);

		date2.add(date2.DATE, -1);

		int indexEnd = -2;

		for (int i = 0; i < 7; i++) {
			date2.add(date2.DATE, 1);
			String addedDay2 = dataFormater2.format(date2.getTime());

			// No break here, so indexEnd ends as the last index in records whose date equals any
			// of the seven days.
			for (int j = 0; j < Activity_HistorySleepChart.records.size(); j++) {
				if (addedDay2.equals(Activity_HistorySleepChart.records.get(j)
						.getSleepTime())) {
					indexEnd = j;
				}
			}

		}

		List subList = new ArrayList();
		if (indexStart != -1 && indexEnd != -2) {
			subList = Activity_HistorySleepChart.records.subList(indexStart,
					indexEnd + 1);

		}
		return subList;

	}

	@SuppressLint("SimpleDateFormat")
	public void buildChartData(List rs) {

		JSONArray weekJson = new JSONArray();

		int monday = 0, tuesday = 0, wednesday = 0, thursday = 0,

		friday = 0, saturday = 0, sunday = 0;
		try {

			String colorM = null, colorT = null, colorW = null;
			String colorTh = null, colorF = null, colorSu = null, colorSt = null;

			if (rs.size() != 0) {
				for (Iterator iterator = rs.iterator(); iterator
						.hasNext();) {
					SleepRecord2 r = (SleepRecord2) iterator.next();

					int sleepLength = Integer.valueOf(r.getSleepMinutes());
					int awakeLength = Integer.valueOf(r.getAwakeMinutes());

					int totalSleep = sleepLength + awakeLength;

					String date = r.getSleepTime();
					SimpleDateFormat dataFormater = new SimpleDateFormat(
							"yyyy-MM-dd");
					Calendar c = Calendar.getInstance();

					c.setTime(dataFormater.parse(date));

					int dayOfWeek = c.get(c.DAY_OF_WEEK);

					Log.i("PagerFragment", "dayOfWeek:" + dayOfWeek);

					// The color test uses integer arithmetic. With 400 total minutes, 300 asleep
					// meets 400*3/4 = 300 and gives blue, 100 asleep is below 400/3 = 133 and
					// gives red, and 200 gives orange. A total of 0 gives blue, since 0 >= 0.
					if (dayOfWeek == 2) {
						if (sleepLength >= totalSleep * 3 / 4) {
							colorM = "#24A9D8";

						} else if (sleepLength < totalSleep * 1 / 3) {
							colorM = "#FF0000";

						} else {
							colorM = "#FF9100";

						}
						monday = totalSleep;
					}

					if (dayOfWeek == 3) {
						if (sleepLength >= totalSleep * 3 / 4) {
							colorT = "#24A9D8";
						} else if (sleepLength < totalSleep * 1 / 3) {
							colorT = "#FF0000";
						} else {
							colorT = "#FF9100";

						}

						tuesday = totalSleep;
					}

					if (dayOfWeek == 4) {
						if (sleepLength >= totalSleep * 3 / 4) {
							colorW = "#24A9D8";
						} else if (sleepLength < totalSleep * 1 / 3) {
							colorW = "#FF0000";
						} else {
							colorW = "#FF9100";
						}
						wednesday = totalSleep;
					}

					if (dayOfWeek == 5) {
						if (sleepLength >= totalSleep * 3 / 4) {
							colorTh = "#24A9D8";
						} else if (sleepLength < totalSleep * 1 / 3) {
							colorTh = "#FF0000";
						} else {
							colorTh = "#FF9100";
						}
						thursday = totalSleep;
					}

					if (dayOfWeek == 6) {
						if (sleepLength >= totalSleep * 3 / 4) {
							colorF = "#24A9D8";
						} else if (sleepLength < totalSleep * 1 / 3) {
							colorF = "#FF0000";
						} else {
							colorF = "#FF9100";
						}
						friday = totalSleep;
					}

					if (dayOfWeek == 7) {
						if (sleepLength >= totalSleep * 3 / 4) {
							colorSt = "#24A9D8";
						} else if (sleepLength < totalSleep * 1 / 3) {
							colorSt = "#FF0000";
						} else {
							colorSt = "#FF9100";
						}
						saturday = totalSleep;
					}

					if (dayOfWeek == 1) {
						if (sleepLength >= totalSleep * 3 / 4) {
							colorSu = "#24A9D8";
						} else if (sleepLength < totalSleep * 1 / 3) {
							colorSu = "#FF0000";
						} else {
							colorSu = "#FF9100";
						}
						sunday = totalSleep;
					}
					
					
				}
				
			}

			// Entries are always emitted Monday through Sunday, whatever order the records came
			// in, with day names from string resources.
			JSONObject mondayJson = new JSONObject();
			mondayJson.put("name", String.valueOf(getString(R.string.history_sport_Monday)));
			mondayJson.put("value", monday);
			mondayJson.put("color", colorM);

			JSONObject tuesdayJson = new JSONObject();
			tuesdayJson.put("name", String.valueOf(getString(R.string.history_sport_Tuesday)));
			tuesdayJson.put("value", tuesday);
			tuesdayJson.put("color", colorT);

			JSONObject wednesdayJson = new JSONObject();
			wednesdayJson.put("name", String.valueOf(getString(R.string.history_sport_Wednesday)));
			wednesdayJson.put("value", wednesday);
			wednesdayJson.put("color", colorW);

			JSONObject thursdayJson = new JSONObject();
			thursdayJson.put("name", String.valueOf(getString(R.string.history_sport_Thursday)));
			thursdayJson.put("value", thursday);
			thursdayJson.put("color", colorTh);

			JSONObject fridayJson = new JSONObject();
			fridayJson.put("name", String.valueOf(getString(R.string.history_sport_Friday)));
			fridayJson.put("value", friday);
			fridayJson.put("color", colorF);

			JSONObject saturdayJson = new JSONObject();
			saturdayJson.put("name", String.valueOf(getString(R.string.history_sport_Saturday)));
			saturdayJson.put("value", saturday);
			saturdayJson.put("color", colorSt);

			JSONObject sundayJson = new JSONObject();
			sundayJson.put("name", String.valueOf(getString(R.string.history_sport_Sunday)));
			sundayJson.put("value", sunday);
			sundayJson.put("color", colorSu);

			weekJson.put(mondayJson);
			weekJson.put(tuesdayJson);
			weekJson.put(wednesdayJson);
			weekJson.put(thursdayJson);
			weekJson.put(fridayJson);
			weekJson.put(saturdayJson);
			weekJson.put(sundayJson);
			
			// On a revisit the cached JSON is already in chartJson, so this freshly built array is
			// dropped instead of being cached a second time.
			if (!fromCache) {

				chartJson = weekJson.toString();
				chartCache.add(new IntStringPair(pageNum, chartJson));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the WebView inflated in onCreateView along with the fragment.
		webView.destroy();
	}

}
