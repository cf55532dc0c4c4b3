/*
 * One month of sport history in an expandable list. loadMonth builds `dates`, the month's days
 * newest first, then starts SportListLoader when online; that loader drives fetchRecords once per
 * date on a background thread. Each fetch appends de-duplicated segments to the static `records`.
 * The fetch with type 0 posts refreshList to the UI thread, which groups records by the day prefix
 * of their start time into `groups` and `childrenMap`, and fills `dayRecords` oldest first for the
 * chart screen. The lists are static and shared, so every load and every exit clears them.
 */
package com.welrovio.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;
import com.welrovio.model.Account;
import com.welrovio.model.SportsRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sport history of one month, the twin of Activity_HistorySleepList: one group per day (newest
 * first) with the day's distance, and one child per recorded segment. The records come from the
 * server's getRecords, one request per day (startDate/endDate, as SportsData asks for them).
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class Activity_HistorySportList extends Activity implements ExpandableListView.OnGroupClickListener, HistoryItemView {
	private PinnedHeaderExpandableListView listView;
	private SportHistoryAdapter adapter;
	private Dialog progressDialog;
	private ImageView summaryView, backButton;
	private TextView titleView, emptyView;
	Button monthButton;
	// Segments as read from the server: getEndTime() is the start "yyyy-MM-dd HH:mm", getDetail()
	// the end, getDistanceKm() the distance in km.
	static List<SportsRecord> records = new ArrayList<SportsRecord>();
	// One record per day with data, oldest first: steps and km summed, getEndTime() is the day.
	// The weekly chart reads it.
	public static List<SportsRecord> dayRecords = new ArrayList<SportsRecord>();
	// Static, so it is shared with any other instance; clearData and refreshList empty it before
	// reuse.
	private static List<Account> groups = new ArrayList<Account>();
	private Map<String, List<SportsRecord>> childrenMap = new HashMap<String, List<SportsRecord>>();
	Context context = this;
	// Set after every fetch, success or failure.
	boolean dataLoaded;
	// loadMonth walks back at most 31 days from currentDate, which covers a whole month when
	// starting from its last day.
	private int maxDays = 31;
	private String currentDate;
	List<String> dates;
	String currentMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_sport_main);
		initViews();
		bindListeners();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.history_sport_record);
		monthButton = (Button) findViewById(R.id.btn_select_month);
		emptyView = (TextView) findViewById(R.id.listIsNull);
		backButton = (ImageView) findViewById(R.id.back_top_tab);
		summaryView = (ImageView) findViewById(R.id.tvSummary);
		listView = (PinnedHeaderExpandableListView) findViewById(R.id.list_common_history);
	}

	private void bindListeners() {
		monthButton.setOnClickListener(new SportDateClickListener(this));
		backButton.setOnClickListener(new SportBackListener(this));
		summaryView.setOnClickListener(new OpenSportChartListener(this));
		// currentDate is still null here, which is fine because index 1 ignores dateStr.
		loadMonth(currentDate, 1);
	}

	/** index 1: first open (this month up to today); index 2: the month picked, "yyyy-MM". */
	void loadMonth(String dateStr, int index) {
		// Online: loading dialog and background loader. Offline: an empty list and a toast, with
		// no request made.
		boolean online = DataHelper.getInstance().isNetworkConnected(this);
		if (online) {
			progressDialog = DataHelper.getInstance().createLoadingDialog(context, getString(R.string.leftside_get_data_history));
			progressDialog.show();
		}
		// Every load starts from nothing, also a first open after another list was left open.
		clearData();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// For a picked month, currentDate becomes the month's last day, or today if that day is
		// still ahead. currentMonth is not set on this path, so it must already name the picked
		// month, because the day filter below uses it.
		if (index == 2) {
			try {
				Date referenceDate = sdf.parse(dateStr + "-01");
				currentDate = DataHelper.getInstance().getLastDayOfMonth(referenceDate);
				calendar.setTime(sdf.parse(currentDate));
				Date today = Calendar.getInstance().getTime();
				if (today.before(calendar.getTime())) {
					calendar.setTime(today);
					currentDate = sdf.format(today);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// First open: the month and the start day are today's, and the button shows year and month
		// without zero padding.
		if (index == 1) {
			currentMonth = DataHelper.getInstance().formatDate("yyyy-MM", calendar.getTime());
			currentDate = sdf.format(calendar.getTime());
			monthButton.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
		}
		// `dates` holds currentDate, then each earlier day still inside currentMonth, newest
		// first. Starting on day 15, the loop runs 31 times but keeps only 14 more days (14 down
		// to 1), giving 15 entries.
		dates = new ArrayList<String>();
		dates.add(currentDate);
		for (int i = 0; i < maxDays; i++) {
			calendar.add(Calendar.DATE, -1);
			if (currentMonth.equals(DataHelper.getInstance().formatDate("yyyy-MM", calendar.getTime()))) {
				dates.add(sdf.format(calendar.getTime()));
			}
		}
		if (online) {
			new Thread(new SportListLoader(this)).start();
		} else {
			// groups and childrenMap were just cleared, so the offline list is always empty.
			adapter = new SportHistoryAdapter(this, groups, childrenMap);
			listView.setAdapter(adapter);
			DataHelper.getInstance().showCheckNetworkToast(context);
		}
	}

	/** Fetches one day's segments; runs on the loader thread. type is the date's index, 0 = last. */
	public void fetchRecords(String start, String end, int type, String session) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("z", session);
		params.put("startDate", start);
		params.put("endDate", end);
		String result = HttpUtil.postForm(HttpUtil.server() + "/c/getRecords", params);
		List<String> distinctKeys = new ArrayList<String>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("state").equals("1")) {
				// results and list are each fetched with getString and parsed again, which accepts
				// both a nested object and a JSON text stored as a string.
				JSONObject results = new JSONObject(json.getString("results"));
				JSONArray array = new JSONArray(results.getString("list"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					String startTime = minuteOf(obj.optString("sports_start_time"));
					String endTime = minuteOf(obj.optString("sports_end_time"));
					int steps = obj.optInt("actualstep");
					// A missing km field yields NaN, and the distance is then estimated from the
					// step count.
					float km = (float) obj.optDouble("km", Double.NaN);
					if (Float.isNaN(km)) {
						km = DataHelper.getInstance().getStepDistanceKm(steps);
					}
					// Duplicates are detected only within this one response, because distinctKeys
					// is local. The same segment returned for two dates would be added twice.
					String key = startTime + ":" + endTime + ":" + steps;
					// A start time needs at least the 10 characters of "yyyy-MM-dd", because
					// refreshList matches records to days by that prefix. An empty start time is
					// dropped.
					if (startTime.length() >= 10 && !distinctKeys.contains(key)) {
						distinctKeys.add(key);
						records.add(new SportsRecord(steps, km, startTime, startTime, endTime));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// A failed day counts as done too, so the loader moves on and the list still comes.
			dataLoaded = true;
			// Only the type 0 fetch posts the refresh, so the list is built once, from whatever
			// records exist by then.
			if (type == 0) {
				runOnUiThread(new SportListRefresher(this));
			}
		}
	}

	/** "yyyy-MM-dd HH:mm:ss" (or already minutes) to "yyyy-MM-dd HH:mm". */
	private static String minuteOf(String time) {
		// A value with seconds is cut to its first 16 characters. A shorter one, including an
		// empty string, is returned unchanged.
		return time.length() > 16 ? time.substring(0, 16) : time;
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** Builds the day groups, children and day totals from records and shows them. */
	void refreshList() {
		boolean useMiles = DataHelper.getInstance().isUnitImperial(this);
		groups.clear();
		childrenMap.clear();
		dayRecords.clear();
		// dates runs newest first, so the groups do too; dayRecords is filled oldest first.
		for (String date : dates) {
			List<SportsRecord> children = new ArrayList<SportsRecord>();
			int steps = 0;
			float km = 0;
			for (SportsRecord r : records) {
				// A segment is counted on the day it starts, even if it ends after midnight.
				if (r.getEndTime().startsWith(date)) {
					children.add(r);
					steps += r.getSteps();
					km += r.getDistanceKm();
				}
			}
			if (children.isEmpty()) {
				continue;
			}
			// The string comparison orders segments by start time because the format is
			// fixed-width.
			Collections.sort(children, new Comparator<SportsRecord>() {
				@Override
				public int compare(SportsRecord a, SportsRecord b) {
					return a.getEndTime().compareTo(b.getEndTime());
				}
			});
			// km is rounded before any mile conversion. dayRecords always keeps the rounded
			// kilometres, whatever unit the list shows.
			float rounded = DataHelper.getInstance().toRoundedFloat(km);
			String distance = String.valueOf(useMiles ? DataHelper.getInstance().kmToMiles(rounded) : rounded);
			groups.add(new Account(date, distance, false));
			childrenMap.put(date, children);
			// Inserting at index 0 reverses the newest-first order of dates. Dates [D3, D2, D1]
			// give dayRecords [D1, D2, D3].
			dayRecords.add(0, new SportsRecord(steps, rounded, date, date, date));
		}
		adapter = new SportHistoryAdapter(this, groups, childrenMap);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		// The pinned header and group-click handling are attached only when there is at least one
		// group.
		if (groups.size() != 0) {
			listView.setOnHeaderUpdateListener(this);
			listView.setOnGroupClickListener(this);
		}
		// This closes the dialog opened by loadMonth; it does nothing on the offline path.
		dismissDialog();
		if (groups.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	// This also empties dayRecords, which the chart screen copies, so the chart must be opened
	// while this data is loaded.
	private void clearData() {
		records.clear();
		groups.clear();
		childrenMap.clear();
		dayRecords.clear();
	}

	/** Drops the month's data and the dialog before the screen goes. */
	void cleanUp() {
		dismissDialog();
		clearData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		cleanUp();
		finish();
	}

	@Override
	public View getPinnedHeader() {
		// It is inflated without a parent, so layout params are set here; the pinned list measures
		// it itself.
		ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.history_sport_groups, null);
		header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return header;
	}

	@Override
	public void updatePinnedHeader(View view, int groupPosition) {
		// The header mirrors a group row: date, distance with the current unit label, and an up or
		// down arrow from isActive.
		Account data = (Account) adapter.getGroup(groupPosition);
		TextView groupName = (TextView) view.findViewById(R.id.tv_group_date);
		TextView groupTempData = (TextView) view.findViewById(R.id.tv_group_tempdata);
		ImageView arrow = (ImageView) view.findViewById(R.id.iv_arrow);
		arrow.setBackgroundResource(data.isActive() ? R.drawable.history_arrow_up : R.drawable.history_arrow_down);
		groupName.setText(data.getName());
		groupTempData.setText(data.getValue() + getText(DataHelper.getInstance().isUnitImperial(this)
				? R.string.leftside_mile_unit : R.string.history_sport_distance));
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning false leaves the default expand and collapse behaviour in place.
		return false;
	}
}
